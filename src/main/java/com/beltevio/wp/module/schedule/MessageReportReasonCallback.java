/*
 * Forwards a free-text reason from the report dialog opened by MessageMenuListener to the
 * presenter, reporting the fragment's selected message as of submission; cancel is ignored.
 */
package com.beltevio.wp.module.schedule;

import com.beltevio.wp.dialog.ReportReasonDialog;

class MessageReportReasonCallback implements ReportReasonDialog.ReportCallback
{
    final MessageMenuListener menuListener;

    MessageReportReasonCallback(MessageMenuListener menuListener)
    {
        this.menuListener = menuListener;

    }

    @Override
    public void onCancel()
    {

    }

    @Override
    public void onSubmit(String reportReason)
    {
        menuListener.fragment.presenter.reportMessage(menuListener.fragment.selectedMessage, reportReason);
    }
}
