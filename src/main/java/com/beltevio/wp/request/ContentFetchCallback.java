/*
 * Handles the answer to a posted-back page with the same rules as the first request in
 * VideoSourceLoader.load: type 1 starts another page fetch, type 2 goes to the listener, and
 * errors reach onFailed or onMessage.
 */
package com.beltevio.wp.request;

import com.beltevio.wp.model.VideoSourceModel;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

import java.util.Iterator;
import java.util.Map;

class ContentFetchCallback extends JsonCallback<VideoSourceModel> {
    final ContentFetch fetch;
    ContentFetchCallback(ContentFetch fetch){
        this.fetch = fetch;
    }

    @Override
    public void onSuccess(VideoSourceModel vm, Call call, Response response) {
        // A type other than 1 or 2 calls no listener method, so the caller hears nothing.
        if (vm.getData().getType() == 1){ // source page has to be fetched and sent back
            fetch.loader.fetchStream(vm, fetch.params);
        }else if (vm.getData().getType() == 2){
            if(vm.getData().getHeaders() != null && ! vm.getData().getHeaders().isEmpty()){
                Iterator<Map.Entry<String, String>> iter = vm.getData().getHeaders().entrySet().iterator();
                while(iter.hasNext()){
                    Map.Entry<String, String> item = iter.next();
                    // Each header value gains a leading space in place in the model, e.g. "abc"
                    // becomes " abc", before onLoaded sees it.
                    item.setValue(" "+item.getValue());
                }
            }
            fetch.loader.listener.onLoaded(vm);

        }
    }

    @Override
    public void onBLError(int err_code, int sub_code, String msg) {
        super.onBLError(err_code, sub_code, msg);
        fetch.loader.listener.onFailed(msg);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        fetch.loader.listener.onMessage(e.getMessage());
    }
}
