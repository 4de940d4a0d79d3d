package network.http.request.callback;

import com.beltevio.framework.asynctask.AsyncListener;

/** 请求结果回调:onProgressUpdate 给缓存,onSucceed 给网络结果,onFailed 给失败原因。 */
public interface ResultCallback<T> extends AsyncListener<T> {
}
