package e.l.a.c.g;

/** GET 请求。 */
public class d_2 extends b_2<d_2> {

    /**
     * Passes post as false, so this request can only be sent as a GET.
     */
    public d_2(String url) {
        super(url, false);
    }
}
