/*
 * Same behaviour as RetryViewClickListener: clears the status view, then retries.
 */
package com.beltevio.framework.ui.activity;

public class EmptyViewClickListener extends RetryViewClickListener {

    public EmptyViewClickListener(BaseAppCompatActivity activity) {
        super(activity);
    }
}
