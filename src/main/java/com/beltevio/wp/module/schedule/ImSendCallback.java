/*
 * Finishes a text send started by CheckTextSender once the IM layer answers. On success it closes
 * the dialog, stamps the model with the IM time in milliseconds and the IM id, inserts it the same
 * way CheckTextSender does, and logs it to the server. On failure it marks the dialog failed,
 * re-enables input and shows a toast.
 */
package com.beltevio.wp.module.schedule;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.beltevio.framework.ui.widget.AppToast;

class ImSendCallback implements TIMValueCallBack<TIMMessage> {
    final CheckTextSender sender;

    ImSendCallback(CheckTextSender sender) {
        this.sender = sender;
    }

    @Override
    public void onSuccess(TIMMessage message) {
        if (sender.dialog != null) {
            sender.dialog.dismiss();
        }

        if (sender.presenter.view == null) {
            return;
        }

        sender.presenter.view.setInputEnabled(true);
        sender.presenter.view.setInputText("");

        sender.model.setTimestamp(message.timestamp() * 1000);
        sender.model.getMsgData().setMessageId(message.getMsgId());

        if (sender.presenter.filterMode != 1) {
            sender.presenter.view.addMessage(sender.model, false);
        } else {
            sender.presenter.allMessages.add(0, sender.model);
        }

        sender.presenter.view.onMessageSent();

        sender.presenter.reportLog(sender.model);
    }

    @Override
    public void onError(int code, String desc) {
        if (sender.dialog != null) {
            sender.dialog.setSendState(false, "发送失败");
        }

        if (sender.presenter.view != null) {
            sender.presenter.view.setInputEnabled(true);
        }

        // Code 10017 gets its own toast; every other code shares the generic one.
        if (code == 10017) {
            AppToast.getInstance().showMessage("已被禁言");
        } else {
            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
        }
    }
}
