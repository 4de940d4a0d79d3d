/*
 * Backs a chat message popup menu whose sole action is copy, copying the selected text message's
 * content to the clipboard; long clicks are consumed.
 */
package com.beltevio.wp.module.schedule;

import android.view.View;

import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.view.wppopupwindow.ChatMenuPopup;

class CopyOnlyMenuListener implements ChatMenuPopup.MenuItemListener
{
    final ScheduleChatRoomFragment fragment;

    CopyOnlyMenuListener(ScheduleChatRoomFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, int index)
    {
        // Every item index copies the message; the message is read from the fragment at click
        // time, and a non-text type copies nothing.
        if (fragment.selectedMessage.getMsgType().equals("QC:TextMsg"))
        {
            CommonUtils.copyToClipboard(fragment.getContext(), fragment.selectedMessage.getMsgData().getContent());
        }
    }

    @Override
    public boolean onItemLongClick(View view, View view1, int position)
    {
        return true;
    }
}
