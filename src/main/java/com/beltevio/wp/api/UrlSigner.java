/*
 * Builds signed API URLs with OkHttp's HttpUrl. sign resolves the URL and gathers every parameter
 * that counts toward the signature. It then appends the query params, followed by a sign parameter
 * computed by signature. signature hashes the sorted key=value pairs plus AppGlobals.sessionToken
 * with md5.
 */
package com.beltevio.wp.api;

import com.beltevio.wp.AppGlobals;

import okhttp3.HttpUrl;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 接口签名:sign = md5(按键排序的 k=v&... 加上服务端下发的 authkey)。
 * keys 为空时签全部参数,否则只签其中列出的键。
 */
public class UrlSigner {

    public static final String SIGN_KEY = "sign";

    /** 给 url(或接口路径)追加 params 和签名,url 自带的查询参数也参与签名。 */
    public static String sign(String url, Map<String, ?> params, Set<String> keys) {
        return sign(url, params, null, keys);
    }

    /** body 是随表单发出的参数:参与签名,不拼进地址。 */
    public static String sign(String url, Map<String, ?> params, Map<String, ?> body, Set<String> keys) {
        HttpUrl u = resolve(url);
        // On duplicate names, body values go in first, the URL's own query values replace them,
        // and params replace both. This way, the signed value for a query name is the one that
        // ends up in the URL.
        Map<String, Object> all = new LinkedHashMap<>();
        if (body != null) {
            all.putAll(body);
        }
        for (String name : u.queryParameterNames()) {
            all.put(name, u.queryParameter(name));
        }
        HttpUrl.Builder b = u.newBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                all.put(e.getKey(), e.getValue());
                b.setQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        // setQueryParameter replaces any existing sign, and signature skips the sign key, so
        // re-signing an already signed URL yields a fresh value.
        return b.setQueryParameter(SIGN_KEY, signature(all, keys)).build().toString();
    }

    /** 接口路径补上接口地址。 */
    public static HttpUrl resolve(String url) {
        // Anything starting with "http" is taken as absolute. HttpUrl.get throws
        // IllegalArgumentException if the result is not a valid URL.
        return HttpUrl.get(url.startsWith("http") ? url : AppGlobals.apiBaseUrl + url);
    }

    public static String signature(Map<String, ?> params, Set<String> keys) {
        StringBuilder sb = new StringBuilder();
        // For example, {b=2, a=1} with null keys gives "a=1&b=2&" followed by the session token,
        // and that text is hashed. The trailing ampersand is part of the hashed text.
        for (Map.Entry<String, ?> e : new TreeMap<>(params).entrySet()) {
            if (!SIGN_KEY.equals(e.getKey()) && (keys == null || keys.isEmpty() || keys.contains(e.getKey()))) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        return md5(sb.append(AppGlobals.sessionToken).toString());
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the hex back to a full 32
            // characters.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
