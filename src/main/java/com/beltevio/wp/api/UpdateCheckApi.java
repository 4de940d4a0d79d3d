/*
 * Asks the server whether an update is available and applies its reply to global settings.
 * syncRequest fills the parameter map with the device name, BaseApi's common parameters and the
 * command pairs, signs it, sends a GET request and parses the reply through handleResponse. It
 * then copies the channel and splash versions into Config and, when one is present, stores the
 * auth key in Config and the database. aysncRequest runs syncRequest in the background and reports
 * to the listener kept in the shared field. cancelAysncRequest clears that field.
 */
package com.beltevio.wp.api;

import android.os.Build;

import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.asynctask.AsyncRunnable;
import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.framework.tools.Tools;
import com.beltevio.wp.Config;
import com.beltevio.wp.model.UpdateCheckModel;
import com.beltevio.wp.storage.GlobalDBHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class UpdateCheckApi {

    private AsyncListener<UpdateCheckModel> mAsyncListener;
    /**
     * Only the presence of the "versionId" key is checked, not its value. syncRequest does not
     * call this method itself.
     */
    public boolean isParamsValid(HashMap<String, Object> mParams) {
        ArrayList<String> checkParams = new ArrayList<String>();
        checkParams.add("versionId");
        return mParams.keySet().containsAll(checkParams);
    }

    public UpdateCheckModel syncRequest(HashMap<String, Object> mParams) throws Exception {
        HttpResponse rsp;
        // A non-null map is changed in place, so the caller's map comes back holding the device,
        // common, command and signing entries.
        if (mParams == null) {
            mParams = new HashMap<String, Object>();

        }
        mParams.put("device", Build.BRAND + " " + Build.MODEL);
        BaseApi.addCommonParams(mParams);
        // Splitting "c=update&a=check" gives "c=update" and "a=check", so the map gains c→update
        // and a→check.
        String[] s = "c=update&a=check".split("&");

        // split the command into key/value request parameters
        for(int i=0;i<s.length;i++){
            String[] param = s[i].split("=");
            // A piece without exactly one '=' is skipped rather than stored.
            if(param.length==2){
                mParams.put(param[0], param[1]);
            }
        }

        // Signing comes after every put so that the signature is computed over the complete map.
        BaseApi.signParams(mParams, false);
        HttpParams params = new HttpParams(mParams);
        HttpClient client = HttpClient.getInstance();
        rsp = client.get("https://push.mapi.example/index.php?", params);
        UpdateCheckModel model = handleResponse(rsp);
        // These values are overwritten on every parsed reply, so Config always holds the latest
        // server values.
        com.beltevio.wp.Config.CLOUD_CHANNEL_VERSION = model.getSys().getChannel();
        com.beltevio.wp.Config.CLOUD_SPLASH_VERSION = model.getSys().getSplash();
        String authkey = model.getSys().getAuthKey();
        // A null or empty key leaves the previously stored key in Config and the database
        // unchanged.
        if(!Tools.stringIsNullOrEmpty(authkey)) {
            com.beltevio.wp.Config.PRIVATE_KEY = authkey;
            GlobalDBHelper.getInstance().saveAuthKey(authkey);
        }
        return model;
    }

    protected UpdateCheckModel handleResponse(HttpResponse rsp) throws Exception {
        if (rsp.exception != null) {
            // Rethrowing here makes syncRequest fail before any Config value is written.
            throw rsp.exception;
        }
        return UpdateCheckModel.parseJson(rsp.responseBody);
    }


    public final void aysncRequest(final HashMap<String, Object> mParams, AsyncListener<UpdateCheckModel> asyncListener) {
        // The listener is kept in a single field, so a second call replaces the listener for a
        // request that is still running.
        mAsyncListener = asyncListener;
        AsyncRunnable<String, UpdateCheckModel> request = new AsyncRunnable<String, UpdateCheckModel>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected UpdateCheckModel doInBackground() {
                try {
                    UpdateCheckModel model = syncRequest(mParams);
                    // Only code 0 counts as success. For example, code 3 is reported as the error
                    // text "3".
                    if (model.getCode() == 0) {
                        return model;
                    } else {
                        handleError(model.getCode() + "");
                    }
                } catch (JSONException e) {
                    handleError(e.getMessage());
                } catch (Exception e) {
                    handleError(e.getMessage());
                }
                // Every failure path ends here, so onPostExecute receives null and does not call
                // onSucceed.
                return null;
            }

            @Override
            protected void onPostExecute(UpdateCheckModel model) {
                // The listener is read at delivery time, so a cancel made after the request
                // started still suppresses the callback.
                if (model!=null && model.getCode() == 0 && mAsyncListener != null) {
                    mAsyncListener.onSucceed(model, false);
                }
            }

            @Override
            protected void onProgressFailed(String errorTips) {
                if(mAsyncListener != null) {
                    mAsyncListener.onFailed(errorTips);
                }
            }
        };
        request.execute();
    }

    /**
     * Only the callback is dropped. The background request still runs and still updates Config.
     */
    public void cancelAysncRequest() {
        mAsyncListener = null;
    }
}
