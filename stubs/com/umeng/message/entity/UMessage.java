/* Stand-in for Umeng push's UMessage: a pushed message's custom text and extra fields. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
