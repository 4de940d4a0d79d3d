/*
 * Result callback tied to one RecyclerItemNormalHolder for a support request; all three callbacks
 * are empty, so the reply changes nothing on screen.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.model.SupportModel;

import network.http.request.callback.ResultCallback;

class SupportRequestListener implements ResultCallback<SupportModel>{
    final RecyclerItemNormalHolder holder;
    SupportRequestListener(RecyclerItemNormalHolder holder){
        this.holder = holder;
    }
    @Override
    public void onSucceed(SupportModel result, boolean fromCache) {

    }

    @Override
    public void onFailed(String errorMsg) {

    }

    @Override
    public void onProgressUpdate(SupportModel result, boolean fromCache) {

    }
}
