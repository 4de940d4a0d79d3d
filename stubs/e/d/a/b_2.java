/*
 * Stands in for an outside SDK known only by its shrunk name, which BelteVioApp sets up with an
 * application and a blank key. With no key there is no service to reach, so setting up does nothing.
 */
package e.d.a;

import android.content.Context;

public final class b_2 {
    public static void a(Context context, String key) {
    }
}
