/*
 * data starts as an empty ArrayList, so a fresh instance yields an empty cookie list rather than
 * null.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

/** 服务端下发、要同步进 WebView 的 cookie 串。 */
public class CookieMobel extends BaseModel {

    private List<String> data = new ArrayList<>();

    public List<String> getData() {
        return data;
    }
}
