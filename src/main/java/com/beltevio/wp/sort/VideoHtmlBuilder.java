/*
 * Builds a minimal HTML page holding one autoplaying video element for the given URL.
 */
package com.beltevio.wp.sort;

/**
 * 视频播放页面HTML构建
 */

public class VideoHtmlBuilder {
    public static StringBuffer buildVideoHtml(String videoUrl) {
        // Any URL not ending in ".mp4" is labelled webm. The check is case-sensitive, e.g.
        // "clip.MP4" gets video/webm.
        String source = "type=\"video/webm\"";
        if (videoUrl.endsWith(".mp4")) {
            source = "type=\"video/mp4\"";
        }
        // 转义地址，避免注入HTML
        String safeUrl = videoUrl.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
        // The escaped URL goes into the double-quoted src attribute, so the escaping above keeps
        // its quotes and angle brackets from ending the attribute.
        StringBuffer str = new StringBuffer();
        str.append("<!DOCTYPE html><html><head></head><body>");
        str.append("<video id=\"video01\" autoplay=\"autoplay\">");
        str.append("<source src=\"" + safeUrl + "\"" + source + " />");
        str.append("</video></body></html>");
        return str;
    }
}
