/* Stand-in for Umeng push's UMessage: a pushed message's display type, what a click opens, its custom text and extra fields. */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String after_open = NOTIFICATION_GO_APP;
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
