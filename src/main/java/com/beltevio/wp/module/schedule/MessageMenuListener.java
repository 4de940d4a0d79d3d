/*
 * Backs the full chat message popup menu, mapping item indexes to copy, report, delete and ban
 * actions on the fragment's selected message, each routed through the fragment's presenter.
 * Reporting uses a preset-reason bottom sheet whose last entry opens a free-text dialog answered
 * by MessageReportReasonCallback. The message is read from the fragment at the moment an action
 * runs.
 */
package com.beltevio.wp.module.schedule;

import android.view.View;

import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.wppopupwindow.ChatMenuPopup;

import java.util.Arrays;

class MessageMenuListener implements ChatMenuPopup.MenuItemListener
{
    final ScheduleChatRoomFragment fragment;

    MessageMenuListener(ScheduleChatRoomFragment fragment)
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
                    // Only the final entry leads to the free-text dialog; every earlier index
                    // reports its preset reason string as it is.
                    if (which < ReportRequest.reportReasons.length - 1)
                    {
                        fragment.presenter.reportMessage(fragment.selectedMessage, ReportRequest.reportReasons[which]);
                    } else {
                        ReportReasonDialog.newInstance(new MessageReportReasonCallback(this)).show(fragment.getFragmentManager(), ReportReasonDialog.class.getSimpleName());
                    }
                }).show();
                break;
            // Indexes 2 and 3 both call deleteMessage and 4 passes the message to banUser; any
            // other index does nothing.
            case 2:
                fragment.presenter.deleteMessage(fragment.selectedMessage);
                break;
            case 3:
                fragment.presenter.deleteMessage(fragment.selectedMessage);
                break;
            case 4:
                fragment.presenter.banUser(fragment.selectedMessage);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(View view, View view1, int position)
    {
        return true;
    }


}
