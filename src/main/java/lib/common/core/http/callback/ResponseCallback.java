package lib.common.core.http.callback;

import lib.net.http.client.callback.JsonCallback;

/** JsonCallback under the name the payment screen uses. */
public abstract class ResponseCallback<T> extends JsonCallback<T> {
}
