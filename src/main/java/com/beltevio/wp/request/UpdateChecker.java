/*
 * Checks the server for an app update and applies side effects of the reply. fetchUpdate builds
 * and signs the parameters, sends them, parses an UpdateCheckModel, and copies channel, splash and
 * any auth key into global state. checkUpdate runs fetchUpdate on an AsyncRequestTask and passes
 * outcomes to the listener field, which clearListener resets.
 */
package com.beltevio.wp.request;

import android.os.Build;

import com.beltevio.framework.http.HttpClient;
import com.beltevio.framework.http.HttpParams;
import com.beltevio.framework.http.HttpResponse;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.UpdateCheckModel;

import ext.lib.core.task.AsyncRequestTask;
import network.http.request.callback.ResultCallback;
import app.location.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class UpdateChecker {

    private ResultCallback<UpdateCheckModel> listener;

    /**
     * 同步版本查询
     * @param paramsMap 参数列表
     */
    public UpdateCheckModel fetchUpdate(HashMap<String, Object> paramsMap) throws Exception{

        // A null map is replaced by a new one; a non-null map is changed in place, so the caller
        // sees the added keys.
        if(null==paramsMap)
            paramsMap = new HashMap<String, Object>();
        paramsMap.put("device", Build.BRAND + " " + Build.MODEL);

        BaseRequest.addDefaultCommonParams(paramsMap);
        //签名参数
        String originString = "c=update&a=check";
        // Splits the fixed route into pairs, adding c=update and a=check and overwriting any
        // caller values for c and a; pieces without exactly one = are skipped.
        String[] keyParamsArray = originString.split("&");
        for(int i=0; i < keyParamsArray.length; i++){
            String[] params = keyParamsArray[i].split("=");
            if(params.length == 2){
                paramsMap.put(params[0], params[1]);
            }
        }
        // Signing runs only after the device, common and route keys are all present.
        BaseRequest.signParams(paramsMap, false);
        HttpParams params = new HttpParams(paramsMap);
        HttpResponse response = HttpClient.getInstance().request("https://push.mapi.example/index.php?",params);
        final UpdateCheckModel result = parseResponse(response);

        AppGlobals.sysChannel = result.getSys().getChannel();
        AppGlobals.sysSplash = result.getSys().getSplash();


        //提取接口更新
        String authKey = result.getSys().getAuthKey();
        // An empty auth key leaves the current session token and the stored key unchanged.
        if(!FileUtils.isEmpty(authKey)){

            AppGlobals.sessionToken = authKey;
            GlobalKvStore.getInstance().saveAuthKey(authKey);
        }

        return result;

    }


    public boolean hasVersionId(HashMap<String, Object> paramsMap){

        List<String> keys = new ArrayList<String>();
        keys.add("versionId");
        // True only when the map has a versionId key; a null map throws NullPointerException.
        return paramsMap.keySet().containsAll(keys);
    }

    protected UpdateCheckModel parseResponse(HttpResponse response) throws Exception {
        if (null == response.exception) {
            final UpdateCheckModel data = UpdateCheckModel.parseJson(response.responseBody);

            return data;
        }
        throw response.exception;
    }

    public final void checkUpdate(final HashMap<String, Object> paramsMap, ResultCallback<UpdateCheckModel> callback){

        // The callback is stored in the shared field rather than captured, so a later checkUpdate
        // or clearListener redirects or drops this call's result.
        listener = callback;
        new AsyncRequestTask<String, UpdateCheckModel>() {

            @Override
            protected void onPreExecute(){
            }

            @Override
            protected void onResult(UpdateCheckModel result){
                if(null != result) {
                    // The success code is checked again here; only a non-null result with code 0
                    // reaches onSucceed, with false as its second argument.
                    if(result.getCode() == 0) {
                        if(null != listener){
                            listener.onSucceed(result,false);
                        }
                    }
                }
            }

            @Override
            protected UpdateCheckModel doInBackground() {

                try {
                    final UpdateCheckModel result = fetchUpdate(paramsMap);
                    // A non-zero code is reported as its decimal string (code 3 becomes "3"), and
                    // null is returned.
                    if(result.getCode() == 0){
                        return result;
                    } else {
                        reportError(result.getCode()+"");
                    }
                    return  null;

                } catch (JSONException e) {
                    reportError(e.getMessage());
                    return  null;
                } catch (Exception e){
                    reportError(e.getMessage());
                    return  null;
                }
            }

            @Override
            protected void onError(String errorMsg){
                if (null != listener) {
                    listener.onFailed(errorMsg);
                }
            }
        }.execute();
    }

    public void clearListener(){
        listener = null;
    }
}
