/*
 * Runs the chat pane of a live room: it shows the message list, the reply and voice input controls
 * and the per-message menus, while a LiveContract.Presenter does the network and storage work and
 * calls back into this fragment. newInstance puts the WPLiveModel in the arguments, onCreate reads
 * it, onCreateView builds the input panel and list view, and onViewCreated calls onRetry, which
 * starts the presenter. The presenter then picks one of three layouts (chat, notice or thanks);
 * showChatList creates the adapter that addMessage, addMessages, removeMessageById and
 * refreshMessage later update. State shared across methods includes the reply target
 * pendingMessage, the lazily created voice dialog, and one MediaPlayer whose playing row is
 * tracked by playingPosition. The presenter must be attached through accept before the view is
 * created, and showChatList must run before any message callback touches chatAdapter.
 */
package com.beltevio.wp.module.wanpluslive;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.LiveHistoryStore;
import com.beltevio.wp.dialog.ImagePreviewDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.dialog.UserTestInviteDialog;
import com.beltevio.wp.dialog.VoiceWaveDialogFragment;
import com.beltevio.wp.model.BlacklistManagementBean;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.WPLiveModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.tools.CommonUtils;
import com.beltevio.wp.tools.VoiceFileHelper;
import com.beltevio.wp.tools.ImagePicker;
import com.beltevio.wp.view.SoundWaveView;
import com.beltevio.wp.view.WPLiveGuestInputPanel;
import com.beltevio.wp.view.wppopupwindow.ChatMenuPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the view side of LiveContract.View2 and receives EasyPermissions grant and denial
 * callbacks for the storage/camera request (code 42) and the microphone request (code 43).
 */
public class WPLiveChatFragment extends BaseFragment implements LiveContract.View2, EasyPermissions.PermissionCallbacks {

    public static final boolean ENABLED = true;
    /**
     * Bundle key that newInstance writes and onCreate reads, so both must use this same constant.
     */
    private static final String KEY_LIVE_MODEL = "WPLiveModel";

    private ArrayList<BlacklistManagementBean.DataBean> blacklist;
    /**
     * Assigned only through accept; onRetry, showChatList and most callbacks dereference it, so it
     * must be set before onViewCreated runs.
     */
    LiveContract.Presenter presenter;

    private ImageView headerImageView;

    private View chatLayout;
    private View noticeLayout;
    private View thanksLayout;


    private WPLiveGuestInputPanel inputPanel;

    /**
     * Positions of the mute, report and reply entries in the list last built by buildMessageMenu,
     * or -1 when that entry is absent.
     */
    private int muteItemIndex;
    private int reportItemIndex;
    private int replyItemIndex;
    private int deleteItemIndex;
    /**
     * Wave height ratio from the previous update, used as the start value of the next animation so
     * the wave moves on from where it stopped.
     */
    float voiceWaveHeight;

    /**
     * Message being replied to, or null; setReplyTarget and clearReplyTarget keep it in step with
     * the quote shown in the input panel, and it is passed to the presenter with every text or
     * voice send.
     */
    MessageModel pendingMessage;

    /**
     * Created on the first startVoiceRecording call and reused afterwards; getDialogRect and
     * setVoiceDialogEnabled do nothing useful while it is still null.
     */
    private VoiceWaveDialogFragment voiceDialog;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WPLiveAdapter chatAdapter;
    /**
     * One player serves every voice message: each new playback calls reset on it, onStop stops it
     * and onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Adapter index of the voice message now playing, or -1; because new messages go in at index
     * 0, addMessage and addMessages shift it so it keeps pointing at the same row.
     */
    private int playingPosition = -1;

    private WPLiveModel liveModel;

    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView tipTextView;
    private TextView countTextView;

    private int lastScrollOffset;
    private ImageView emptyImageView;

    /**
     * Cached copy of the test status from GlobalKvStore, refreshed on each showUserTestInvite
     * call.
     */
    private String userTestStatus;

    /**
     * Row of the last bubble long-press, recorded by the listener set up in showChatList.
     */
    private int longClickPosition;

