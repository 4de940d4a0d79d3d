package e.l.a.c.g;

/** POST 请求。 */
public class h extends b_2<h> {

    /**
     * Passes post as true, so this request can only be sent as a POST.
     */
    public h(String url) {
        super(url, true);
    }
}
