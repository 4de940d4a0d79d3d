/*
 * Maps an exception to a user-facing Chinese message. Parsing failures, and anything whose message
 * mentions "json" in any case, get the server-error text. Connection, unknown-host and timeout
 * errors get the network text, and everything else falls back to the server-error text.
 */
package com.beltevio.wp.tools;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public class ErrorMessages {

    public static String parseException(Exception error) {
        String error_msg = "";

        // 解析失败的一些错误
        if (error instanceof JsonParseException ||
                error instanceof JSONException ||
                error instanceof ParseException ||
                error instanceof MalformedJsonException ||
                (error.getMessage() != null && error.getMessage().toLowerCase().contains("json"))) {
            error_msg = "服务器异常，请稍后重试";
        } else if (error instanceof ConnectException) {
            error_msg = "网络连接异常，请检查网络后重试";
        } else if (error instanceof UnknownHostException || error instanceof SocketTimeoutException) {
            error_msg = "网络连接异常，请检查网络后重试";
        } else {
            error_msg = "服务器异常，请稍后重试";
        }

        return error_msg;
    }
}
