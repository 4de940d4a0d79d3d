package lib.net.http.client.callback;

/** 回应原文交给 onSuccess。 */
public abstract class StringCallback extends JsonCallback<String> {
}
