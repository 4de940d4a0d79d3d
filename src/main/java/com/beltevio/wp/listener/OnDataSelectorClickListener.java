/*
 * Callbacks for clicks on the left or right image of a data selector.
 */
package com.beltevio.wp.listener;

public interface OnDataSelectorClickListener {
    public void clickLeftImage();
    public void clickRightImage();
}
