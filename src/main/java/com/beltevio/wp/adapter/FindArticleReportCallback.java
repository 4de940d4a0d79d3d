package com.beltevio.wp.adapter;

import com.beltevio.wp.dialog.ReportReasonDialog;

class FindArticleReportCallback implements ReportReasonDialog.ReportCallback {
    final CommunityFindArticleAdapter mobi;
    FindArticleReportCallback(CommunityFindArticleAdapter commun) { this.mobi = commun; }

    /**
     * Passes the chosen reason to the adapter, which reports the article as disliked.
     */
    @Override
    public void onSubmit(String reason) {
        this.mobi.reportDislikeTag(reason);
    }

    /**
     * Cancelling does nothing, so the adapter is not told about it.
     */
    @Override
    public void onCancel() {
    }
}
