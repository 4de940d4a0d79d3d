/*
 * Same behaviour as RetryViewClickListener: clears the status view, then retries.
 */
package com.beltevio.framework.ui.activity;

public class ErrorViewClickListener extends RetryViewClickListener {

    public ErrorViewClickListener(BaseAppCompatActivity activity) {
        super(activity);
    }
}
