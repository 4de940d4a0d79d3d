/*
 * Binds live chat messages to one row layout and switches which parts show by message type: text,
 * image or voice. Clicks on the bubble, retry, image and voice views are registered as child
 * clicks for the owner's listener. The played-id list comes from the caller and is read on each
 * bind, so a change to it shows only after the list is refreshed. The position helpers answer
 * layout questions about a row.
 */
package com.beltevio.wp.module.wanpluslive;

import android.text.TextUtils;
import android.widget.ImageView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.MessageModel;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播聊天列表：文字、图片、语音消息；发送失败（ID 为 -1）的消息显示重发按钮，未播放过的语音显示红点
 */
public class WPLiveAdapter extends BaseMultiItemQuickAdapter<MessageModel, BaseViewHolder> {

    /**
     * Kept as the caller's list and searched with contains on each bind of a voice row.
     */
    private final List<Long> playedIds;

    public WPLiveAdapter(List<MessageModel> data, List<Long> playedIds) {
        super(data);
        this.playedIds = playedIds;
        // Both item types share one layout, and the visibility calls in convert make the rows
        // differ.
        addItemType(0, R.layout.wp_live_chat_item);
        addItemType(1, R.layout.wp_live_chat_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageModel item) {
        MessageModel.MsgDataBean data = item.getMsgData();
        String type = item.getMsgType();
        boolean image = MessageModel.TYPE_IMAGE.equals(type);
        boolean voice = MessageModel.TYPE_VOICE.equals(type);
        // A voice row shows its length followed by two single quotes, so a length of 7 reads 7''.
        // The quote text is built even when it is hidden.
        helper.setText(R.id.nickname, data.getNick())
                .setText(R.id.content, voice ? data.getLength() + "''" : data.getContent())
                .setVisible(R.id.content, !image)
                .setVisible(R.id.image, image)
                .setVisible(R.id.voice_image, voice)
                .setVisible(R.id.voice_unread, voice && !playedIds.contains(data.getMessageId()))
                .setVisible(R.id.quote, !TextUtils.isEmpty(data.getReplyNick()))
                .setText(R.id.quote, data.getReplyNick() + "：" + data.getReplyContent())
                .setVisible(R.id.retry, data.getMessageId() == -1)
                .addOnClickListener(R.id.bubble)
                .addOnClickListener(R.id.retry)
                .addOnClickListener(R.id.image)
                .addOnClickListener(R.id.voice_image);
        GlideImageLoader.getInstance().loadImage(data.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        if (image) {
            // Loads the local path when one is set, and otherwise the URL.
            GlideImageLoader.getInstance().loadImage(TextUtils.isEmpty(data.getLocalPath()) ? data.getUrl() : data.getLocalPath(), (ImageView) helper.getView(R.id.image));
        }
        if (voice) {
            // isPlaying equal to 1 shows the playing animation drawable; any other value shows the
            // grey icon.
            helper.setImageResource(R.id.voice_image, data.getIsPlaying() == 1 ? R.drawable.wp_live_voice_play_animation : R.drawable.wp_live_voice_grey);
        }
    }

    /** 主播（put_left 为 1）的消息靠左 */
    public boolean isLeftAligned(int position) {
        return getData().get(position).shouldPutLeft();
    }

    public boolean isTextMessage(int position) {
        return MessageModel.TYPE_TEXT.equals(getData().get(position).getMsgType());
    }

    public boolean isSelfMessage(int position) {
        return getData().get(position).getMsgData().getUid() == GlobalKvStore.getInstance().getUid();
    }
}