    /**
     * Builds menu labels for the message at index. The current user's own message gets only copy
     * and returns before the index fields are touched, so they keep their earlier values. For
     * other messages, the entries are added block by block, each block depending on alignment,
     * self-authorship and the chatroom admin flag. Example: an admin viewing another user's
     * right-aligned message, with isSplashShown true, gets report, delete and mute, then reply at
     * index 3 and mute at index 4, so replyItemIndex is 3, reportItemIndex is -1 and muteItemIndex
     * is 4.
     */
    private List<String> buildMessageMenu(int index) {
        List<String> menuItems = new ArrayList<>();

        if (chatAdapter.getData().get(index).getMsgData().getUid() == GlobalKvStore.getInstance().getUid()) {
            menuItems.add("复制");
            return menuItems;
        }

        if (chatAdapter.isLeftAligned(index) && chatAdapter.isTextMessage(index)) {
            menuItems.add("复制");
            menuItems.add("回复");
            menuItems.add("举报");
            menuItems.add("删除");
        }

        if (!chatAdapter.isLeftAligned(index) && liveModel.getData().getIsChatroomAdmin() == 1) {
            menuItems.add("举报");
            menuItems.add("删除");
            menuItems.add("禁言");
        }

        chatAdapter.isLeftAligned(index);

        if (liveModel.getData().getIsChatroomAdmin() == 1 && !chatAdapter.isLeftAligned(index) && !chatAdapter.isSelfMessage(index)) {
            replyItemIndex = menuItems.size();
            menuItems.add("回复");
        } else {
            replyItemIndex = -1;
        }

        if (liveModel.getData().getIsChatroomAdmin() != 1 && !chatAdapter.isLeftAligned(index) && !chatAdapter.isSelfMessage(index)) {
            reportItemIndex = menuItems.size();
            menuItems.add("举报");
        } else {
            reportItemIndex = -1;
        }

        // Because && binds tighter than ||, the mute entry is left out when isSplashShown is false
        // and the user is not an admin, or when the message is left-aligned, or when it is the
        // user's own.
        if (!BelteVioApp.isSplashShown() && liveModel.getData().getIsChatroomAdmin() != 1
                || chatAdapter.isLeftAligned(index) || chatAdapter.isSelfMessage(index)) {
            muteItemIndex = -1;
        } else {
            muteItemIndex = menuItems.size();
            menuItems.add("禁言");
        }
        return menuItems;
    }

