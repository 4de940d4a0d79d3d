/*
 * Stores a list of integer titles and a selected index given to setTitleBar; nothing in this class
 * reads or draws them.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class WPLiveTitleBar extends RelativeLayout {

    private ArrayList<Integer> titles;
    private int selectedIndex;

    public WPLiveTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WPLiveTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WPLiveTitleBar(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list reference and takes selIndex as given, without checking it against
     * the list size.
     */
    public void setTitleBar(ArrayList<Integer> titles, int selIndex){
        this.titles = titles;
        this.selectedIndex = selIndex;
    }

}
