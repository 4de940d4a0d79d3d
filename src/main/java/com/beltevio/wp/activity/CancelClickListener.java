/*
 * Dialog button listener that only dismisses the dialog, and the activity passed in is not stored.
 */
package com.beltevio.wp.activity;

import android.content.DialogInterface;

/**
 * 取消退出小组
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(BBSGroupDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
