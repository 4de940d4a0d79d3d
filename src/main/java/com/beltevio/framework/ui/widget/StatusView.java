/*
 * Thin InfoPage subclass whose constructor forwards context, container and type unchanged, so all
 * behaviour comes from InfoPage.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 活动级的空白/错误页，type 同 InfoPage 的 mode
 */
public class StatusView extends InfoPage {

    public StatusView(Context context, ViewGroup container, int type) {
        super(context, container, type);
    }
}
