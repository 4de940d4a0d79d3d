/*
 * Stands in for an outside library singleton known only by its shrunk name, which BelteVioApp sets
 * up with (2, application). Nothing in the app reads the setting back, so it is only kept.
 */
package e.l.a.d;

import android.content.Context;

public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private int level;
    private Context context;

    public static e_2 b() {
        return INSTANCE;
    }

    public void a(int level, Context context) {
        this.level = level;
        this.context = context.getApplicationContext();
    }
}
