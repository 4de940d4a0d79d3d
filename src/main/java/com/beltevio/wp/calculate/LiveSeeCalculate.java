/*
 * Builds a minimal HTML page whose only content is an autoplaying video element pointing at the
 * given URL, returned as a StringBuffer for loading as markup.
 */
package com.beltevio.wp.calculate;

public class LiveSeeCalculate
{
    /**
     * 通过HTTP链接拼接HTML VIDEO TAG
     */
    public static StringBuffer makeHtmlVideoTagByUrl(String url)
    {
        String videoType;
        // The MIME type comes only from a case-sensitive ".mp4" suffix; every other URL is
        // labelled webm.
        if (url.endsWith(".mp4"))
            videoType = "type=\"video/mp4\"";
        else
            videoType = "type=\"video/webm\"";
        // escape the url so it cannot break out of the src attribute
        String safeUrl = url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
        StringBuffer sb = new StringBuffer();
        sb.append("<!DOCTYPE html><html><head></head><body>");
        sb.append("<video id=\"video01\" autoplay=\"autoplay\">");
        sb.append("<source src=\"").append(safeUrl).append("\"")
                .append(videoType)
                .append(" />");
        sb.append("</video></body></html>");
        return sb;
    }
}
