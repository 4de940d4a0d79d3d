/* Stand-in for an unidentified shrunk SDK that the app starts with a key (b_2.a(Context, key)): there is no such service here, so it starts nothing. */
package e.d.a;

import android.content.Context;

public class b_2 {
    public static void a(Context context, String key) {
    }
}
