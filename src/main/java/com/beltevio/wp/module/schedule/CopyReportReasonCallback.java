/*
 * Receives the free-text reason from the report dialog opened by CopyReportMenuListener and
 * reports the fragment's selected message with it; cancelling does nothing.
 */
package com.beltevio.wp.module.schedule;

import com.beltevio.wp.dialog.ReportReasonDialog;

class CopyReportReasonCallback implements ReportReasonDialog.ReportCallback
{
    final CopyReportMenuListener chatMenuListener;

    CopyReportReasonCallback(CopyReportMenuListener chatMenuListener)
    {
        this.chatMenuListener = chatMenuListener;
    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void onSubmit(String reportReason)
    {
        chatMenuListener.fragment.presenter.reportMessage(chatMenuListener.fragment.selectedMessage, reportReason);
    }
}
