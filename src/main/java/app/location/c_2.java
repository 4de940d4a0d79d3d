package app.location;

/** Logger2 under its shrunk name: b = 警告, c = 调试。 */
public class c_2 extends Logger2 {

    public static void b(String msg) {
        // Warning level, using the same tag as Logger2.
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void c(String msg) {
        log(msg);
    }
}
