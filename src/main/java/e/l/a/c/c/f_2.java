package e.l.a.c.c;

import lib.net.http.client.callback.StringCallback;

/** StringCallback under its shrunk name. */
public abstract class f_2 extends StringCallback {
}
