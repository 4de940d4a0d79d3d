/*
 * Decides whether a URL counts as white-listed: first by an ad click query parameter equal to 1,
 * then by matching the URL against entries from WhiteListStore. After the http or https scheme is
 * stripped, text starting with "www" is matched by prefix, and anything else is matched by host
 * containment.
 */
package com.beltevio.wp.tools;

import android.net.Uri;

import com.beltevio.wp.database.WhiteListStore;

import java.util.ArrayList;

public class AdUrlUtil {
    public static String AD_CLICK_KEY = "ad_click";

    public static boolean isUrlInWhiteList(String url) {
        boolean result = false;
        try {
            // A value such as "abc" throws NumberFormatException, which is swallowed so the list
            // check still runs.
            if (null != Uri.parse(url).getQueryParameter(AD_CLICK_KEY)
                    && Integer.parseInt(Uri.parse(url).getQueryParameter(AD_CLICK_KEY)) == 1) {
                result = true;
                return result;
            }
        } catch (NumberFormatException e) {
            // not a numeric ad click value, fall through to the white list check
        }
        ArrayList<String> list = WhiteListStore.getInstance().getUrls();
        if (null == list || list.size() == 0) {
            result = false;
            return result;
        }
        int size = list.size();
        String buffer = "";
        if (url.startsWith("http://")) {
            buffer = url.substring(7, url.length());
        } else if (url.startsWith("https://")) {
            buffer = url.substring(8, url.length());
        } else {
            result = false;
            return result;
        }
        if (buffer.startsWith("www")) {
            for (int i = 0; i < size; i++) {
                String in = list.get(i);
                if (buffer.startsWith(in) && (buffer.length() == in.length() || in.endsWith("/")
                        || "/:?#".indexOf(buffer.charAt(in.length())) >= 0)) {
                    result = true;
                    return result;
                }
            }
        } else {
            String host = buffer.split("[/?#]", 2)[0];
            for (int i = 0; i < size; i++) {
                String in = list.get(i);
                if (in.startsWith("www.")) {
                    if (host.contains(in.substring(4, in.length()))) {
                        result = true;
                        return result;
                    }
                } else {
                    if (host.contains(in)) {
                        result = true;
                        return result;
                    }
                }
            }
        }
        return result;
    }
}