    @Override
    @Subscribe
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {

        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        final View view = inflater.inflate(R.layout.fragment_wp_live, container, false);

        blacklist = new ArrayList<>();

        chatLayout = view.findViewById(R.id.wp_live_chat_layout);
        noticeLayout = view.findViewById(R.id.wp_live_notice_layout);
        thanksLayout = view.findViewById(R.id.wp_live_thanks_layout);

        inputPanel = (WPLiveGuestInputPanel) view.findViewById(R.id.guest_input_panel);

        inputPanel.setView(this);
        // The input starts collapsed unless the chatroom admin flag is exactly 1; this reads
        // liveModel, so onCreate must already have loaded it from the arguments.
        inputPanel.setInputCollapsed(!(liveModel.getData().getIsChatroomAdmin() == 1));

        if (liveModel.getData().getLiveStatus() == 3) {
            inputPanel.hideInputViews();
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Removing the item animator makes insertions and notifyItemChanged redraw rows in place,
        // without the default fade or move animations.
        recyclerView.setItemAnimator(null);
        // A touch going down on the list closes the soft keyboard; returning false leaves the
        // event unconsumed, so scrolling and item clicks still work.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputPanel.hideKeyboard();
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Sets the playing flag on the message data and, only when the row currently has a bound view,
     * swaps its voice icon for the frame animation and starts it.
     */
    private void startVoiceAnimation(int position) {
        chatAdapter.getData().get(position).getMsgData().setIsPlaying(1);

        final ImageView audioImage = (ImageView) chatAdapter.getViewByPosition(position, R.id.voice_image);

        if (audioImage != null) {
            final AnimationDrawable anim = (AnimationDrawable) ContextCompat.getDrawable(audioImage.getContext(),
                    R.drawable.wp_live_voice_play_animation);
            audioImage.setImageDrawable(anim);
            anim.start();
        }
    }

    /**
     * Plays one voice message. A non-zero message id is added to the presenter's id set and saved
     * in LiveHistoryStore under this chatroom, so the adapter, which shares that set, can mark the
     * message as heard. The local file is preferred over the remote url. Completion, error and
     * setup failure all restore the grey icon and clear playingPosition; a setup failure also
     * deletes the file at the chosen path.
     */
    private void playVoice(int position) {
        String voicePath;

        long messageId = chatAdapter.getData().get(position).getMsgData().getMessageId();
        if (messageId != 0) {
            presenter.getMessageIds().add(messageId);
            LiveHistoryStore.getInstance().insertMessage(liveModel.getData().getChatroomId(), messageId);
        }

        if (TextUtils.isEmpty(chatAdapter.getData().get(position).getMsgData().getLocalPath())) {
            voicePath = chatAdapter.getData().get(position).getMsgData().getUrl();
        } else {
            voicePath = chatAdapter.getData().get(position).getMsgData().getLocalPath();
        }

        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed, whatever the previous playback left behind.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voicePath);
            mediaPlayer.setOnCompletionListener(mp -> {
                stopVoiceAnimation(playingPosition);
                playingPosition = -1;
            });
            // Returning true marks the error as handled, so MediaPlayer does not call the
            // completion listener as well.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopVoiceAnimation(playingPosition);
                playingPosition = -1;
                return true;
            });
            mediaPlayer.setOnPreparedListener(mp -> mp.start());
            // Preparing asynchronously keeps the UI thread free; playback only begins when the
            // prepared listener calls start.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopVoiceAnimation(playingPosition);
            playingPosition = -1;
            VoiceFileHelper.deleteVoiceFile(voicePath);
        }
    }

    /**
     * Handles a tap on a voice message. Whatever was playing is reset and its icon restored;
     * playback then restarts unless the same row was tapped while it was still playing. Example:
     * row 2 playing, row 5 tapped: row 2 goes grey and row 5 starts. Row 5 tapped again while
     * playing: it stops. Row 5 tapped after it has finished: it plays again.
     */
    private void toggleVoicePlayback(int position) {
        int oldPosition = playingPosition;
        playingPosition = position;

        // isPlaying is read before reset, because reset clears the state the stop-or-restart
        // decision depends on.
        final boolean isMediaPlayerPlaying = mediaPlayer.isPlaying();
        mediaPlayer.reset();

        if (oldPosition != -1) {
            stopVoiceAnimation(oldPosition);
        }

        if (oldPosition != playingPosition || !isMediaPlayerPlaying) {

            String voicePath;

            MessageModel model = chatAdapter.getData().get(position);
            if (TextUtils.isEmpty(model.getMsgData().getLocalPath())) {
                voicePath = model.getMsgData().getUrl();
            } else {
                // 本地消息
                voicePath = model.getMsgData().getLocalPath();
            }

            startVoiceAnimation(playingPosition);
            playVoice(playingPosition);
        }
    }

    /**
     * Clears the playing flag in the data and, when the row has a bound view, puts back the static
     * grey voice icon.
     */
    private void stopVoiceAnimation(int position) {
        chatAdapter.getData().get(position).getMsgData().setIsPlaying(0);

        ImageView view = (ImageView) chatAdapter.getViewByPosition(position, R.id.voice_image);
        if (view != null) {
            view.setImageResource(R.drawable.wp_live_voice_grey);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting the presenter here means every fresh view triggers presenter.start(), which
        // then calls one of showChatList, showNoticeState or showThanksState.
        onRetry();
    }

    @Override
    public void accept(LiveContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the chat layout and builds the list from scratch; chatAdapter is created only here.
     * The adapter is bound to the list, and load-more is wired to history paging, before the
     * presenter is asked to join the room and load history.
     */
    @Override
    public void showChatList() {

        chatLayout.setVisibility(View.VISIBLE);
        noticeLayout.setVisibility(View.GONE);
        thanksLayout.setVisibility(View.GONE);

        // The layout is reversed, so index 0 is drawn at the bottom: the newest message lives at
        // position 0 and older history is appended at the end of the data, at the top of the
        // screen.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no data and shares the presenter's message-id set, the same set
        // playVoice adds to.
        chatAdapter = new WPLiveAdapter(null, presenter.getMessageIds());
        chatAdapter.bindToRecyclerView(recyclerView);

        chatAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadHistory();
            }
        }, recyclerView);

        chatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                longClickPosition = position;
                // Only records the row and returns false, leaving the long press unconsumed.
                return false;
            }
        });

        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.retry) {
                    MessageModel message = chatAdapter.getItem(position);
                    // A tap on the retry control sends the message again only when its id is -1L;
                    // other ids are ignored.
                    if (message != null && message.getMsgData().getMessageId() == -1L) {
                        presenter.sendMessage(message);
                    }
                } else if (view.getId() == R.id.bubble) {
                    // Bubble taps pick one of five fixed menus based on authorship, the admin
                    // flag, isSplashShown and putLeft. Each listener's menuItemIndex is the
                    // position in the list that was shown, so changing a list's order means
                    // changing its switch to match. Messages that are not QC:TextMsg get no menu
                    // from this branch.
                    List<String> adminMenu = new ArrayList<>();
                    adminMenu.add("复制");
                    adminMenu.add("回复");
                    adminMenu.add("举报");
                    adminMenu.add("删除");
                    adminMenu.add("永久禁言");

                    List<String> guestMenu = new ArrayList<>();
                    guestMenu.add("复制");
                    guestMenu.add("举报");

                    List<String> normalUserMenu = new ArrayList<>();
                    normalUserMenu.add("复制");
                    normalUserMenu.add("回复");

                    List<String> adminNormalMessageMenu = new ArrayList<>();
                    adminNormalMessageMenu.add("复制");
                    adminNormalMessageMenu.add("回复");
                    adminNormalMessageMenu.add("举报");
                    adminNormalMessageMenu.add("删除");

                    List<String> selfTextMessageMenu = new ArrayList<String>();
                    selfTextMessageMenu.add("复制");

                    ChatMenuPopup popup = new ChatMenuPopup(view.getContext());
                    MessageModel message = chatAdapter.getData().get(position);
                    // The popup is anchored at the horizontal centre of the bubble and its top
                    // edge in window coordinates; for example, a bubble at x 100 with width 300
                    // gives x0 = 250.
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int w = view.getMeasuredWidth();
                    int x0 = location[0] + w / 2;
                    // This branch is checked first, so the user's own text messages get copy only,
                    // even when the user is an admin.
                    if (message.getMsgData().getUid() == GlobalKvStore.getInstance().getUid() && message.getMsgType().equals("QC:TextMsg")) {
                        popup.showMenu(view, 0, x0, location[1], selfTextMessageMenu, new ChatMenuPopup.MenuListener() {
                            @Override
                            public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                if (message.getMsgType().equals("QC:TextMsg")) {
                                    CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                }
                            }

                            @Override
                            public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                return true;
                            }
                        });
                    } else if (liveModel.getData().getIsChatroomAdmin() == 1 && message.getMsgType().equals("QC:TextMsg")) {
                        // For admins, left-aligned text messages get no menu at all; only the
                        // other alignment shows the four-item admin menu.
                        if (!chatAdapter.isLeftAligned(position)) {
                            popup.showMenu(view, 0, x0, location[1], adminNormalMessageMenu, new ChatMenuPopup.MenuListener() {
                                @Override
                                public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                    switch (menuItemIndex) {
                                        case 0:
                                            if (message.getMsgType().equals("QC:TextMsg")) {
                                                CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                            }
                                            break;
                                        case 1:
                                            setReplyTarget(message);
                                            break;
                                        case 2:
                                            ListBottomSheetDialog2 reportDialog = new ListBottomSheetDialog2(getActivity(), Arrays.asList(ReportRequest.reportReasons), 0, (which, extra) -> {
                                                // 选项框中有一项的选项为其他，则显示dialog，否则直接调用举报接口
                                                if (which < ReportRequest.reportReasons.length - 1) {
                                                    presenter.reportUser(message, ReportRequest.reportReasons[which]);
                                                } else {
                                                    ReportReasonDialog.newInstance(new ChatReportListener(WPLiveChatFragment.this, message)).show(getFragmentManager(), ReportReasonDialog.class.getSimpleName());
                                                }
                                            });
                                            reportDialog.show();
                                            break;
                                        case 3:
                                            presenter.deleteMessage(message);
                                            break;
                                        case 4:
                                            presenter.banUser(message);
                                            break;
                                    }
                                }

                                @Override
                                public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                    return true;
                                }
                            });
                        }
                    } else if (!BelteVioApp.isSplashShown() && message.getMsgData().getUid() != GlobalKvStore.getInstance().getUid() && message.getMsgType().equals("QC:TextMsg")) {
                        if (message.getMsgData().getPutLeft() != 1) {
                            popup.showMenu(view, 0, x0, location[1], guestMenu, new ChatMenuPopup.MenuListener() {
                                @Override
                                public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                    switch (menuItemIndex) {
                                        case 0:
                                            if (message.getMsgType().equals("QC:TextMsg")) {
                                                CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                            }
                                            break;
                                        case 1:
                                            ListBottomSheetDialog2 reportDialog = new ListBottomSheetDialog2(getActivity(), Arrays.asList(ReportRequest.reportReasons), 0, (which, extra) -> {
                                                // 选项框中有一项的选项为其他，则显示dialog，否则直接调用举报接口
                                                if (which < ReportRequest.reportReasons.length - 1) {
                                                    presenter.reportUser(message, ReportRequest.reportReasons[which]);
                                                } else {
                                                    ReportReasonDialog.newInstance(new ChatReportListener(WPLiveChatFragment.this, message)).show(getFragmentManager(), ReportReasonDialog.class.getSimpleName());
                                                }
                                            });
                                            reportDialog.show();
                                            break;
                                    }
                                }

                                @Override
                                public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                    return true;
                                }
                            });
                        } else {
                            popup.showMenu(view, 0, x0, location[1], selfTextMessageMenu, new ChatMenuPopup.MenuListener() {
                                @Override
                                public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                    if (message.getMsgType().equals("QC:TextMsg")) {
                                        CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                    }
                                }

                                @Override
                                public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                    return true;
                                }
                            });
                        }
                    } else if (BelteVioApp.isSplashShown() && message.getMsgData().getUid() != GlobalKvStore.getInstance().getUid() && message.getMsgType().equals("QC:TextMsg")) {
                        if (message.getMsgData().getPutLeft() != 1) {
                            popup.showMenu(view, 0, x0, location[1], adminMenu, new ChatMenuPopup.MenuListener() {
                                @Override
                                public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                    switch (menuItemIndex) {
                                        case 0:
                                            if (message.getMsgType().equals("QC:TextMsg")) {
                                                CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                            }
                                            break;
                                        case 1:
                                            setReplyTarget(message);
                                            break;
                                        case 2:
                                            ListBottomSheetDialog2 reportDialog = new ListBottomSheetDialog2(getActivity(), Arrays.asList(ReportRequest.reportReasons), 0, (which, extra) -> {
                                                // 选项框中有一项的选项为其他，则显示dialog，否则直接调用举报接口
                                                if (which < ReportRequest.reportReasons.length - 1) {
                                                    presenter.reportUser(message, ReportRequest.reportReasons[which]);
                                                } else {
                                                    ReportReasonDialog.newInstance(new ChatReportListener(WPLiveChatFragment.this, message)).show(getFragmentManager(), ReportReasonDialog.class.getSimpleName());
                                                }
                                            });
                                            reportDialog.show();
                                            break;
                                        case 3:
                                            presenter.deleteMessage(message);
                                            break;
                                        case 4:
                                            presenter.banUser(message);
                                            break;
                                    }
                                }

                                @Override
                                public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                    return true;
                                }
                            });
                        } else {
                            popup.showMenu(view, 0, x0, location[1], normalUserMenu, new ChatMenuPopup.MenuListener() {
                                @Override
                                public void onMenuItemClick(View anchorView, int whichPopup, int menuItemIndex) {
                                    switch (menuItemIndex) {
                                        case 0:
                                            if (message.getMsgType().equals("QC:TextMsg")) {
                                                CommonUtils.copyToClipboard(getContext(), message.getMsgData().getContent());
                                            }
                                            break;
                                        case 1:
                                            setReplyTarget(message);
                                            break;
                                    }
                                }

                                @Override
                                public boolean interceptClick(View view, View anchorView, int anchorIndex) {
                                    return true;
                                }
                            });
                        }
                    }
                } else {
                    // Taps on child views other than retry and bubble are handled by message type:
                    // images open a one-picture preview and voice messages toggle playback; other
                    // types do nothing.
                    MessageModel message = chatAdapter.getData().get(position);
                    switch (message.getMsgType()) {
                        case "QC:ImageMsg":
                            Context context = getContext();
                            // The remote url is used when there is no local file; otherwise
                            // ImagePicker converts the local path into the form the preview
                            // expects.
                            String imagePath = TextUtils.isEmpty(message.getMsgData().getLocalPath()) ? message.getMsgData().getUrl() : ImagePicker.changeLocalImagePathToUri(message.getMsgData().getLocalPath());
                            ImagePreviewDialog previewDialog = new ImagePreviewDialog(context, Arrays.asList(imagePath), 0, true);
                            previewDialog.show();
                            break;
                        case "QC:AudioMsg":
                            toggleVoicePlayback(position);
                            break;
                    }
                }
            }
        });

        // Both calls come after bindToRecyclerView, so messages the presenter delivers already
        // have an adapter and list to land in.
        presenter.joinChatroom();
        presenter.loadHistory();
    }

    @Override
    public void showNoticeState() {
        chatLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.VISIBLE);
        thanksLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean showUserTestInvite() {
        // A status of "1" (the community test passed, as saved at login) suppresses the invite and
        // returns false.
        userTestStatus = GlobalKvStore.getInstance().getTestStatus();
        // Returns true only when the dialog was shown; its positive button opens an in-app web
        // page whose url BaseRequest.buildUrl builds from the fixed query and empty parameter
        // collections.
        if (userTestStatus.equals("1")) {
            return false;
        }
        UserTestInviteDialog inviteDialog = new UserTestInviteDialog();
        inviteDialog.setListener(new UserTestInviteDialog.PositiveClickListener() {
            @Override
            public void onPositiveClick() {
                String url = BaseRequest.buildUrl("c=App_Club&m=test", new HashMap<String, Object>(), new HashSet());
                WebActivity.start(getContext(), url, true, "");
            }
        });
        inviteDialog.show(getFragmentManager(), UserTestInviteDialog.class.getSimpleName());
        return true;
    }

    @Override
    public void showThanksState() {
        chatLayout.setVisibility(View.GONE);
        noticeLayout.setVisibility(View.GONE);
        thanksLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passing the result to EasyPermissions is what re-runs the @AfterPermissionGranted(42)
        // method after a grant and routes denials to onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void sendText(String content) {
        // The current reply target goes with the text, and may be null; clearing it afterwards is
        // left to clearReplyTarget.
        presenter.sendText(content, pendingMessage);
    }

    @Override
    public void sendImage(String path) {
        presenter.sendImage(path);
    }

    @Override
    public void setInputHint(String hint, boolean enabled) {
        // The hint and the enabled state are set together; disableInputWithHint is this call with
        // enabled false.
        inputPanel.setHint(hint);
        inputPanel.setEnabled(enabled);
    }

    @Override
    public void disableInputWithHint(String hint) {
        setInputHint(hint, false);
    }

    @Override
    @AfterPermissionGranted(42)
    public void pickImageOrCamera() {
        // Once both permissions are granted, the @AfterPermissionGranted(42) annotation makes
        // EasyPermissions call this method again, so the picker opens without a second tap.
        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            // A single pick is returned through request code 666 in onActivityResult.
            MultiImageSelector.create()
                    .showCamera(true)
                    .single()
                    .count(1)
                    .start(this, 666);
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要 存储空间 权限", 42, perms);
        }
    }

    @Override
    public void setReplyTarget(MessageModel message) {
        // The quote shows the target's nick and content, and later text or voice sends carry this
        // message until clearReplyTarget runs.
        pendingMessage = message;
        inputPanel.showQuote(pendingMessage.getMsgData().getNick(), pendingMessage.getMsgData().getContent());
    }

    @Override
    public void clearReplyTarget() {
        pendingMessage = null;
        inputPanel.hideQuote();
    }

    @Override
    public void removeMessageById(long messageId) {
        // Scans the whole adapter list and removes each row whose message id equals messageId.
        List<MessageModel> msgList = chatAdapter.getData();
        for (int i = 0; i < msgList.size(); i++) {
            MessageModel model = msgList.get(i);
            if (model.getMsgData().getMessageId() == messageId) {
                chatAdapter.remove(i);
            }
        }
    }

    @Override
    public void setSendButtonEnabled(boolean enabled) {
        inputPanel.setSendButtonEnabled(enabled);
    }

    @Override
    public void sendPendingMessage(boolean forceDelete) {
        // The voice dialog is dismissed with state loss allowed, so this also works after the
        // fragment's state has been saved; if dismissing throws, sendVoice is still called from
        // the catch block.
        try {
            if (voiceDialog != null) {
                voiceDialog.dismissAllowingStateLoss();
            }
            presenter.sendVoice(forceDelete, pendingMessage);
        } catch (Exception e) {
            presenter.sendVoice(forceDelete, pendingMessage);
            e.printStackTrace();
        }
    }

    @Override
    public void updateVoiceWave(int listenedDb, int realDb) {
        // Runs only while the voice dialog is visible. The level is divided by 100 to get the wave
        // ratio, for example 60 becomes 0.6, and the wave animates over 100 ms from the previous
        // ratio to the new one.
        if (voiceDialog != null && voiceDialog.isVisible()) {

            voiceDialog.setTime(realDb);
            SoundWaveView s = voiceDialog.getSoundWaveView();
            ObjectAnimator.ofFloat(s, "waveHeightRatio", voiceWaveHeight, listenedDb / 100f).setDuration(100).start();
            voiceWaveHeight = listenedDb / 100f;
        }
    }

    @Override
    public void scrollToBottom() {
        // Position 0 is the newest message, and the reversed layout draws it at the bottom.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void clearInput() {
        inputPanel.clearInput();
    }

    @Override
    public Rect getDialogRect() {
        // Returns null until startVoiceRecording has created the dialog.
        if (voiceDialog != null) {
            return voiceDialog.getDeleteButtonRect();
        }
        return null;
    }

    @Override
    public void startVoiceRecording() {
        // Without permission this asks for it under code 43; no method is re-run on that grant, so
        // the user has to start recording again.
        String[] perms = {"android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            if (voiceDialog == null) {
                voiceDialog = new VoiceWaveDialogFragment();
            }
            // If showing the dialog throws, presenter.startRecording is skipped as well, because
            // both calls share the try block.
            try {
                voiceDialog.show(getFragmentManager(), VoiceWaveDialogFragment.class.getSimpleName());
                presenter.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要 麦克风 权限", 43, perms);
        }
    }

    @Override
    public void setVoiceDialogEnabled(boolean enabled) {
        if (voiceDialog != null) {
            // Passes the flag to the dialog's delete-button selection state; nothing happens
            // before the dialog exists.
            voiceDialog.setDeleteSelected(enabled);
        }
    }

    @Override
    public void addMessages(List<MessageModel> messages, boolean isHistory) {

        // History is appended at the end of the data, which is the top of the screen; live
        // messages go in at index 0, the bottom.
        final int pos = isHistory ? chatAdapter.getData().size() : 0;
        chatAdapter.addData(pos, messages);

        //Position == 0是最新消息，不然是历史消息
        if (!isHistory) {
            // canScrollVertically(1) is false when the list is already at its newest end, so the
            // view only follows new messages when the user is not scrolled back into history.
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.scrollToPosition(isHistory ? chatAdapter.getData().size() - 1 : 0);
            }

            // The playing index moves up by the number of inserted rows; for example, playing at 3
            // with 2 new messages becomes 5.
            if (playingPosition != -1) {
                playingPosition += messages.size();
            }
        }
    }

    @Override
    public void finishLoadMore(boolean isLiveEnded) {
        // loadMoreEnd stops further history requests, while loadMoreComplete allows the next
        // load-more to fire.
        if (isLiveEnded) {
            chatAdapter.loadMoreEnd();
        } else {
            chatAdapter.loadMoreComplete();
        }
    }

    @Override
    protected void onRetry() {
        // onViewCreated calls this as well, so each call restarts the presenter flow from the
        // beginning.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 666 matches the selector started in pickImageOrCamera; only a result holding
        // exactly one path is sent.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
            if (resultList != null && resultList.size() == 1) {
                sendImage(resultList.get(0));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The visibility hint can arrive before the fragment is attached, when its views do not
        // exist yet, so nothing is done until isAdded is true.
        if (!isAdded()) {
            return;
        }

        if (isVisibleToUser) {
            presenter.registerBus();
        } else {
            inputPanel.hideKeyboard();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only stops playback: the animation flag and playingPosition keep their values. An
        // IllegalStateException from the player is ignored so that onStop always completes.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            // the player is not in a state that allows stopping
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Leaves the chatroom, drops the presenter's bus registration and releases the player;
        // after release the player cannot be used again, so this fragment instance cannot play
        // voice afterwards.
        EventBus.getDefault().unregister(getActivity());
        presenter.quitChatroom();
        presenter.unregisterBus();
        mediaPlayer.release();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments liveModel stays null, and onCreateView would then fail reading it, so
        // instances should be created through newInstance.
        if (getArguments() != null) {
            liveModel = (WPLiveModel) getArguments().getSerializable(KEY_LIVE_MODEL);
        }
    }

    /**
     * Stores the model as a Serializable argument, which onCreate reads back.
     */
    public static WPLiveChatFragment newInstance(WPLiveModel liveModel) {
        WPLiveChatFragment fragment = new WPLiveChatFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_LIVE_MODEL, liveModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void addMessage(MessageModel message, boolean isHistory) {
        // Same placement rules as addMessages for a single message: history at the end, live
        // messages at index 0.
        final int pos = isHistory ? chatAdapter.getData().size() : 0;

        chatAdapter.addData(pos, message);

        //Position == 0是最新消息，不然是历史消息
        if (!isHistory) {
            if (!recyclerView.canScrollVertically(1)) {
                recyclerView.scrollToPosition(isHistory ? chatAdapter.getData().size() - 1 : 0);
            }

            if (playingPosition != -1) {
                // One row is inserted at index 0, so the playing row's index grows by one.
                playingPosition++;
            }

        }
    }

    @Override
    public void refreshMessage(MessageModel message) {
        // The lookup uses indexOf, which goes by the model's equals, and the row is redrawn only
        // when the message is found.
        final int idx = chatAdapter.getData().indexOf(message);
        if (idx != -1) {
            chatAdapter.notifyItemChanged(idx);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A settings dialog appears only when a permission was permanently denied; an ordinary
        // denial does nothing. The rationale for code 42 names storage and camera, and for code 43
        // the microphone.
        if (requestCode == 42) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) new AppSettingsDialog.Builder(this).setRationale("由于您之前拒绝了权限申请，使用本功能前请到应用信息界面手动授予【存储空间】和【相机】权限").setPositiveButton(android.R.string.ok).setNegativeButton(android.R.string.cancel).build().show();
        } else if (requestCode == 43) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) new AppSettingsDialog.Builder(this).setRationale("由于您之前拒绝了权限申请，使用本功能前请到应用信息界面手动授予【麦克风】权限").setPositiveButton(android.R.string.ok).setNegativeButton(android.R.string.cancel).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
