package e.l.a.a;

import network.http.request.callback.ResultCallback;

/** ResultCallback under its shrunk name. */
public interface a_2<T> extends ResultCallback<T> {
}
