/*
 * Backs a two-item chat message popup menu: item 0 copies the selected text message and item 1
 * reports it. Reporting first shows a bottom-sheet list of preset reasons. Picking one reports
 * straight through the fragment's presenter, while the last entry opens a free-text dialog whose
 * callback, CopyReportReasonCallback, reaches the fragment back through this listener.
 */
package com.beltevio.wp.module.schedule;

import android.view.View;

import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.wppopupwindow.ChatMenuPopup;

import java.util.Arrays;

class CopyReportMenuListener implements ChatMenuPopup.MenuItemListener
{
    final ScheduleChatRoomFragment fragment;

    CopyReportMenuListener(ScheduleChatRoomFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, int index)
    {
        switch (index)
        {
            case 0:
                // 复制
                if (fragment.selectedMessage.getMsgType().equals("QC:TextMsg"))
                {
                    CommonUtils.copyToClipboard(fragment.getContext(), fragment.selectedMessage.getMsgData().getContent());
                }
                break;
            case 1:
                // 举报
                new ListBottomSheetDialog2(fragment.getActivity(), Arrays.asList(ReportRequest.reportReasons), 0, (which, id) -> {
                    // The last reason entry is the free-text option: with five reasons, which 0 to
                    // 3 report that preset string and which 4 opens the dialog.
                    if (which < ReportRequest.reportReasons.length - 1)
                    {
                        fragment.presenter.reportMessage(fragment.selectedMessage, ReportRequest.reportReasons[which]);
                    } else {
                        ReportReasonDialog.newInstance(new CopyReportReasonCallback(this)).show(fragment.getFragmentManager(), ReportReasonDialog.class.getSimpleName());
                    }
                }).show();
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, View view1, int position)
    {
        // Returning true consumes the long click so nothing else handles it.
        return true;
    }


}
