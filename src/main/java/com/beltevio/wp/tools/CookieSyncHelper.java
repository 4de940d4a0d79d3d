/*
 * Copies cached server cookies into the WebView cookie store for a URL, fetching them from the
 * server first when the cache is missing.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.model.CookieMobel;
import com.beltevio.wp.request.BaseRequest;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

public class CookieSyncHelper {

    public static void syncCookie(Activity context, WebView webView, String url) {

        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        try {

            // If the cached cookie info or its data list is null, the NullPointerException falls
            // through to the network fetch below.
            for (String cookieString : BelteVioApp.getCookieInfo().getData()) {

                cookieManager.setCookie(url, cookieString);

            }
        } catch (NullPointerException e) {

            String cookieUrl = BaseRequest.buildUrl("c=App_Member&m=getCookie", BaseRequest.getCommonParams(), null);

            HttpClient2.get(cookieUrl).tag(context).execute(new JsonCallback<CookieMobel>() {

                @Override
                public void onSuccess(CookieMobel cookieInfo, okhttp3.Call call, okhttp3.Response response) {

                    // Caches the response, and only on this path loads the URL into the WebView,
                    // after the cookies are set and synced.
                    BelteVioApp.setCookieInfo(cookieInfo);

                    for (String cookieString : BelteVioApp.getCookieInfo().getData()) {

                        cookieManager.setCookie(url, cookieString);

                    }

                    CookieSyncManager.getInstance().sync();

                    webView.loadUrl(url);

                }
            });
        }

        // Runs right away in both cases, so on the fetch path it happens before the response
        // arrives.
        CookieSyncManager.getInstance().sync();

    }

}
