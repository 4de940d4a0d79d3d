/*
 * Shows the recorded chat of a match schedule as a read-only message list. onCreateView builds a
 * RecyclerView around MessageAdapter and reads scheduleId and matchOrder from the LiveDetailModel
 * argument. onViewCreated then either shows messages passed in through the arguments or, when none
 * were passed, fetches them from the server with loadReplayData. MessageAdapter binds each message
 * by its type: plain text, gift text assembled from colored pieces, or images and events shown
 * through ProgressGiftImageLayout. Tapping an image opens either a replay dialog or a plain
 * preview.
 */
package com.beltevio.wp.module.schedule;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.ScheduleReplayMessageModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.DateUtils;
import com.beltevio.wp.view.schedule.ProgressGiftImageLayout;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import app.location.Logger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ScheduleReplayFragment extends BaseFragment {

    /**
     * Created in onCreateView and then used by the click listener, by the argument path in
     * onViewCreated and by the network callback.
     */
    private MessageAdapter adapter;
    /**
     * Read from the arguments only in onViewCreated, so getErrorTip returns null if it is called
     * before then.
     */
    private String title;
    private String scheduleId;
    /**
     * Overwritten in onCreateView by the "matchorder" argument, which can be null if it was never
     * put.
     */
    private String matchOrder = "";

    @Override
    public String getErrorTip() {
        return title;
    }

    /**
     * Creates the fragment without messages, so onViewCreated fetches the replay from the server.
     * The LiveDetailModel is required because onCreateView dereferences it.
     */
    public static ScheduleReplayFragment newInstance(LiveDetailModel liveDetailModel, String matchOrder, String title) {
        ScheduleReplayFragment realTimeDataFragment = new ScheduleReplayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("matchorder", matchOrder);
        bundle.putSerializable("liveDetailModel", liveDetailModel);
        bundle.putString("title", title);
        realTimeDataFragment.setArguments(bundle);
        return realTimeDataFragment;
    }

    /**
     * Passing messages skips the network request. The cast needs a list that is Serializable at
     * runtime; otherwise a ClassCastException is thrown here, while a null list passes the cast.
     */
    public static ScheduleReplayFragment newInstance(LiveDetailModel liveDetailModel, List<MessageModel> messages, String matchOrder, String title) {
        ScheduleReplayFragment realTimeDataFragment = new ScheduleReplayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("messages", (Serializable) messages);
        bundle.putString("title", title);
        bundle.putSerializable("liveDetailModel", liveDetailModel);
        bundle.putString("matchorder", matchOrder);
        realTimeDataFragment.setArguments(bundle);
        return realTimeDataFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.schedule_replay_fragment, container, false);
        RecyclerView recyclerView = result.findViewById(R.id.recycler_view);
        // With no item animator, the notifyDataSetChanged calls made later rebind rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // reverseLayout set to true places item 0 at the bottom with later items stacked above it,
        // so the first entry of the list sits next to the bottom edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data and is filled later through setNewData; load-more is
        // switched off, so scrolling never asks for another page.
        adapter = new MessageAdapter(null);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        // Requires a LiveDetailModel argument; without one, getDetail throws. scheduleId and
        // matchOrder are set here, before onViewCreated passes them to loadReplayData.
        LiveDetailModel liveDetailModel = (LiveDetailModel) getArguments().getSerializable("liveDetailModel");
        scheduleId = String.valueOf(liveDetailModel.getDetail().getScheduleid());
        matchOrder = getArguments().getString("matchorder");


        // The listener acts only on taps on the image view, and only when its parent is the
        // image_layout ProgressGiftImageLayout and ensureLoaded returns true; otherwise the tap
        // does nothing.
        adapter.setOnItemChildClickListener((quickAdapter, view, i) -> {
            if (view.getId() == R.id.image) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                if (viewGroup.getId() == R.id.image_layout
                        && viewGroup instanceof ProgressGiftImageLayout
                        && ((ProgressGiftImageLayout) viewGroup).ensureLoaded()) {
                    MessageModel messageModel = (MessageModel) adapter.getData().get(i);
                    // The test is true when the message type equals "QC:EventMsg" or is a trailing
                    // part of that string.
                    if ("QC:EventMsg".endsWith(messageModel.getMsgType())) {
                        // For example, teams "A" and "B" with matchorder 2 give the title "A vs B
                        // GAME2".
                        String title = liveDetailModel.getDetail().getOneteam() + " vs " + liveDetailModel.getDetail()
                                .getTwoteam() + " GAME" + messageModel.getMsgData().getMatchorder();
                        ReplayImageDialogFragment dialog = ReplayImageDialogFragment.newInstance(scheduleId, title, matchOrder, messageModel.getMsgData().getUrl());
                        // Every row is rebound once the dialog is dismissed.
                        dialog.setOnDismissListener(dialogInterface -> adapter.notifyDataSetChanged());
                        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
                    } else {
                        // The preview receives a one-element list holding this message's url and
                        // opens at index 0.
                        ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog(getContext(), Collections.singletonList(messageModel.getMsgData().getUrl()), 0, true);
                        imagePreviewDialog.show();
                    }
                }
            }
        });

        return result;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        title = bundle.getString("title");

        Serializable replays = bundle.getSerializable("messages");

        // The loading view appears first; on every later path, dismissStateViews removes it once
        // data or an error is known.
        showLoadingDialog("", R.id.container);

        // Passed messages take precedence: an empty passed list shows the no-data error and does
        // not fall back to the network.
        if (replays != null && replays instanceof List) {
            dismissStateViews();
            List<MessageModel> msgList = (List<MessageModel>) replays;

            if (msgList == null || msgList.size() <= 0) {
                // 无数据展示
                showErrorInView("很抱歉，暂未获取到比赛数据", R.id.container, false);
                return;
            }

            adapter.setNewData(msgList);
        } else {
            // scheduleId and matchOrder were filled in onCreateView, which runs before this
            // method.
            loadReplayData(scheduleId, matchOrder);
        }

    }

    /**
     * Builds the query parameters, signs them into a URL with BaseRequest.buildSignedUrl and
     * issues a GET tagged with the context. itemId carries the schedule id, and itemtype is fixed
     * at "1".
     */
    private void loadReplayData(String itemId, String matchOrder) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("c", "App_IM");
        params.put("m", "replayIndex");
        params.put("server", "QCloud");
        params.put("itemtype", "1");
        params.put("matchorder", matchOrder);
        params.put("itemid", itemId);

        String url = BaseRequest.buildSignedUrl(params, null);
        HttpClient2.get(url).tag(getContext())
                .execute(new JsonCallback<ScheduleReplayMessageModel>() {
                    @Override
                    public void onSuccess(ScheduleReplayMessageModel body, Call call,
                                          okhttp3.Response respond) {
                        // A code of 0 means success; any other code replaces the loading view with
                        // the status error view.
                        if (body.getCode() == 0) {
                            dismissStateViews();

                            // A null or empty list shows the no-data message in the container and
                            // leaves the adapter empty.
                            if (body.getData().getMsglist().getList() == null
                                    || body.getData().getMsglist().getList().size() <= 0) {

                                showErrorInView("很抱歉，暂未获取到比赛数据", R.id.container, false);
                                return;
                            }
                            adapter.setNewData(body.getData().getMsglist().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            dismissStateViews();
                            showStatusError(R.id.container);
                        }
                    }
                });
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Only view type 1 is registered, mapped to the left chat-bubble layout, and convert fills a
     * row only when its view type is 1.
     */
    private class MessageAdapter extends BaseMultiItemQuickAdapter<MessageModel, BaseViewHolder> {

        private int maxHistory = GlobalKvStore.getInstance().getUid();
        private List<Long> messageIds;
        private Map<String, String> extraMap;


        MessageAdapter(List<MessageModel> data) {
            super(data);
            addItemType(1, R.layout.chat_room_list_item_left_new);
            messageIds = new ArrayList<Long>();
            extraMap = new HashMap<String, String>();
        }

        /**
         * Stops a row's GIF animation when the row leaves the window; onViewAttachedToWindow
         * restarts it when the row returns. Drawables that are not GifDrawable are left untouched.
         */
        @Override
        public void onViewDetachedFromWindow(BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            View view = holder.getView(R.id.image);
            if (view != null && view instanceof GifImageView) {
                Drawable drawable = ((GifImageView) view).getDrawable();
                if (drawable != null && drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).stop();
                    Logger2.debug(" ---- detached " + holder.getLayoutPosition());
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            View view = holder.getView(R.id.image);
            if (view != null && view instanceof GifImageView) {
                Drawable drawable = ((GifImageView) view).getDrawable();
                if (drawable != null && drawable instanceof GifDrawable) {
                    ((GifDrawable) drawable).start();
                    Logger2.debug(" ---- attached " + holder.getLayoutPosition());
                }
            }

        }

        /**
         * Most branches set the visibility of image_layout, image and content explicitly, because
         * a recycled holder keeps whatever the row it last showed had set.
         */
        @Override
        protected void convert(BaseViewHolder helper, MessageModel item) {
            try {
                String nick = item.getMsgData().getNick();
                String dateStr = DateUtils.getAgoTimeFormat(item.getTimestamp());
                // Example: a 3-character nick and a 4-character date string give an 8-character
                // header. The VIP span covers 0 to 3, and the time span covers 3 to 8, including
                // the separating space.
                SpannableString spannableString = new SpannableString(nick + " " + dateStr);

                //用户名。 VIP和普通用户颜色不同。
                if (!TextUtils.isEmpty(item.getMsgData().getVipicon())) {
                    spannableString.setSpan(new ForegroundColorSpan(0xFFFF382E), 0, nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                //时间颜色
                spannableString.setSpan(new ForegroundColorSpan(0xFF848585), nick.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Click listeners on bubble, avatar and image route taps to the child click
                // listener set in onCreateView, which acts only on the image.
                BaseViewHolder v = helper.setText(R.id.nickname, spannableString)
                        .addOnClickListener(R.id.bubble)
                        .addOnClickListener(R.id.avatar)
                        .addOnClickListener(R.id.image);

                GlideImageLoader.getInstance().loadGreyRoundedImageWithRadius(item.getMsgData().getAvatar(), (ImageView) v.getView(R.id.avatar), 3);

                // The badge shows only for VIP users who also have a badge icon; rows with no VIP
                // icon hide both.
                if (TextUtils.isEmpty(item.getMsgData().getVipicon())) {
                    v.setVisible(R.id.vip_icon, false)
                            .setVisible(R.id.badge_icon, false);
                } else {
                    v.setVisible(R.id.vip_icon, true);
                    GlideImageLoader.getInstance().loadImage(item.getMsgData().getVipicon(), (ImageView) v.getView(R.id.vip_icon));
                    if (TextUtils.isEmpty(item.getMsgData().getBadgeicon())) {
                        v.setVisible(R.id.badge_icon, false);
                    } else {
                        v.setVisible(R.id.badge_icon, true);
                        GlideImageLoader.getInstance().loadImage(item.getMsgData().getBadgeicon(), (ImageView) v.getView(R.id.badge_icon));
                    }
                }

                v.setVisible(R.id.retry, false);

                // Apart from the header, avatar, VIP icons and retry above, the bubble content is
                // bound only for type 1 rows.
                if (v.getItemViewType() == 1) {
                    v.setVisible(R.id.quote, false);
                    v.setVisible(R.id.voice, false);//回放不显示语音
                    v.setVisible(R.id.progress, false);
                    v.getView(R.id.bubble).setBackgroundResource(R.drawable.bubble_white_left);

                    // Image and event messages with no url fall back to the same unsupported-type
                    // text that unknown types show.
                    if (item.getMsgType().equals("QC:ImageMsg") || item.getMsgType().equals("QC:EventMsg")) {//图片消息和事件消息
                        //图片消息
                        if (TextUtils.isEmpty(item.getMsgData().getUrl())) {//图片为空时显示文字
                            v.setVisible(R.id.image_layout, false);
                            v.setVisible(R.id.image, false);

                            v.setVisible(R.id.content, true)
                                    .setText(R.id.content, "不支持的消息类型，请升级新版本 App 后查看")
                                    .setTextColor(R.id.content, 0xFF333333);
                        } else {
                            v.setVisible(R.id.image_layout, true);
                            if (item.getMsgType().equals("QC:EventMsg") && item.getMsgData().getEventcontent().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                // The first pass joins the non-empty pieces. The second pass walks
                                // the same pieces in the same order and skips the same empty ones,
                                // so length always equals the start offset of the current piece.
                                // Example: "ab" with a color, an empty piece, then "cde" with a
                                // color give "abcde" with spans 0–2 and 2–5.
                                for (MessageModel.MsgDataBean.GiftContentBean m : item.getMsgData().getEventcontent()) {
                                    if (!TextUtils.isEmpty(m.getText())) {
                                        buffer.append(m.getText());
                                    }
                                }
                                //动态事件文字
                                SpannableString cSpannableString = new SpannableString(buffer);
                                int length = 0;
                                for (MessageModel.MsgDataBean.GiftContentBean m : item.getMsgData().getEventcontent()) {
                                    if (TextUtils.isEmpty(m.getText())) {
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(m.getColor())) {
                                        // Color.parseColor throws IllegalArgumentException for a
                                        // color string it cannot parse; the outer catch then
                                        // leaves the row only partly bound.
                                        cSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor(m.getColor())), length, length + m.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                    length += m.getText().length();
                                }
                                v.setVisible(R.id.content, true).setText(R.id.content, cSpannableString);
                            } else {
                                v.setVisible(R.id.content, false);
                            }
                            // The layout is made visible twice, once through setVisible above and
                            // once through setVisibility here; image is then shown inside it.
                            ProgressGiftImageLayout progressGiftImageLayout = v.getView(R.id.image_layout);
                            progressGiftImageLayout.setVisibility(View.VISIBLE);

                            v.setVisible(R.id.image, true);
                            if (item.getMsgType().equals("QC:EventMsg")) {
                                // Event messages pass their cover as the second source, while
                                // image messages pass the url for both arguments.
                                progressGiftImageLayout.setImageSource(item.getMsgData().getUrl(), item.getMsgData().getCover());
                            } else {
                                progressGiftImageLayout.setImageSource(item.getMsgData().getUrl(), item.getMsgData().getUrl());
                            }
                        }
                    } else if (item.getMsgType().equals("QC:GiftMsg")) {//礼物消息
                        v.setVisible(R.id.image_layout, false);
                        if (item.getMsgData().getGiftContent() != null && item.getMsgData().getGiftContent().size() > 0) {
                            StringBuffer buffer = new StringBuffer();

                            // Uses the same two-pass build as event text, so each span starts
                            // where the previous non-empty piece ended.
                            for (MessageModel.MsgDataBean.GiftContentBean m : item.getMsgData().getGiftContent()) {
                                if (!TextUtils.isEmpty(m.getText())) {
                                    buffer.append(m.getText());
                                }
                            }
                            SpannableString spanColor = new SpannableString(buffer);
                            int length = 0;
                            for (MessageModel.MsgDataBean.GiftContentBean m : item.getMsgData().getGiftContent()) {
                                if (TextUtils.isEmpty(m.getText())) {
                                    continue;
                                }

                                if (!TextUtils.isEmpty(m.getColor())) {
                                    spanColor.setSpan(new ForegroundColorSpan(Color.parseColor(m.getColor())), length, length + m.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                length += m.getText().length();
                            }

                            v.setVisible(R.id.image, false);
                            v.setVisible(R.id.content, true).setText(R.id.content, spanColor);
                        }

                    } else if (item.getMsgType().equals("QC:TextMsg")) {//文字消息
                        // Text messages hide both image views and show the raw content string.
                        v.setVisible(R.id.image_layout, false);
                        v.setVisible(R.id.image, false);

                        v.setVisible(R.id.content, true).setText(R.id.content, item.getMsgData().getContent())
                                .setTextColor(R.id.content, 0xFF333333);
                    } else { //未知消息
                        v.setVisible(R.id.image_layout, false);
                        v.setVisible(R.id.image, false);

                        v.setVisible(R.id.content, true).setText(R.id.content, "不支持的消息类型，请升级新版本 App 后查看")
                                .setTextColor(R.id.content, 0xFF333333);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
