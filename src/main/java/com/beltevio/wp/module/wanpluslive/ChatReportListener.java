package com.beltevio.wp.module.wanpluslive;

import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.model.MessageModel;

/**
 * Report dialog callback for text, image and voice messages. A submitted reason is forwarded to
 * the chat presenter through the holder's owning fragment.
 */
class ChatReportListener implements ReportReasonDialog.ReportCallback {
    final WPLiveChatFragment parent;
    final MessageModel message;

    ChatReportListener(WPLiveChatFragment parent, MessageModel message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void onSubmit(String reason) {
        // The fragment's presenter must already be set when the dialog is submitted.
        parent.presenter.reportUser(message, reason);
    }

    @Override
    public void onCancel() {

    }

}
