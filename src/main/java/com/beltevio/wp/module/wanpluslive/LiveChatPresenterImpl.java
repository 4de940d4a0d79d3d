/*
 * Runs the chat side of a live session screen. It picks which state the view shows, joins and
 * leaves the IM group, sends text, image and voice input, pages server-side history, and feeds
 * incoming IM messages to the view. Every outgoing item is a MessageModel serialised to JSON
 * inside a single TIMTextElem, and incoming text elements are parsed back with
 * MessageModel.fromJSON. Each successful IM send is followed by reportMessage, which posts the
 * same JSON to the server. In this class only a successful joinChatroom assigns conversation, so
 * every send path needs that join first. registerBus and unregisterBus bracket EventBus delivery,
 * and lastMessageId carries the history cursor from one loadHistory call to the next.
 */
package com.beltevio.wp.module.wanpluslive;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.database.LiveHistoryStore;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.WPIMListLog;
import com.beltevio.wp.model.WPLiveModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.VoiceFileHelper;
import com.beltevio.wp.tools.VoiceRecorder;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import com.beltevio.framework.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LiveContract.Presenter. It holds the view and activity for its lifetime and builds
 * every server request from the same itemtype 2 / itemid pair.
 */
public class LiveChatPresenterImpl implements LiveContract.Presenter {

    /**
     * Used as the HTTP tag for reportMessage, reportViolation and loadHistory, and handed to
     * VoiceRecorder.startRecording.
     */
    private Activity activity;
    /**
     * Package-private. The constructor passes this presenter to it through accept before any other
     * field is set.
     */
    LiveContract.View2 view;
    /**
     * Sent as "itemid" (or "scheduleid" in reportUser) in every server request this class makes.
     */
    private int itemId;
    /**
     * Supplies the chatroom id and the admin, pay and live status flags that start and
     * joinChatroom test. updateLiveModel replaces it.
     */
    private WPLiveModel liveModel;
    /**
     * Stays null until applyJoinGroup succeeds in joinChatroom. Every send path dereferences it,
     * so sending needs a successful join first.
     */
    TIMConversation conversation;
    /**
     * Keeps joinChatroom from applying twice. It is set true only on join success, and cleared by
     * either outcome of quitChatroom.
     */
    private boolean joined = false;

    /**
     * Created lazily by startRecording and reused across recordings. unregisterBus discards and
     * drops it, so the next startRecording builds a fresh one.
     */
    private VoiceRecorder recorder;
    /**
     * Overwritten by each startRecording. sendVoice uploads whatever path it holds at that moment.
     */
    private String recordPath;

    /**
     * History cursor sent as "flag". It starts at 0 and, after each non-empty page, becomes the
     * message id of that page's last entry.
     */
    private long lastMessageId;
    /**
     * Loaded once in the constructor, keyed by chatroom id. This class only hands it out through
     * getMessageIds and never changes it.
     */
    private List<Long> messageIds;

    /**
     * liveModel and its data must be non-null here, because the constructor reads the chatroom id
     * at once to load the stored message ids.
     */
    public LiveChatPresenterImpl(Activity activity, LiveContract.View2 view,
                                 WPLiveModel liveModel, int itemId) {
        this.activity = activity;
        this.view = view;
        this.view.accept(this);
        this.liveModel = liveModel;
        this.itemId = itemId;
        messageIds = LiveHistoryStore.getInstance().getMessageIds(this.liveModel.getData().getChatroomId());
    }

    /**
     * Accepts only exact matches on the three types text, image and audio. Delete notices and any
     * other type return false and are filtered out of history and live batches.
     */
    private boolean isSupportedMessage(MessageModel messageModel) {
        return messageModel.getMsgType().equals("QC:TextMsg") ||
                messageModel.getMsgType().equals("QC:ImageMsg") ||
                messageModel.getMsgType().equals("QC:AudioMsg");
    }

