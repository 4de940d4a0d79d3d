package com.beltevio.wp.module.wanpluslive;

import android.graphics.Rect;

import com.tencent.imsdk.TIMMessage;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.WPLiveModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;
import com.beltevio.wp.tools.VoiceRecorder;

import java.util.List;

/**
 * Contract between the live chat view and its presenter.
 */
public interface LiveContract {

    /**
     * The view side of live chat. It receives its presenter through Consumer and is driven only by
     * presenter calls.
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
         * When checkAutoScroll is true, the list scrolls only if the view decides auto-scroll
         * applies.
         */
        void addMessages(List<MessageModel> messageList, boolean checkAutoScroll);

        /**
         * hasMore tells the view whether further load-more requests may still return messages.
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
         * Recording feedback arrives later through updateVoiceWave.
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

        /**
         * The flag changes how the hint is applied alongside the text.
         */
        void setInputHint(String hint, boolean flag);
    }

    /**
     * The presenter for live chat. Its lifecycle comes from Startable, and onDestroy must be
     * called when the page goes away.
     */
    interface Presenter extends Startable {

        /**
         * 视频点播页加载成功
         */
        void onLiveLoaded(WPLiveModel live);

        /**
         * 进入聊天页面
         */
        void onEnterChat();

        /**
         * 离开聊天页面
         */
        void onLeaveChat();

        /**
         * 开始轮询历史消息
         */
        void startPolling();

        /**
         * 停止轮询历史消息
         */
        void stopPolling();

        /**
         * 发送文本消息
         */
        void sendTextMessage(String message);

        /**
         * 上拉或下拉加载更多
         */
        void loadMoreMessages();

        /**
         * 获取聊天列表现有消息 ID
         */
        List<Long> getMessageIds();

        /**
         * 当接收到聊天消息
         */
        void onMessagesReceived(List<TIMMessage> messages);

        /**
         * 删除聊天消息
         */
        void deleteMessage(MessageModel message);

        /**
         * 回复聊天消息
         */
        void replyToMessage(String reply, MessageModel target);

        /**
         * 撤回一条消息
         */
        void revokeMessage(MessageModel message);

        /**
         * 是否是否许评论，赞助等
         */
        void updateMessageFlag(boolean isOpened, MessageModel message);

        /**
         *  重发一条消息
         */
        void retryMessage(MessageModel message);

        /**
         * 删除一条消息
         */
        void cancelMessage(MessageModel message);

        /**
         * 录音事件回调
         */
        void onVoiceRecorded(VoiceRecorder.AmplitudeSample event);

        /**
         * 页面销毁
         */
        void onDestroy();

        /**
         * The reason is the text the user submits in the report dialog.
         */
        void reportMessage(MessageModel message, String reason);
    }
}
