/*
 * Supplies the file URL of the bundled html_error.html asset page.
 */
package com.beltevio.wp.tools;

public class UrlUtils {

    public static String getErorrUrl() {
        return "file:///android_asset/htm/html_error.html";
    }

}
