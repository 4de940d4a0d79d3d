/*
 * Selects the trailing mode of LinearLeadingEdgeDivider, so the space goes after the last item.
 */
package com.beltevio.wp.decoration;

/**
 * 线性列表最后一项之后留出 space 像素
 */
public class LinearTrailingEdgeDivider extends LinearLeadingEdgeDivider {

    public LinearTrailingEdgeDivider(int space) {
        super(space, false);
    }
}
