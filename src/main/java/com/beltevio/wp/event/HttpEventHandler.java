/*
 * One shared instance posts a new BaseEvent tagged HTTP_EVENT on the default EventBus each time
 * handle runs; the event carries only that tag and no request details.
 */
package com.beltevio.wp.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 把 HTTP 客户端报给应用的请求事件转发给订阅者
 */
public class HttpEventHandler {

    public static final String HTTP_EVENT = "HTTP_EVENT";
    private static final HttpEventHandler INSTANCE = new HttpEventHandler();

    public static HttpEventHandler getInstance() {
        return INSTANCE;
    }

    public void handle() {
        EventBus.getDefault().post(new BaseEvent(HTTP_EVENT));
    }
}
