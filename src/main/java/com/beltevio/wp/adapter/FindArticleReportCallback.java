/*
 * Passes the reason picked in a report dialog on to the adapter's reportDislikeTag; cancelling the
 * dialog leaves the adapter untouched.
 */
package com.beltevio.wp.adapter;

import com.beltevio.wp.dialog.ReportReasonDialog;

class FindArticleReportCallback implements ReportReasonDialog.ReportCallback {
    final CommunityFindArticleAdapter adapter;
    FindArticleReportCallback(CommunityFindArticleAdapter adapter) { this.adapter = adapter; }

    @Override
    public void onSubmit(String reason) {
        this.adapter.reportDislikeTag(reason);
    }

    @Override
    public void onCancel() {
    }
}
