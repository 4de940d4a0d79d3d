/*
 * Thin static entry points that both delegate to BaseRequest.buildUrl with the same arguments, so
 * build and buildUrl return identical URLs. Inherited ReplayUtil helpers stay reachable through
 * this class.
 */
package com.beltevio.wp.api;

import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ReplayUtil;

import java.util.Map;
import java.util.Set;

/** 接口地址:评论地址沿用 ReplayUtil,build 给出签名后的完整地址。 */
public class UrlBuilder extends ReplayUtil {

    public static String build(String path, Map<String, ?> params, Set<String> keysToSign) {
        return BaseRequest.buildUrl(path, params, keysToSign);
    }

    public static String buildUrl(String path, Map<String, ?> params, Set<String> keysToSign) {
        return BaseRequest.buildUrl(path, params, keysToSign);
    }
}
