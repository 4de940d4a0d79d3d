/*
 * Re-exposes the pull-to-refresh list under a second package, passing both standard view
 * constructors straight through.
 */
package com.beltevio.wp.view.xrecycler;

import android.content.Context;
import android.util.AttributeSet;

public class XRecyclerView extends com.beltevio.wp.view.xrecyclerview.XRecyclerView {
    public XRecyclerView(Context context) { super(context); }
    public XRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }
}
