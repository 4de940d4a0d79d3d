/*
 * Subclasses a_2 with fixed values: two int constants returned as they are, and the rest passed
 * through the inherited helpers a and b with constant float arguments.
 */
package com.beltevio.framework.ui.widget;

import android.content.Context;

import e.g.a.o.a_2;

public class ToastStyle extends a_2 {

    public ToastStyle(Context context) {
        super(context);
    }

    @Override
    public int c() {
        return 0xffffffff;
    }

    @Override
    public int l() {
        return 0xbb000000;
    }

    @Override
    public int f() {
        return a(15.0F);
    }

    @Override
    public int i() {
        return a(8.0F);
    }

    @Override
    public int h() {
        return a(25.0F);
    }

    @Override
    public float getTextSize() {
        return b(14.0F);
    }
}
