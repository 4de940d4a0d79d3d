/*
 * Shows a match's chat room: a reversed message list with the newest message at position 0, two
 * filter boxes, an input that opens a reply dialog, gift buttons for each team, a bag button and a
 * replay entry. It holds no message logic of its own. Each user action calls
 * ScheduleChatRoomPresenter, and the presenter calls back through the ChatRoomView methods to
 * change the list, the input and the dialogs. setPresenter must run before onViewCreated, which
 * starts the presenter and joins the room unless the room is closed. onDestroyView leaves the room
 * and detaches the presenter.
 */
package com.beltevio.wp.module.schedule;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ArticleReplyDialog;
import com.beltevio.wp.dialog.GiftDialog;
import com.beltevio.wp.dialog.PraiseDialog;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.model.GetGiftModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.MyScheduleGiftTotalModel;
import com.beltevio.wp.model.VanityViewModel;
import com.beltevio.wp.view.ChatRoomVanityView;
import com.beltevio.wp.view.wppopupwindow.ChatMenuPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 比赛聊天室: 消息列表 (最新的在 0 号位置，倒序布局)、筛选、输入框、给两队送礼、背包礼物、
 * 送礼榜和回放入口。数据和操作都交给 ScheduleChatRoomPresenter。
 */
public class ScheduleChatRoomFragment extends BaseFragment implements ScheduleChatRoomContract.ChatRoomView {

    /**
     * Supplied from outside through setPresenter; nothing in this class creates it.
     */
    ScheduleChatRoomPresenter presenter;
    /**
     * The last long-pressed message, stored by showMenu before its popup appears.
     */
    MessageModel selectedMessage;

    private LiveDetailModel liveDetail;
    private ChatRoomVanityView vanityView;
    private CheckBox onlyMineBox;
    private CheckBox exceptSysBox;
    private TextView inputView;
    private MessageAdapter adapter;
    private RecyclerView recyclerView;
    private ArticleReplyDialog replyDialog;
    private GiftDialog giftDialog;
    private PraiseDialog praiseDialog;

    /**
     * Packs the match detail and flags under the keys that onCreateView reads back; realTimeIsShow
     * equal to 1 turns on the score bar.
     */
    public static ScheduleChatRoomFragment newInstance4(LiveDetailModel liveDetail, String referer, String gameMode, int realTimeIsShow) {
        ScheduleChatRoomFragment fragment = new ScheduleChatRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveDetailModel", liveDetail);
        bundle.putString("referer", referer);
        bundle.putString("gm", gameMode);
        bundle.putInt("realTimeIsShow", realTimeIsShow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments come from newInstance4; a fragment built any other way has null arguments
        // and fails on this line.
        liveDetail = (LiveDetailModel) getArguments().getSerializable("liveDetailModel");
        View view = inflater.inflate(R.layout.schedule_chat_room_fragment, container, false);
        vanityView = view.findViewById(R.id.chat_vanity);
        vanityView.setmDataModel(liveDetail, getArguments().getString("referer"));
        // 有实时数据的比赛显示比分和经济条,由实时数据页(JsUtils.showScheduleLiveDetail)更新
        vanityView.setMatchVisible(getArguments().getInt("realTimeIsShow") == 1);
        onlyMineBox = view.findViewById(R.id.chat_only_mine);
        exceptSysBox = view.findViewById(R.id.chat_except_sys);
        inputView = view.findViewById(R.id.chat_input);
        recyclerView = view.findViewById(R.id.chat_list);
        // The reverse layout draws position 0 at the bottom. The newest message, at index 0,
        // therefore sits next to the input, and messages at higher indexes appear above it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        adapter = new MessageAdapter(new ArrayList<>());
        // Load-more fires when scrolling reaches the end of the data, which the reversed layout
        // puts at the top of the screen. The presenter answers through appendMessages and
        // setLoadEnd.
        adapter.setOnLoadMoreListener(() -> presenter.loadMessages(), recyclerView);
        recyclerView.setAdapter(adapter);

        onlyMineBox.setOnClickListener(v -> presenter.toggleOnlyMine());
        exceptSysBox.setOnClickListener(v -> presenter.toggleExceptSys());
        inputView.setOnClickListener(v -> showInput());
        // Side 0 is the first team and side 1 the second; the presenter replies with
        // showTeamGifts.
        view.findViewById(R.id.chat_gift_one).setOnClickListener(v -> presenter.loadGifts(0));
        view.findViewById(R.id.chat_gift_two).setOnClickListener(v -> presenter.loadGifts(1));
        view.findViewById(R.id.chat_bag).setOnClickListener(v -> presenter.loadBagGifts());
        view.findViewById(R.id.chat_replay).setOnClickListener(v -> ChatRoomReplayDialogFragment.newInstance(liveDetail, view.getHeight())
                .show(getChildFragmentManager(), ChatRoomReplayDialogFragment.class.getSimpleName()));
        // 聊天室关闭时不能发言
        if (liveDetail.getDetail().getChatroomclose() == 1) {
            setInputEnabled(false);
            setInputHint("聊天室已关闭");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start always runs, but joining is skipped when chatroomclose is 1, matching the disabled
        // input set up in onCreateView.
        presenter.start();
        if (liveDetail.getDetail().getChatroomclose() != 1) {
            presenter.joinChatRoom();
        }
    }

    @Override
    public void onDestroyView() {
        // Leaving and detaching run before super.onDestroyView, while this fragment's views still
        // exist.
        presenter.leaveChatRoom();
        presenter.detachView();
        super.onDestroyView();
    }

    private void showInput() {
        // A new dialog is built on every tap and replaces the field, so onMessageSent can dismiss
        // only the latest one.
        replyDialog = ArticleReplyDialog.newChatRoomInstance(true);
        replyDialog.setCallback(new ArticleReplyDialog.ArticleReplyCallback() {
            @Override
            public void onSend(String text) {
                // The dialog is passed along with the text, and the view's onMessageSent closes it
                // after a successful send.
                presenter.sendText(text, replyDialog);
            }

            @Override
            public void onImageClick() {
            }

            @Override
            public void onCancel(android.content.DialogInterface dialog) {
            }
        });
        replyDialog.show(getChildFragmentManager(), ArticleReplyDialog.class.getSimpleName());
    }

    // 长按消息: 自己的消息只能复制，别人的可以复制和举报
    private void showMenu(View anchor, MessageModel message) {
        selectedMessage = message;
        presenter.onMessageSelected(message);
        // A message counts as mine when its uid equals the logged-in uid in GlobalKvStore.
        boolean mine = message.getMsgData().getUid() == GlobalKvStore.getInstance().getUid();
        ChatMenuPopup.MenuItemListener listener = mine ? new CopyOnlyMenuListener(this) : new CopyReportMenuListener(this);
        // The item order fixes the menu index: index 0 is copy and index 1 is report, and each
        // listener receives that index.
        List<String> items = mine ? Arrays.asList("复制") : Arrays.asList("复制", "举报");
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The popup point is the horizontal centre and the top edge of the pressed row. For
        // example, a row at x 40 that is 600 wide gives x 340. interceptClick returning false lets
        // every item click reach the listener.
        new ChatMenuPopup(anchor.getContext()).showMenu(anchor, 0, location[0] + anchor.getWidth() / 2, location[1], items, new ChatMenuPopup.MenuListener() {
            @Override
            public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                listener.onItemClick(anchorView, whichPopup, menuItemIndex);
            }

            @Override
            public boolean interceptClick(View anchorView, View itemView, int position) {
                return false;
            }
        });
    }

    public void selectPage(int page) {
        // Page 0 folds the vanity view and every other page expands it.
        vanityView.setStatus(page == 0 ? ChatRoomVanityView.STATUS_FOLD : ChatRoomVanityView.STATUS_EXPAND);
    }

    @Override
    public void setPresenter(ScheduleChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        inputView.setEnabled(enabled);
    }

    @Override
    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }

