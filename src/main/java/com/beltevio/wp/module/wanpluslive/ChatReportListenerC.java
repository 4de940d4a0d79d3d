package com.beltevio.wp.module.wanpluslive;

import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.model.MessageModel;

/**
 * Report dialog callback for image messages. It behaves the same as the text variant.
 */
class ChatReportListenerC implements ReportReasonDialog.ReportCallback {
    final WPLiveChatFragment parent;
    final MessageModel message;

    ChatReportListenerC(WPLiveChatFragment parent, MessageModel message) {
        this.parent = parent;
        this.message = message;

    }

    @Override
    public void onSubmit(String s) {
        // The fragment's presenter must already be set when the dialog is submitted.
        parent.presenter.reportUser(message, s);
    }

    @Override
    public void onCancel() {

    }
}
