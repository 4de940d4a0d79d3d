package e.l.a.c.c;

import lib.net.http.client.callback.JsonCallback;

/** JsonCallback under its shrunk name. */
public abstract class g<T> extends JsonCallback<T> {
}
