package e.l.a.c;

import e.l.a.c.g.d_2;
import e.l.a.c.g.h;
import lib.net.http.client.HttpClient2;

/** HttpClient2 under its shrunk names: c = get, f = post, l() 实例, a(tag) 取消, a() 全部取消。 */
public class a_2 {

    /**
     * Created eagerly, so l() always returns this same instance.
     */
    private static final a_2 INSTANCE = new a_2();

    public static d_2 c(String url) {
        return new d_2(url);
    }

    public static h f(String url) {
        return new h(url);
    }

    public static a_2 l() {
        return INSTANCE;
    }

    /**
     * Cancels queued and running calls whose tag equals this one. A null tag cancels nothing.
     */
    public void a(Object tag) {
        HttpClient2.getInstance().cancelTag(tag);
    }

    public void a() {
        HttpClient2.getInstance().cancelAll();
    }
}