    /**
     * Posts the message JSON to the reportLog endpoint after a successful IM send. The success
     * body is ignored, and no error override exists, so failures fall to JsonCallback's own
     * defaults.
     */
    final void reportMessage(MessageModel messageModel) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "reportLog");
        params.put("server", "QCloud");
        params.put("itemtype", 2);
        params.put("itemid", itemId);

        // Passes an empty set as the second argument, where the join, delete and ban requests pass
        // null.
        String url = BaseRequest.buildSignedUrl(params, new HashSet<>());
        HttpClient2.post(url)
                .params("content", messageModel.toJSON())
                .tag(activity)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data, Call call, Response response) {}
                });
    }

    /**
     * Same request as reportMessage with one added parameter, isViolations=true. sendText uses it
     * when the server text check rejects a message.
     */
    final void reportViolation(MessageModel messageModel) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "reportLog");
        params.put("server", "QCloud");
        params.put("itemtype", 2);
        params.put("itemid", itemId);
        params.put("isViolations", true);

        String url = BaseRequest.buildSignedUrl(params, new HashSet<>());
        HttpClient2.post(url)
                .params("content", messageModel.toJSON())
                .tag(activity)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data, Call call, Response response) {}
                });
    }

    /**
     * Fetches one page of history in reverse order, starting from lastMessageId. Unsupported
     * entries are dropped, the rest go to the view flagged as history, and the cursor advances.
     * For example, a first call sends flag=0; if the page's last kept message has id 880, the next
     * call sends flag=880. A page whose entries are all filtered out leaves the cursor where it
     * was.
     */
    @Override
    public void loadHistory() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "listLog");
        params.put("server", "QCloud");
        params.put("itemtype", 2);
        params.put("itemid", itemId);
        params.put("flag", lastMessageId);
        params.put("reverse", 1);

        String url = BaseRequest.buildSignedUrl(params, new HashSet<>());
        HttpClient2.get(url).tag(activity)
                .execute(new JsonCallback<WPIMListLog>() {
                    @Override
                    public void onSuccess(WPIMListLog wpimListLog, Call call, Response response) {
                        // A null list skips the filtering and adding, but still reaches
                        // finishLoadMore below.
                        List<MessageModel> messages = wpimListLog.getData().getList();
                        if (messages != null && messages.size() > 0) {
                            // Removal goes through the Iterator because removing from a List
                            // inside a for-each loop throws ConcurrentModificationException.
                            Iterator<MessageModel> iterator = messages.iterator();
                            while (iterator.hasNext()) {
                                MessageModel messageModel = iterator.next();
                                if (!isSupportedMessage(messageModel)) {
                                    iterator.remove();
                                }
                            }
                            for(MessageModel messageModel : messages){
                                if(messageModel.getMsgType().equals("QC:AudioMsg")){
                                }
                            }
                            // true marks these as history. onNewMessages passes false for live
                            // messages.
                            view.addMessages(messages, true);
                            // The list can be empty here when every entry was unsupported. This
                            // check keeps get(size - 1) from running on an empty list.
                            if (!messages.isEmpty()) {
                                lastMessageId = messages.get(messages.size() - 1).getMsgData().getMessageId();
                            }
                        }

                        // isIsEnd == 1 tells the view no more pages exist. It runs for empty and
                        // null pages too, so the load-more spinner always stops.
                        view.finishLoadMore(wpimListLog.getData().isIsEnd() == 1);
                    }
                });
    }

    @Override
    public void registerBus() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            Logger.log("live123");
        }
    }

    /**
     * Discards any recording in progress before unregistering, so no half-finished voice file is
     * left recording after the screen stops listening. A recorder failure is printed and does not
     * stop the unregister.
     */
    @Override
    public void unregisterBus() {
        try {
            if (recorder != null) {
                recorder.discardRecording();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * joined is cleared in both callbacks, so a later joinChatroom always tries again, whether or
     * not the quit succeeded.
     */
    @Override
    public void quitChatroom() {
        TIMGroupManager.getInstance().quitGroup(liveModel.getData().getChatroomId(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                joined = false;
            }

            @Override
            public void onSuccess() {
                joined = false;
            }
        });
    }

    /**
     * Joins only when the user is chatroom admin and liveStatus is not 3, or when payStatus is 2
     * and liveStatus is exactly 2. For example, an admin at liveStatus 1 joins, but a paid viewer
     * at liveStatus 1 or 3 gets the disabled hint instead.
     */
    @Override
    public void joinChatroom() {

        if ((liveModel.getData().getIsChatroomAdmin() == 1 &&
                liveModel.getData().getLiveStatus() != 3) ||
                (liveModel.getData().getPayStatus() == 2 && liveModel.getData().getLiveStatus() == 2)) {

            // When already joined, the call does nothing, not even the loading hint.
            if (!joined) {
                view.setInputHint("加载中", false);

                // The hint shown before applying keeps the input disabled until one of the
                // callbacks below replaces it.
                TIMGroupManager.getInstance().applyJoinGroup(liveModel.getData().getChatroomId(), "", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // On these codes the chatroom is created on the server, then joining is retried
                        if (code == 10010 || code == 10015) {
                            view.setInputHint("正在创建聊天室", false);

                            // Asks the server to create the chatroom for this item. Success
                            // re-enters joinChatroom, which re-checks liveModel's status and, with
                            // joined still false, applies again.
                            final HashMap<String, Object> params = new HashMap<>();
                            params.put("c", "App_IM");
                            params.put("m", "createAVChatroom");
                            params.put("itemtype", 2);
                            params.put("itemid", itemId);
                            params.put("server", "QCloud");

                            String url = BaseRequest.buildSignedUrl(params, null);
                            HttpClient2.get(url)
                                    .execute(new JsonCallback<BaseModel>() {
                                        @Override
                                        public void onBLError(int blCode, int httpCode, String message) {
                                            super.onBLError(blCode, httpCode, message);
                                            // Both failure paths leave input disabled with the
                                            // server or exception message as hint, and no retry
                                            // follows.
                                            view.disableInputWithHint(message);
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            view.disableInputWithHint(e.getMessage());
                                        }

                                        @Override
                                        public void onSuccess(BaseModel roomModel, Call call, Response response) {
                                            joinChatroom();
                                        }
                                    });
                        } else {
                            // Any other code disables input with a hint built from the numeric
                            // code and the SDK's description.
                            view.disableInputWithHint(String.format(Locale.getDefault(), "错误：%d，%s", code, desc));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // joined is set before the conversation is fetched. The Group conversation
                        // keyed by the same chatroom id is the one every send path uses.
                        joined = true;

                        view.setInputHint("说点什么", true);
                        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                                liveModel.getData().getChatroomId());
                    }
                });
            }
        } else {
            view.disableInputWithHint("Live 已经结束");
        }
    }

    /**
     * Picks the view state. Admins, and paid users at liveStatus 2 or higher, see the chat list.
     * Other paid users see the thanks state, and everyone else sees the notice state. The test
     * differs from joinChatroom's: payStatus 2 with liveStatus 3 shows the list, but joinChatroom
     * then refuses and disables input.
     */
    @Override
    public void start() {
        if(liveModel.getData().getIsChatroomAdmin()==1||((liveModel.getData().getPayStatus()==2)&&liveModel.getData().getLiveStatus()>=2)){
            view.showChatList();
        }else {
            if(liveModel.getData().getPayStatus()==2){
                view.showThanksState();
            }else{
                view.showNoticeState();
            }

        }
    }

    /**
     * Calling again while a recorder exists reuses it and replaces recordPath with the new path it
     * returns.
     */
    @Override
    public void startRecording() {
        if (recorder == null) {
            recorder = new VoiceRecorder();
        }
        recordPath = recorder.startRecording(activity);
    }

    /**
     * Sends a MessageModel the view already holds. It disables the send button, stamps local time,
     * and refreshes the entry before choosing a path by msgType. A type other than the three cases
     * only gets that refresh. For image and audio, an empty URL means the local file is uploaded
     * first.
     */
    @Override
    public void sendMessage(MessageModel messageModel) {

        view.setSendButtonEnabled(false);
        messageModel.setTimestamp(System.currentTimeMillis());
        view.refreshMessage(messageModel);

        switch (messageModel.getMsgType()) {

            case "QC:TextMsg":
            {
                view.setSendButtonEnabled(false);

                TIMMessage timMessage = new TIMMessage();
                TIMTextElem timTextElem = new TIMTextElem();
                // The whole model travels as JSON inside one text element. onNewMessages and other
                // clients decode only that text element.
                timTextElem.setText(messageModel.toJSON());
                timMessage.addElement(timTextElem);
                conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        // The IM timestamp is in seconds, so it is multiplied by 1000 to match the
                        // millisecond local stamp set earlier. For example, 1,700,000,000 becomes
                        // 1,700,000,000,000.
                        messageModel.setTimestamp(timMessage.timestamp() * 1000);
                        messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                        view.refreshMessage(messageModel);

                        // Only a confirmed send is reported to the server, after the SDK's id and
                        // time have replaced the local ones.
                        reportMessage(messageModel);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A message id of -1 is how the view learns the send failed. Every failure
                        // callback in this class that touches a model uses the same marker.
                        messageModel.getMsgData().setMessageId(-1);
                        view.refreshMessage(messageModel);
                        // Only the text paths give code 10017 its own toast. Every other code
                        // shows the generic network toast.
                        if (code == 10017) {
                            AppToast.getInstance().showMessage("已被禁言");
                        } else {
                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    }
                });
            }
            break;

            case "QC:AudioMsg":
            {
                // An audio message without a remote URL is uploaded from its local path. On
                // success the URL is filled in and the message is sent.
                if (TextUtils.isEmpty(messageModel.getMsgData().getUrl())) {
                    Uploader uploader = new Uploader(messageModel.getMsgData().getLocalPath());
                    uploader.upload(new Uploader.UploadCallback() {
                        @Override
                        public void onProgress(long current, long total) {

                        }

                        @Override
                        public void onSuccess(String fileUrl) {
                            view.setSendButtonEnabled(false);

                            TIMMessage timMessage = new TIMMessage();
                            TIMTextElem timTextElem = new TIMTextElem();

                            // Moves the recorded file to the path VoiceFileHelper derives from the
                            // uploaded URL. Local playback and the remote URL then map to the same
                            // cached file.
                            File file = new File(messageModel.getMsgData().getLocalPath());
                            file.renameTo(VoiceFileHelper.getVoiceFile(fileUrl));

                            // Both URL and the new local path are written before toJSON below, so
                            // the sent JSON carries them.
                            messageModel.getMsgData().setUrl(fileUrl);
                            messageModel.getMsgData().setLocalPath(VoiceFileHelper.getVoiceFile(fileUrl).getPath());

                            timTextElem.setText(messageModel.toJSON());
                            timMessage.addElement(timTextElem);
                            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onSuccess(TIMMessage timMessage) {
                                    messageModel.setTimestamp(timMessage.timestamp() * 1000);
                                    messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                                    view.refreshMessage(messageModel);

                                    reportMessage(messageModel);
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    messageModel.getMsgData().setMessageId(-1);
                                    view.refreshMessage(messageModel);

                                    AppToast.getInstance().showMessage("网络开小差了，请稍后再试");

                                }
                            });
                        }

                        @Override
                        public void onFailure(int httpCode, int blCode, String message) {
                            messageModel.getMsgData().setMessageId(-1);
                            view.refreshMessage(messageModel);

                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    });
                } else {
                    // The URL is already set, so the file is not uploaded again and the model is
                    // sent as it stands.
                    view.setSendButtonEnabled(false);

                    TIMMessage timMessage = new TIMMessage();
                    TIMTextElem timTextElem = new TIMTextElem();
                    timTextElem.setText(messageModel.toJSON());
                    timMessage.addElement(timTextElem);
                    conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            messageModel.setTimestamp(timMessage.timestamp() * 1000);
                            messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                            view.refreshMessage(messageModel);

                            reportMessage(messageModel);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            messageModel.getMsgData().setMessageId(-1);
                            view.refreshMessage(messageModel);

                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    });
                }
            }
            break;

            // Same upload-then-send flow as audio, but the image file stays at its local path and
            // only the URL is added.
            case "QC:ImageMsg":
            {
                if (TextUtils.isEmpty(messageModel.getMsgData().getUrl())) {

                    Uploader uploader = new Uploader(messageModel.getMsgData().getLocalPath());
                    uploader.upload(new Uploader.UploadCallback() {
                        @Override
                        public void onProgress(long current, long total) {

                        }

                        @Override
                        public void onSuccess(String fileUrl) {
                            view.setSendButtonEnabled(false);

                            TIMMessage timMessage = new TIMMessage();
                            TIMTextElem timTextElem = new TIMTextElem();
                            messageModel.getMsgData().setUrl(fileUrl);
                            timTextElem.setText(messageModel.toJSON());
                            timMessage.addElement(timTextElem);
                            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onSuccess(TIMMessage timMessage) {
                                    messageModel.setTimestamp(timMessage.timestamp() * 1000);
                                    messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                                    view.refreshMessage(messageModel);

                                    reportMessage(messageModel);
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    messageModel.getMsgData().setMessageId(-1);
                                    view.refreshMessage(messageModel);

                                    AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                                }
                            });
                        }

                        @Override
                        public void onFailure(int httpCode, int blCode, String message) {
                            messageModel.getMsgData().setMessageId(-1);
                            view.refreshMessage(messageModel);

                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    });
                } else {
                    // Send without upload when a URL exists. The button is not disabled again
                    // here, since the top of sendMessage already did it.
                    TIMMessage timMessage = new TIMMessage();
                    TIMTextElem timTextElem = new TIMTextElem();
                    timTextElem.setText(messageModel.toJSON());
                    timMessage.addElement(timTextElem);
                    conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            messageModel.setTimestamp(timMessage.timestamp() * 1000);
                            messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                            view.refreshMessage(messageModel);

                            reportMessage(messageModel);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            messageModel.getMsgData().setMessageId(-1);
                            view.refreshMessage(messageModel);

                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * Shows the image immediately from its local path, then uploads it, and sends the IM message
     * only after the upload returns a URL. Upload and send failures both mark the entry with id
     * -1.
     */
    @Override
    public void sendImage(String imagePath) {

        // Without a passed community test, the invite is shown and nothing is added to the list.
        if (!view.showUserTestInvite()) {

            Uploader uploader = new Uploader(imagePath);
            // Starts with an empty URL, which the upload callback fills in. The admin flag from
            // liveModel is stamped into the message.
            final MessageModel messageModel = MessageModel.obtainImageMessage("", liveModel.getData().getIsChatroomAdmin());
            messageModel.getMsgData().setLocalPath(imagePath);
            messageModel.setTimestamp(System.currentTimeMillis());
            // Added as a live entry, not history, and scrolled into view before any network work,
            // so the user sees the image at once.
            view.addMessage(messageModel, false);
            view.scrollToBottom();

            uploader.upload(new Uploader.UploadCallback() {
                @Override
                public void onProgress(long current, long total) {

                }

                @Override
                public void onSuccess(String fileUrl) {
                    view.setSendButtonEnabled(false);

                    TIMMessage timMessage = new TIMMessage();
                    TIMTextElem timTextElem = new TIMTextElem();
                    // The id read from the new, unsent TIMMessage goes into the JSON. The SDK's id
                    // replaces it on success.
                    messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                    messageModel.getMsgData().setUrl(fileUrl);
                    timTextElem.setText(messageModel.toJSON());
                    timMessage.addElement(timTextElem);
                    conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onSuccess(TIMMessage timMessage) {
                            messageModel.setTimestamp(timMessage.timestamp() * 1000);
                            messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                            view.refreshMessage(messageModel);

                            reportMessage(messageModel);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            messageModel.getMsgData().setMessageId(-1);
                            view.refreshMessage(messageModel);

                            AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                        }
                    });
                }

                @Override
                public void onFailure(int httpCode, int blCode, String message) {
                    messageModel.getMsgData().setMessageId(-1);
                    view.refreshMessage(messageModel);

                    AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                }
            });
        }
    }

    /**
     * Only re-runs start to update the view state. It neither joins nor quits the chatroom, even
     * if the new status would change joinChatroom's outcome.
     */
    @Override
    public void updateLiveModel(WPLiveModel model) {
        liveModel = model;
        start();
    }

    /**
     * Uses EventBus's default thread mode, so it runs on whichever thread posted the list. Every
     * text element of every IM message is decoded, and supported models are gathered into one
     * batch for the view.
     */
    @Override
    @Subscribe
    public void onNewMessages(List<TIMMessage> timMessageList) {
        List<MessageModel> messages = new ArrayList<>();
        for (TIMMessage timMessage : timMessageList) {
            // One IM message can carry several elements. Each text element becomes its own model,
            // and all of them share that message's timestamp and id.
            for (int i = 0; i < timMessage.getElementCount(); ++i) {
                TIMElem ele = timMessage.getElement(i);
                if (ele.getType() == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) ele;
                    // Timestamp and id always come from the IM message, never from the decoded
                    // JSON, so values a sender wrote into the JSON are replaced.
                    MessageModel messageModel = MessageModel.fromJSON(textElem.getText());
                    messageModel.setTimestamp(timMessage.timestamp() * 1000);
                    messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                    if (isSupportedMessage(messageModel)) {
                        messages.add(messageModel);
                        if(messageModel.getMsgType().equals("QC:AudioMsg")){
                        }
                    }
                    // A delete notice removes the target message. Messages gathered in the same
                    // batch are still added, and the remaining elements are still read.
                    if(isDeleteMessage(messageModel)){
                        view.removeMessageById(messageModel.getMsgData().getMessageId());
                        continue;
                    }
                }
            }
        }

        // The whole batch goes to the view at once, flagged as live, even when it is empty.
        view.addMessages(messages, false);
    }

    /**
     * Exact, case-sensitive match on the delete type string.
     */
    private boolean isDeleteMessage(MessageModel model){
        if(model.getMsgType().equals("QC:DeleteMsg")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Returns the same list object loaded in the constructor, so a caller that changes it changes
     * the presenter's list too.
     */
    @Override
    public List<Long> getMessageIds() {
        return messageIds;
    }

    /**
     * Asks the server to delete the message by its id and author uid for this item. The outcome is
     * only toasted, and this method does not remove the entry from the view.
     */
    @Override
    public void deleteMessage(MessageModel messageModel) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "deleteLog");
        params.put("server", "QCloud");
        params.put("itemtype", 2);
        params.put("message_id", messageModel.getMsgData().getMessageId());
        params.put("uid", messageModel.getMsgData().getUid());
        params.put("itemid", itemId);

        final String url = BaseRequest.buildSignedUrl(params, null);
        HttpClient2.get(url)
                .tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int blCode, int httpCode, String message) {
                        super.onBLError(blCode, httpCode, message);
                        AppToast.getInstance().showMessage("操作失败");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }

                    @Override
                    public void onSuccess(BaseModel data, Call call, Response response) {
                        AppToast.getInstance().showMessage("操作成功");
                    }
                });
    }

    @Override
    public void onMessageClick(MessageModel messageModel) {

    }

    /**
     * Clears the input and reply target before checking the text with the server. Only a passing
     * check builds the reply fields and JSON, adds the entry to the view, and sends it. A rejected
     * check refreshes the model and reports it as a violation. A transport error just re-enables
     * the button, and the cleared text is not restored.
     */
    @Override
    public void sendText(String text,MessageModel messages) {
        // Without a passed community test, the invite is shown and nothing is sent or checked.
        if (!view.showUserTestInvite()) {
            view.setSendButtonEnabled(false);
            view.clearInput();
            view.clearReplyTarget();

            // The TIMMessage, text element and model are created before the check, so every
            // callback works on the same three objects.
            final TIMMessage timMessage = new TIMMessage();
            final TIMTextElem timTextElem = new TIMTextElem();
            final MessageModel messageModel = MessageModel.obtainTextMessage(text, liveModel.getData().getIsChatroomAdmin());
            // Tagged with this presenter, not the activity or view as the other requests are.
            HttpClient2.post(BaseRequest.buildUrlFromPath("c=App_IM&m=wangyiCheckText"))
                    .params("fuid", GlobalKvStore.getInstance().getUid())
                    .params("content", text)
                    .params("itemtype", 2)
                    .params("itemid", itemId)
                    .tag(LiveChatPresenterImpl.this)
                    .execute(new JsonCallback<BaseModel>() {
                        @Override
                        public void onBLError(int blCode, int httpCode, String message) {
                            super.onBLError(blCode, httpCode, message);
                            view.setSendButtonEnabled(true);
                            // On rejection the model takes its time and id from a TIMMessage that
                            // was never sent, and is then reported with isViolations set.
                            messageModel.setTimestamp(timMessage.timestamp() * 1000);
                            messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                            view.refreshMessage(messageModel);

                            reportViolation(messageModel);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            view.setSendButtonEnabled(true);
                        }

                        @Override
                        public void onSuccess(BaseModel baseModel, Call call, Response response) {

                            // messages is the reply target. When non-null, its uid, nick, content
                            // and message id are copied into the new message. When null, a plain
                            // message is sent.
                            if (messages != null) {
                                //把回复对象的信息加到转发对象中
                                messageModel.getMsgData().setReplyUid(messages.getMsgData().getUid());//uid
                                messageModel.getMsgData().setReplyNick(messages.getMsgData().getNick());//nick
                                messageModel.getMsgData().setReplyContent(messages.getMsgData().getContent());//内容
                                messageModel.getMsgData().setReplyMsgId(messages.getMsgData().getMessageId());//msgId
                            }
                            messageModel.setTimestamp(System.currentTimeMillis());
                            messageModel.getMsgData().setMessageId(timMessage.getMsgId());

                            // The JSON is built only after the reply fields and id are set, so
                            // they are part of what goes out.
                            timTextElem.setText(messageModel.toJSON());
                            timMessage.addElement(timTextElem);

                            Log.e("TIMMessage", "mConversation" + messageModel.getMsgData().getMessageId());

                            // The entry appears in the list only after the server check passes,
                            // unlike sendImage and sendVoice, which add their entry first.
                            view.addMessage(messageModel, false);
                            view.scrollToBottom();
                            conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                                @Override
                                public void onSuccess(TIMMessage timMessage) {
                                    Log.e("TIMMessage", "onSuccess" + timMessage.getMsgId());
                                    // The text paths of this method re-enable the send button in
                                    // both send callbacks.
                                    view.setSendButtonEnabled(true);

                                    messageModel.setTimestamp(timMessage.timestamp() * 1000);
                                    messageModel.getMsgData().setMessageId(timMessage.getMsgId());
                                    view.refreshMessage(messageModel);

                                    reportMessage(messageModel);
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    view.setSendButtonEnabled(true);
                                    messageModel.getMsgData().setMessageId(-1);
                                    view.refreshMessage(messageModel);
                                    if (code == 10017) {
                                        AppToast.getInstance().showMessage("已被禁言");
                                    } else {
                                        AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                                    }

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Delivered on the main thread, so the wave view can be updated directly. Each sample passes
     * its amplitude and elapsed seconds.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordingEvent(VoiceRecorder.AmplitudeSample amplitudeSample) {
        view.updateVoiceWave(amplitudeSample.getValue(), amplitudeSample.getSecond());
    }

    /**
     * Does nothing without a recorder, meaning startRecording never ran. cancelled discards the
     * recording. Otherwise the recording is stopped, and a length under one second is rejected;
     * for example, stopRecording returning 0 shows the too-short toast and uploads nothing. The
     * recorder is kept for reuse in every case.
     */
    @Override
    public void sendVoice(boolean cancelled,MessageModel messages) {
        if (recorder != null) {
            if (cancelled) {
                recorder.discardRecording();
            } else {
                int second = recorder.stopRecording();
                if (second < 1) {
                    AppToast.getInstance().showMessage("时长太短");
                } else {

                    // The test check comes after recording has stopped, so an untested user's
                    // recording is stopped but not uploaded.
                    if (!view.showUserTestInvite()) {
                        // The reply target is cleared before upload, but the reply fields from
                        // messages are still copied into voiceModel below.
                        view.clearReplyTarget();

                        final Uploader uploader = new Uploader(recordPath);
                        // The URL starts empty and the duration is the stopped recording's
                        // seconds. The upload callback fills in the URL.
                        final MessageModel voiceModel = MessageModel.obtainVoiceMessage("", second, liveModel.getData().getIsChatroomAdmin());
                        if (messages != null) {
                            //把回复对象的信息加到转发对象中
                            voiceModel.getMsgData().setReplyUid(messages.getMsgData().getUid());//uid
                            voiceModel.getMsgData().setReplyNick(messages.getMsgData().getNick());//nick
                            voiceModel.getMsgData().setReplyContent(messages.getMsgData().getContent());//内容
                            voiceModel.getMsgData().setReplyMsgId(messages.getMsgData().getMessageId());//msgId
                        }
                        // Points at recordPath so the entry can play locally before the upload
                        // finishes.
                        voiceModel.getMsgData().setLocalPath(recordPath);
                        voiceModel.setTimestamp(System.currentTimeMillis());
                        view.addMessage(voiceModel, false);
                        view.scrollToBottom();

                        uploader.upload(new Uploader.UploadCallback() {
                            @Override
                            public void onProgress(long current, long total) {

                            }

                            @Override
                            public void onSuccess(String fileUrl) {
                                view.setSendButtonEnabled(false);

                                TIMMessage timMessage = new TIMMessage();
                                TIMTextElem timTextElem = new TIMTextElem();

                                // Same rename as sendMessage's audio upload path: the local file
                                // moves to the URL-derived voice file, and localPath is updated
                                // before serialising.
                                File file = new File(voiceModel.getMsgData().getLocalPath());
                                file.renameTo(VoiceFileHelper.getVoiceFile(fileUrl));

                                voiceModel.getMsgData().setUrl(fileUrl);
                                voiceModel.getMsgData().setLocalPath(VoiceFileHelper.getVoiceFile(fileUrl).getPath());
                                // The id read from the unsent TIMMessage goes into the JSON and is
                                // replaced by the SDK's id on success.
                                voiceModel.getMsgData().setMessageId(timMessage.getMsgId());
                                timTextElem.setText(voiceModel.toJSON());
                                timMessage.addElement(timTextElem);
                                conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
                                    @Override
                                    public void onSuccess(TIMMessage timMessage) {
                                        voiceModel.setTimestamp(timMessage.timestamp() * 1000);
                                        voiceModel.getMsgData().setMessageId(timMessage.getMsgId());
                                        view.refreshMessage(voiceModel);
                                        reportMessage(voiceModel);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        voiceModel.getMsgData().setMessageId(-1);
                                        view.refreshMessage(voiceModel);

                                        AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int httpCode, int blCode, String message) {
                                voiceModel.getMsgData().setMessageId(-1);
                                view.refreshMessage(voiceModel);
                                AppToast.getInstance().showMessage("网络开小差了，请稍后再试");
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * Files a report on the message's author, with rpType "12" and the author uid as rpId. The
     * reason text, item id, idtype 2 and message id go in the POST body. The server's own message
     * is toasted on business error and on success.
     */
    @Override
    public void reportUser(MessageModel messageModel,String content) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("c", "App_Common");
        map.put("m", "report");
        map.put("rpType", "12");
        map.put("rpId", messageModel.getMsgData().getUid());
        String url = BaseRequest.buildSignedUrl(map, null);
        HttpClient2.post(url)
                .tag(view)
                .params("tag", content)
                .params("scheduleid", itemId)
                .params("idtype", 2)
                .params("msgid", messageModel.getMsgData().getMessageId())
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int blCode, int httpCode, String message) {
                        super.onBLError(blCode, httpCode, message);
                        AppToast.getInstance().showMessage(message);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                        AppToast.getInstance().showMessage(baseModel.getMsg());
                    }
                });
    }

    /**
     * Asks the server to ban the message's author in this item's chatroom, with action 2. It only
     * toasts the result and leaves the chat list unchanged.
     */
    @Override
    public void banUser(MessageModel messageModel) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "banUser");
        params.put("server", "QCloud");
        params.put("itemtype", 2);
        params.put("action", 2);
        params.put("rpType", "12");
        params.put("message_id", messageModel.getMsgData().getMessageId());
        params.put("itemid", itemId);
        params.put("banuid", messageModel.getMsgData().getUid());

        final String url = BaseRequest.buildSignedUrl(params, null);
        HttpClient2.get(url)
                .tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int blCode, int httpCode, String message) {
                        super.onBLError(blCode, httpCode, message);
                        // A business error shows the server's message, and a transport error shows
                        // a fixed failure toast.
                        AppToast.getInstance().showMessage(message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }

                    @Override
                    public void onSuccess(BaseModel data, Call call, Response response) {
                        AppToast.getInstance().showMessage("操作成功");
                    }
                });
    }
}
