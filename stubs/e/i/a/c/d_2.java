/* Stand-in for Universal Image Loader's log switch as the app calls it shrunk (d_2.b = L.writeLogs): hands on to it. */
package e.i.a.c;

import com.nostra13.universalimageloader.utils.L;

public class d_2 {
    public static void b(boolean writeLogs) {
        L.writeLogs(writeLogs);
    }
}
