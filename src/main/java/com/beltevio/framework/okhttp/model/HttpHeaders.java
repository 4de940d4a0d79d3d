/*
 * Builds a browser-style User-Agent from the device's Android version, locale and model.
 */
package com.beltevio.framework.okhttp.model;

import android.os.Build;

import java.util.Locale;

/** 请求头工具。 */
public class HttpHeaders {

    /** 按系统版本、语言和机型拼出的移动浏览器 User-Agent。 */
    public static String getUserAgent() {
        Locale locale = Locale.getDefault();
        // Lowercasing with Locale.ROOT keeps the result independent of the default locale: en_US
        // gives "en-us", and an empty country leaves "en-".
        return "Mozilla/5.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + locale.getLanguage().toLowerCase(Locale.ROOT) + "-" + locale.getCountry().toLowerCase(Locale.ROOT)
                + "; " + Build.MODEL + " Build/" + Build.ID
                + ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
    }
}
