/*
 * Carries one outgoing chat text through a server-side text check and, if the text passes, into
 * the IM group conversation. The presenter supplies a prepared model, an empty IM message and text
 * element, and an optional reply dialog. ImSendCallback later reads these same fields back. Each
 * path touches the presenter's lists only while its view is still attached.
 */
package com.beltevio.wp.module.schedule;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.beltevio.wp.dialog.ArticleReplyDialog;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MessageModel;

import lib.net.http.client.callback.JsonCallback;

import okhttp3.Call;
import okhttp3.Response;

class CheckTextSender extends JsonCallback<BaseModel> {
    final ScheduleChatRoomPresenter presenter;
    final MessageModel model;
    final TIMMessage message;
    final TIMTextElem elem;
    final ArticleReplyDialog dialog;

    CheckTextSender(ScheduleChatRoomPresenter presenter, MessageModel model, TIMMessage message, TIMTextElem elem, ArticleReplyDialog dialog) {
        this.presenter = presenter;
        this.model = model;
        this.message = message;
        this.elem = elem;
        this.dialog = dialog;
    }

    /**
     * A rejected text is never sent through IM. It is still shown locally, the input is cleared
     * and re-enabled, and the model is reported with the violation flag.
     */
    @Override
    public void onBLError(int errorCode, int subErrorCode, String msg) {
        super.onBLError(errorCode, subErrorCode, msg);

        // The view is gone once the user has left the chat room.
        if (presenter.view == null) {
            return;
        }
        presenter.view.setInputEnabled(true);

        model.setTimestamp(message.timestamp() * 1000);
        model.getMsgData().setMessageId(message.getMsgId());
        presenter.view.setInputText("");

        // In mode 1 the message is kept out of the visible list and stored at the head of the full
        // list. Every other mode shows it directly.
        if (presenter.filterMode != 1) {
            presenter.view.addMessage(model, false);
        } else {
            presenter.allMessages.add(0, model);
        }

        presenter.view.onMessageSent();

        presenter.reportViolation(model);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        if (presenter.view != null) {
            presenter.view.setInputEnabled(true);
        }
    }

    /**
     * A passed check stamps the user's vip and badge icons and the message id, serializes the
     * model as the element's text, and sends it. Input stays disabled until ImSendCallback
     * answers.
     */
    @Override
    public void onSuccess(BaseModel baseModel, Call call, Response response) {

        model.getMsgData().setVipicon(presenter.liveDetail.getUser().getVipicon());
        model.getMsgData().setBadgeicon(presenter.liveDetail.getUser().getBadgeicon());
        model.getMsgData().setMessageId(message.getMsgId());
        elem.setText(model.toJSON());
        message.addElement(elem);
        presenter.conversation.sendMessage(message, new ImSendCallback(this));
    }
}
