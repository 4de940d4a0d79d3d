/*
 * Adds nothing; building one just runs ProgressDialogHelper's constructor with the activity.
 */
package com.beltevio.wp.dialog;

import android.app.Activity;

/**
 * ProgressDialogHelper 的另一个名字
 */
public class ProgressDialogUtils extends ProgressDialogHelper {

    public ProgressDialogUtils(Activity context) {
        super(context);
    }
}