    @Override
    public void setInputText(String text) {
        inputView.setText(text);
    }

    @Override
    public void onMessageSent() {
        // The dialog may never have been shown or may already be closed, so it is dismissed only
        // while it is still added.
        if (replyDialog != null && replyDialog.isAdded()) {
            replyDialog.dismiss();
        }
    }

    @Override
    public void addMessage(MessageModel message, boolean scroll) {
        // Index 0 is the newest slot in the reversed list, and scrolling to 0 brings the bottom
        // row into view.
        adapter.getData().add(0, message);
        adapter.notifyItemInserted(0);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void removeMessage(long messageId) {
        // The iterator removal avoids a concurrent modification error. Every message with this id
        // is removed, not just the first. A full refresh follows because the removed positions are
        // not tracked.
        for (Iterator<MessageModel> it = adapter.getData().iterator(); it.hasNext(); ) {
            if (it.next().getMsgData().getMessageId() == messageId) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setMessages(ArrayList<MessageModel> messages) {
        // Replaces the whole list, as opposed to appendMessages, which adds to it.
        adapter.setNewData(messages);
    }

    @Override
    public void appendMessages(List<MessageModel> messages, boolean older) {
        // Older messages go at the end of the data, which the reversed layout draws above the
        // current ones.
        adapter.getData().addAll(messages);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadEnd(boolean end) {
        // loadMoreEnd stops further load-more callbacks, while loadMoreComplete allows the next
        // one.
        if (end) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setOnlyMineChecked(boolean checked) {
        onlyMineBox.setChecked(checked);
    }

    @Override
    public void setExceptSysChecked(boolean checked) {
        exceptSysBox.setChecked(checked);
    }

    @Override
    public void onLiveKingChanged() {
        // Rebinds every row, since the change is not tied to a position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showGiftRank() {
        vanityView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGiftRank() {
        vanityView.setVisibility(View.GONE);
    }

    @Override
    public void updateGiftRank(VanityViewModel model) {
        vanityView.updateVanityData(model);
    }

    @Override
    public void showGiftTotal(MyScheduleGiftTotalModel model) {
        vanityView.updateGiftTotal(model);
    }

    @Override
    public void showTeamGifts(GetGiftModel model) {
        // A new dialog is built on each call with the schedule id and event id as strings. The
        // picked gift goes to the two-argument sendGift, which can lead back to
        // showConsumeConfirm.
        giftDialog = new GiftDialog(getContext(), model, getReferer(), String.valueOf(liveDetail.getDetail().getScheduleid()),
                String.valueOf(liveDetail.getDetail().getEid()), (giftModel, index) -> presenter.sendGift(giftModel, index));
        giftDialog.show();
    }

    @Override
    public void showBagGifts(GetGiftModel model) {
        // The bag dialog uses the same sendGift path; onBagGiftSent closes it.
        praiseDialog = new PraiseDialog(getContext(), model, (giftModel, index) -> presenter.sendGift(giftModel, index));
        praiseDialog.show();
    }

    @Override
    public void showConsumeConfirm(GetGiftModel model, int pos, ConsumeModel consumeModel) {
        // The message text is the server's msgX. Confirming retries the same gift and position
        // with the extra argument 1, and cancelling does nothing.
        new AlertDialog.Builder(getContext()).setMessage(consumeModel.getData().getMsgX())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> presenter.sendGift(model, pos, 1)).show();
    }

    @Override
    public void showRechargeDialog(ConsumeModel consumeModel) {
        // Only informs the user; its single button triggers no call.
        new AlertDialog.Builder(getContext()).setMessage(consumeModel.getData().getMsgX()).setPositiveButton("知道了", null).show();
    }

    @Override
    public void showCoinConfirmDialog(ConsumeModel consumeModel) {
        // Confirming calls consumeDiamond again for the goods id carried in the same ConsumeModel,
        // with the extra argument 1.
        new AlertDialog.Builder(getContext()).setMessage(consumeModel.getData().getMsgX())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> presenter.consumeDiamond(consumeModel.getData().getGoodid(), 1)).show();
    }

    @Override
    public void onTeamGiftSent() {
        // The team gift dialog stays open here, unlike the bag dialog in onBagGiftSent.
        presenter.loadAll();
    }

    @Override
    public void onBagGiftSent() {
        // praiseDialog is null until showBagGifts has run once.
        if (praiseDialog != null) {
            praiseDialog.dismiss();
        }
        presenter.loadAll();
    }

    @Override
    public void onDiamondConsumed(String money) {
        AppToast.getInstance().showMessage("兑换成功");
        // giftDialog is null until showTeamGifts has run, so the new balance only reaches an
        // existing dialog.
        if (giftDialog != null) {
            giftDialog.setCoinCount(money);
        }
    }

    @Override
    public void showGiftAnimation(String avatar, String nick, String text, String image) {
        // Shows only the nickname and the text as a toast.
        AppToast.getInstance().showMessage(nick + " " + text);
    }

    @Override
    public void startGiftCombo(String goodsId, String price, String money, int num) {
        if (giftDialog != null) {
            giftDialog.setCoinCount(money);
        }
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        // A retry reloads messages through the same presenter call as load-more.
        presenter.loadMessages();
    }

    /**
     * 聊天消息: 昵称、头像和内容；礼物消息显示礼物文字，图片消息显示图片。
     */
    private class MessageAdapter extends BaseMultiItemQuickAdapter<MessageModel, BaseViewHolder> {

        /**
         * Types 0 and 1 share one layout, so every message gets the same row. Registering both
         * lets either item type resolve to a layout.
         */
        MessageAdapter(List<MessageModel> data) {
            super(data);
            addItemType(0, R.layout.chat_room_list_item_left_new);
            addItemType(1, R.layout.chat_room_list_item_left_new);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageModel item) {
            MessageModel.MsgDataBean data = item.getMsgData();
            String content = data.getContent();
            // A gift message's text is its parts joined in order, with no separator; for example,
            // parts "a" and "b" give "ab". If gift content is null, the plain content is used.
            if (MessageModel.TYPE_GIFT.equals(item.getMsgType()) && data.getGiftContent() != null) {
                StringBuilder text = new StringBuilder();
                for (MessageModel.MsgDataBean.GiftContentBean part : data.getGiftContent()) {
                    text.append(part.getText());
                }
                content = text.toString();
            }
            // An image is shown only when the message has no text and does have a URL, so a gift
            // with text never shows one.
            boolean image = TextUtils.isEmpty(content) && !TextUtils.isEmpty(data.getUrl());
            helper.setText(R.id.nickname, data.getNick())
                    .setText(R.id.content, content)
                    .setVisible(R.id.image_layout, image);
            GlideImageLoader.getInstance().loadImage(data.getAvatar(), (ImageView) helper.getView(R.id.avatar));
            if (image) {
                GlideImageLoader.getInstance().loadImage(data.getUrl(), (ImageView) helper.getView(R.id.image));
            }
            // The listener is set on every bind because a recycled row must open the menu for its
            // current message.
            helper.itemView.setOnLongClickListener(v -> {
                showMenu(v, item);
                return true;
            });
        }
    }
}
