/*
 * Defines the contract between the live chat screen and its presenter. View2 gets its presenter
 * through Consumer.accept and exposes the UI operations the presenter drives: adding and
 * refreshing messages, paging and scrolling, the reply target, input and send-button state, and
 * the voice-recording dialog and wave. Presenter is a Startable that owns the chatroom session
 * (join/quit), event-bus registration, and sending text, images, voice and resent messages. It
 * also loads history and handles moderation: delete, ban and report. The view calls presenter
 * methods from user actions, and the presenter answers through the View2 methods.
 */
package com.beltevio.wp.module.wanpluslive;

import android.graphics.Rect;

import com.tencent.imsdk.TIMMessage;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.WPLiveModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;
import com.beltevio.wp.tools.VoiceRecorder;

import java.util.List;

public interface LiveContract {

    /**
     * The presenter comes in through Consumer.accept, so it has to be handed over before the view
     * calls any Presenter method.
     */
    interface View2 extends Consumer<Presenter> {

        /**
         * 刷新消息
         */
        void refreshMessage(MessageModel messageModel);

        /**
         * 添加一个消息
         */
        void addMessage(MessageModel messageModel, boolean checkAutoScroll);

        /**
         * Batch form of addMessage; one checkAutoScroll flag applies to the whole list.
         */
        void addMessages(List<MessageModel> messageList, boolean checkAutoScroll);

        /**
         * Ends a load-more started by Presenter.loadHistory; hasMore tells the view whether more
         * history can still be requested.
         */
        void finishLoadMore(boolean hasMore);

        void scrollToBottom();

        /**
         * 设置转发目标
         */
        void setReplyTarget(MessageModel messageModel);

        /**
         * 清除转发目标
         */
        void clearReplyTarget();

        //  发送文本消息
        void sendText(String string);

        // 发送图片
        void sendImage(String filePath);

        /**
         * 显示聊天列表
         */
        void showChatList();

        /**
         * The view-side start of a recording; the presenter reports amplitude through
         * onRecordingEvent and finishes with sendVoice(cancelled, target).
         */
        void startVoiceRecording();

        /**
         * 语音 wave
         *
         * @param volume  当前音量
         * @param maxGrad 最大Grad
         */
        void updateVoiceWave(int volume, int maxGrad);

        /**
         * 根据 ID 移除一个消息
         */
        void removeMessageById(long id);

        /**
         * 发送按钮或状态
         */
        void setSendButtonEnabled(boolean flag);

        /**
         * 获取 语音录制监听范围
         */
        Rect getDialogRect();

        /**
         * true 表示刷新历史 遗留消息
         */
        void sendPendingMessage(boolean onlyMarkWasSended);

        /**
         * 调取系统相册 / 拍照
         */
        void pickImageOrCamera();

        /**
         * 停止录音 弹框弹出或消失
         */
        void setVoiceDialogEnabled(boolean flag);

        /**
         * 禁用群聊输入框，输入框内展示提示
         */
        void disableInputWithHint(String hint);

        /**
         * 清除输入框
         */
        void clearInput();

        /**
         * 跳转感谢赞助状态
         */
        void showThanksState();

        /**
         * 跳转公告状态
         */
        void showNoticeState();

        /**
         * 显示公测邀请
         */
        boolean showUserTestInvite();

        void setInputHint(String hint, boolean flag);
    }

    /**
     * registerBus/unregisterBus and joinChatroom/quitChatroom are paired start/stop calls on top
     * of Startable.start.
     */
    interface Presenter extends Startable {

        /**
         * 直播信息重新加载后更新
         */
        void updateLiveModel(WPLiveModel live);

        /**
         * 进入聊天室
         */
        void joinChatroom();

        /**
         * 离开聊天室
         */
        void quitChatroom();

        /**
         * 开始接收消息和录音事件
         */
        void registerBus();

        /**
         * 停止接收消息和录音事件
         */
        void unregisterBus();

        // 发送图片
        void sendImage(String imagePath);

        /**
         * 上拉加载更多历史消息
         */
        void loadHistory();

        /**
         * 已播放语音消息的 ID
         */
        List<Long> getMessageIds();

        /**
         * 当接收到聊天消息
         */
        void onNewMessages(List<TIMMessage> messages);

        /**
         * 删除聊天消息
         */
        void deleteMessage(MessageModel message);

        /**
         * 发送文本消息，target 为回复对象，可为 null
         */
        void sendText(String text, MessageModel target);

        /**
         * 禁言消息的发送者
         */
        void banUser(MessageModel message);

        /**
         * 结束录音并发送，cancelled 为 true 时丢弃
         */
        void sendVoice(boolean cancelled, MessageModel target);

        /**
         *  重发一条消息
         */
        void sendMessage(MessageModel message);

        /**
         * The single entry point for taps on a message; the presenter decides what the tap does.
         */
        void onMessageClick(MessageModel message);

        /**
         * 录音事件回调
         */
        void onRecordingEvent(VoiceRecorder.AmplitudeSample event);

        /**
         * 开始录音
         */
        void startRecording();

        /**
         * Called from ChatReportListener.onSubmit with the reported message and the reason picked
         * in the report dialog.
         */
        void reportUser(MessageModel message, String reason);
    }
}
