/*
 * Same behaviour as RetryViewClickListener: clears the status view, then retries.
 */
package com.beltevio.framework.ui.activity;

public class ErrorViewForClickListener extends RetryViewClickListener {

    public ErrorViewForClickListener(BaseAppCompatActivity activity) {
        super(activity);
    }
}
