/*
 * Same behaviour as RetryViewClickListener: clears the status view, then retries.
 */
package com.beltevio.framework.ui.activity;

public class EmptyViewForClickListener extends RetryViewClickListener {

    public EmptyViewForClickListener(BaseAppCompatActivity activity) {
        super(activity);
    }
}
