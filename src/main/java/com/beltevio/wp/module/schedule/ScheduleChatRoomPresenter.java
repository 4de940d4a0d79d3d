/*
 * Drives a schedule chat room. It joins the IM group, pages history from the server, receives live
 * group messages over EventBus, and handles gifts, diamond spending, the gift ranking and
 * moderation requests. Messages live in allMessages, and displayMessages is either that same list
 * or a filtered copy, chosen by the filterMode bitmask; CheckTextSender and ImSendCallback write
 * into these fields directly. detachView nulls view, so most callbacks return early once the
 * screen is gone. Sending text needs a prior successful joinChatRoom, because that is where
 * conversation is assigned.
 */
package com.beltevio.wp.module.schedule;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ArticleReplyDialog;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.BlockBean;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.model.GetGiftModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.MyScheduleGiftTotalModel;
import com.beltevio.wp.model.QCloudSigModel;
import com.beltevio.wp.model.VanityViewModel;
import com.beltevio.wp.model.WPIMListLog;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ImManager;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import lib.net.http.client.request.PostRequest;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class ScheduleChatRoomPresenter implements ScheduleChatRoomContract.ChatRoomPresenterBase {
    /**
     * Bit 1 of filterMode. When set, history requests ask for type 1 and the filter keeps only
     * non-gift messages whose putLeft is 1.
     */
    private final static int FILTER_FLAG_1 = 1;
    /**
     * Bit 2 of filterMode. When set, gift messages are filtered out and history requests ask the
     * server to leave out system messages.
     */
    private final static int FILTER_FLAG_2 = (1 << 1); //非礼物
    /**
     * Combines the two flags: 0 shows everything, 1 and 3 keep non-gift putLeft messages, and 2
     * keeps every non-gift message.
     */
    int filterMode = 0;
    /**
     * Holds every message known to the room whatever the filter. Live messages are inserted at
     * index 0, while the paging cursor is taken from the last element of displayMessages.
     */
    ArrayList<MessageModel> allMessages = new ArrayList<>();
    /**
     * While filterMode is 0 this is the very same list object as allMessages; otherwise it is a
     * separate filtered copy rebuilt on each toggle. Adding to one therefore changes the other
     * only in the unfiltered case.
     */
    ArrayList<MessageModel> displayMessages;
    /**
     * Holds the gift model and list index of the last type 4 gift sent with status 0.
     * sendGiftBatch and consumeGift do nothing while it is null, and sendGiftBatch resets it to
     * null and -1.
     */
    private GetGiftModel pendingGift;
    private int pendingGiftIndex;
    /**
     * Null until the join succeeds; CheckTextSender sends through it.
     */
    TIMConversation conversation;
    /**
     * True only between a successful join and the quit callback, so joinChatRoom returns at once
     * while already joined.
     */
    private boolean joining = false;
    LiveDetailModel liveDetail;
    /**
     * Set to null by detachView; callbacks check it before touching the screen.
     */
    ScheduleChatRoomContract.ChatRoomView view;
    private String gameMode;
    private ScheduleActivity activity;
    private String refer;

    /**
     * Registers itself with the view immediately and starts unfiltered, with displayMessages
     * aliasing allMessages.
     */
    ScheduleChatRoomPresenter(ScheduleActivity activity, LiveDetailModel liveDetail, ScheduleChatRoomContract.ChatRoomView view, String gameMode, String refer) {
        this.liveDetail = liveDetail;
        this.view = view;
        view.setPresenter(this);
        this.gameMode = gameMode;
        this.activity = activity;
        this.refer = refer;
        filterMode = 0;
        displayMessages = allMessages;
    }

    /**
     * Posts the message JSON as content to the server's IM log, keyed by this schedule's id; the
     * response body is ignored.
     */
    final void reportLog(MessageModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "reportLog");
        params.put("gm", gameMode);
        params.put("server", "QCloud");
        params.put("itemtype", 1);
        params.put("itemid", liveDetail.getDetail().getScheduleid());

        String sign = BaseRequest.buildSignedUrl(params, new HashSet<>());
        ((PostRequest) HttpClient2.post(sign)
                .params("content", model.toJSON()))
                .tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                    }
                });
    }

    /**
     * Sends the same log request as reportLog with isViolations set to true; CheckTextSender calls
     * it when the text check fails.
     */
    final void reportViolation(MessageModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "reportLog");
        params.put("gm", gameMode);
        params.put("server", "QCloud");
        params.put("itemtype", 1);
        params.put("isViolations", true);
        params.put("itemid", liveDetail.getDetail().getScheduleid());

        String sign = BaseRequest.buildSignedUrl(params, new HashSet<>());
        ((PostRequest) HttpClient2.post(sign).params("content",
                model.toJSON())).tag(view).execute(new JsonCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel, Call call, Response response) {

            }
        });
    }

    /**
     * Fetches the team gift ranking from the URL in the live detail, with the current time added
     * as a parameter. A usable response updates the rank. If its interval is non-zero and the
     * schedule status is 2, the method calls itself again after interval seconds: an interval of 5
     * gives a 5000 ms delay. Polling stops once either condition fails or the view is detached.
     * When canLoadVanity is false the rank is hidden instead.
     */
    private void loadGiftRank() {

        ((HttpRequest) HttpClient2.get(liveDetail.getDetail().getTeam_gift_rank_url())
                .params("timestamp", System.currentTimeMillis()))
                .tag(view)
                .execute(new JsonCallback<VanityViewModel>() {
                    @Override
                    public void onSuccess(final VanityViewModel vanityViewModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        if (canLoadVanity(vanityViewModel)) {
                            view.updateGiftRank(vanityViewModel);//更新榜单

                            //设置轮询
                            if (vanityViewModel.getData().getInterval() != 0 && liveDetail.getDetail().getStatus() == 2) {
                                // Handler() binds to the looper of the thread running this
                                // callback, and the repeat runs on that thread.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        loadGiftRank();
                                    }
                                }, vanityViewModel.getData().getInterval() * 1000);
                            }
                        } else {
                            view.hideGiftRank();
                        }
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        // On a business error the rank is filled with an empty model built from
                        // the two team icons. Polling then follows the same interval and status
                        // rule as on success.
                        if (view != null && canLoadVanity(null)) {
                            VanityViewModel vanityViewModel = VanityViewModel.obtainEmptyModel(liveDetail.getDetail().getOneicon(), liveDetail.getDetail().getTwoicon());
                            view.updateGiftRank(vanityViewModel);//更新榜单

                            //设置轮询
                            if (vanityViewModel.getData().getInterval() != 0 && liveDetail.getDetail().getStatus() == 2) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        loadGiftRank();
                                    }
                                }, vanityViewModel.getData().getInterval() * 1000);
                            }
                        }
                        super.onBLError(errorCode, subErrorCode, msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A transport failure reuses the business-error path with -1, -1 and an
                        // empty message, so the empty rank is still shown.
                        onBLError(-1, -1, "");
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Only drops the view reference. Requests already in flight still complete, and their
     * callbacks check for null.
     */
    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Requests the gift list with type 2 and hands it to the view. Errors become toasts, with the
     * server's text on business errors.
     */
    @Override
    public void loadBagGifts() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Event");
        params.put("gm", gameMode);
        params.put("m", "getGift");
        params.put("type", 2);

        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<GetGiftModel>() {
                    @Override
                    public void onSuccess(GetGiftModel getGiftModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }
                        view.showBagGifts(getGiftModel);
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");

                    }
                });

    }

    /**
     * History is requested before the rank and totals. All three requests are asynchronous, so
     * their answers can arrive in any order.
     */
    @Override
    public void start() {
        loadMessages();
        loadAll();
    }


    /**
     * Joins the chat room group with input disabled and a waiting hint, then routes on the IM
     * error code. Codes 10010 and 10015 ask the server to create the room and retry; 6014 logs in
     * again and retries; 70001 fetches a new signature, stores it, logs in twice and retries. Any
     * other code is written into the hint. Each retry re-enters this method, so a success anywhere
     * in the chain ends in the same onSuccess below.
     */
    @Override
    public void joinChatRoom() {
        if (joining) {
            return;
        }
        view.setInputHint("加入聊天室中...");
        view.setInputEnabled(false);

        TIMGroupManager.getInstance().applyJoinGroup(liveDetail.getDetail().getChatroomid(), "",
                new TIMCallBack() {

                    @Override
                    public void onError(int code, String desc) {
                        if (code == 10010 || code == 10015) {
                            view.setInputHint("正在创建聊天室");
                            view.setInputEnabled(false);

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("c", "App_IM");
                            params.put("m", "createAVChatroom");
                            params.put("itemtype", 1);
                            params.put("itemid", liveDetail.getDetail().getScheduleid());
                            params.put("server", "QCloud");

                            String sign = BaseRequest.buildSignedUrl(params, null);
                            ((HttpRequest) HttpClient2.get(sign)
                                    .tag(view))
                                    .execute(new JsonCallback<BaseModel>() {
                                        @Override
                                        public void onSuccess(BaseModel baseModel, Call call, Response response) {
                                            if (view == null) {
                                                return;
                                            }

                                            // Retries the join once the server reports the room
                                            // created. If the join fails with 10010 or 10015
                                            // again, creation and retry repeat.
                                            joinChatRoom();
                                        }

                                        @Override
                                        public void onBLError(int errorCode, int subErrorCode, String msg) {
                                            super.onBLError(errorCode, subErrorCode, msg);
                                            // In this nested callback view is checked for null
                                            // before use.
                                            if (view != null) {
                                                view.setInputHint(msg);
                                                view.setInputEnabled(false);
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            if (view != null) {
                                                view.setInputHint(e.getMessage());
                                                view.setInputEnabled(false);
                                            }
                                        }
                                    });

                        } else if (code == 6014) {

                            // Logs in through ImManager and then joins again. A login error is
                            // written into the hint with its code and description, and input stays
                            // off.
                            ImManager.login(new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    if (view != null) {
                                        view.setInputHint(String.format(Locale.getDefault(), "错误：%d，%s", code, desc));
                                        view.setInputEnabled(false);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (view == null) {
                                        return;
                                    }

                                    ScheduleChatRoomPresenter.this.joinChatRoom();
                                }
                            });

                        } else if (code == 70001) {

                            //校验IM异常，重新请求验证参数
                            HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_IM&m=getSig&server=QCloud"))
                                    .execute(new JsonCallback<QCloudSigModel>() {
                                        @Override
                                        public void onBLError(int errorCode, int subErrorCode, String msg) {
                                            super.onBLError(errorCode, subErrorCode, msg);
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                        }

                                        @Override
                                        public void onSuccess(QCloudSigModel qCloudSigModel, Call call, Response response) {
                                            if (view == null) {
                                                return;
                                            }

                                            // The new signature is stored in GlobalKvStore before
                                            // either login call runs.
                                            GlobalKvStore.getInstance()
                                                    .setImSig(qCloudSigModel.getData().getSig());

                                            ImManager.login(new TIMCallBack() {
                                                @Override
                                                public void onError(int code, String desc) {
                                                    if (view != null) {
                                                        view.setInputHint(String.format(Locale.getDefault(), "错误：%d，%s", code, desc));
                                                        view.setInputEnabled(false);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess() {
                                                    if (view == null) {
                                                        return;
                                                    }

                                                    // The second login starts only after the first
                                                    // succeeds, and the join is retried only after both
                                                    // succeed.
                                                    ImManager.login(new TIMCallBack() {
                                                        @Override
                                                        public void onError(int code, String desc) {
                                                            if (view != null) {
                                                                view.setInputHint(String.format(Locale.getDefault(), "错误：%d，%s", code, desc));
                                                                view.setInputEnabled(false);
                                                            }
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            if (view == null) {
                                                                return;
                                                            }

                                                            ScheduleChatRoomPresenter.this.joinChatRoom();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    });

                        } else {
                            // The hint uses the same code-and-description format as the login
                            // errors, and input stays disabled.
                            if (view != null) {
                                view.setInputHint(String.format(Locale.getDefault(), "错误：%d，%s", code, desc));
                                view.setInputEnabled(false);
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // When the view is gone, registration and the rest of this callback are
                        // skipped, leaving joining false. EventBus throws if the presenter is
                        // already registered, and the catch swallows that.
                        try {
                            //注册EventBus
                            if (view == null) {
                                return;
                            }
                            EventBus.getDefault().register(ScheduleChatRoomPresenter.this);
                        } catch (Exception ignored) {
                        }

                        // Marked joined before the conversation is fetched; sending text then
                        // depends on conversation being non-null.
                        joining = true;
                        //加入成功开始发送
                        if (view != null) {
                            view.setInputHint("说点什么");
                            view.setInputEnabled(true);
                        }
                        // This is the group conversation for the chat room id: sending goes
                        // through it, while receiving arrives through onNewMessages.
                        conversation = TIMManager.getInstance().getConversation(
                                TIMConversationType.Group,
                                liveDetail.getDetail().getChatroomid());
                    }
                });
    }

    /**
     * Quitting is asynchronous, and joining resets whether the quit succeeds or fails. The
     * EventBus unregister happens immediately, so onNewMessages stops receiving events at this
     * call.
     */
    @Override
    public void leaveChatRoom() {
        TIMGroupManager.getInstance().quitGroup(liveDetail.getDetail().getChatroomid(), new TIMCallBack() {
            @Override
            public void onSuccess() {

                joining = false;
            }

            @Override
            public void onError(int code, String desc) {

                joining = false;
            }
        });

        EventBus.getDefault().unregister(this);
    }


    /**
     * Flips bit 1, updates the checkbox, and rebuilds the visible list: mode 0 aliases
     * allMessages, any other mode filters into a new list. For example, from mode 2 the toggle
     * gives 3, which keeps non-gift putLeft messages. An empty result triggers loadMessages, which
     * then uses flag 0 because the cursor list is empty.
     */
    @Override
    public void toggleOnlyMine() {
        if ((filterMode & FILTER_FLAG_1) == FILTER_FLAG_1) {
            filterMode = filterMode & ~FILTER_FLAG_1;

            view.setOnlyMineChecked(false);
        } else {
            filterMode = filterMode | FILTER_FLAG_1;

            view.setOnlyMineChecked(true);
        }

        if (filterMode == 0) {
            displayMessages = allMessages;
        } else {

            displayMessages = filterMessages(allMessages);
        }

        view.setMessages(displayMessages);

        if (displayMessages.size() < 1) {
            loadMessages();
        }
    }

    /**
     * Flips bit 2 the same way toggleOnlyMine flips bit 1. From mode 1 this gives 3; from mode 2
     * it gives 0, and displayMessages becomes allMessages again.
     */
    @Override
    public void toggleExceptSys() {
        if ((filterMode & FILTER_FLAG_2) == FILTER_FLAG_2) {
            filterMode = filterMode & ~FILTER_FLAG_2;

            view.setExceptSysChecked(false);
        } else {
            filterMode = filterMode | FILTER_FLAG_2;

            view.setExceptSysChecked(true);
        }

        if (filterMode == 0) {
            displayMessages = allMessages;
        } else {
            displayMessages = filterMessages(allMessages);
        }

        view.setMessages(displayMessages);

        if (displayMessages.size() < 1) {
            loadMessages();
        }
    }

    /**
     * Returns a new list in source order. matchesFilter gives false for mode 0, so calling this
     * with filterMode 0 yields an empty list.
     */
    private ArrayList<MessageModel> filterMessages(List<MessageModel> src) {
        ArrayList<MessageModel> dst = new ArrayList<>();

        for (MessageModel model : src) {
            if (matchesFilter(model)) {
                dst.add(model);
            }
        }
        return dst;
    }

    @Override
    public int getFilterMode() {
        return filterMode;
    }

    /**
     * Shows the rank and starts both rank polling and the gift totals only when canLoadVanity is
     * true; otherwise it only hides the rank.
     */
    @Override
    public void loadAll() {
        if (view != null && canLoadVanity(null)) {
            view.showGiftRank();
            loadGiftRank();
            loadGiftTotal();
        } else {
            if (view != null) {
                view.hideGiftRank();
            }
        }
    }

    /**
     * Requests this schedule's gift totals. Only success is handled here; failures go through the
     * base callback.
     */
    public void loadGiftTotal() {
        ((HttpRequest) HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Event&m=giftTotal&scheduleid=" + liveDetail.getDetail().getScheduleid())).tag(view)).execute(new JsonCallback<MyScheduleGiftTotalModel>() {
            @Override
            public void onSuccess(MyScheduleGiftTotalModel myScheduleGiftTotalModel, Call call, Response response) {
                if (view != null) {
                    view.showGiftTotal(myScheduleGiftTotalModel);
                }
            }
        });
    }

    /**
     * Only text, image, event and gift message types are shown. Both the history pages and live
     * messages are screened with this check.
     */
    private boolean isDisplayable(MessageModel messageModel) {
        return messageModel.getMsgType().equals("QC:TextMsg") || messageModel.getMsgType().equals("QC:ImageMsg") || messageModel.getMsgType().equals("QC:EventMsg") || messageModel.getMsgType().equals("QC:GiftMsg");
    }

    /**
     * Passes -1, which the two-argument overload replaces with the stored diamond-confirm
     * preference.
     */
    @Override
    public void consumeDiamond(String goodsId) {
        consumeDiamond(goodsId, -1);
    }

    /**
     * Requests one page of history older than the last visible message. flag is that message's id,
     * or 0 when the visible list is empty. type is 1 when bit 1 is set, and exceptSysMsg is 1 when
     * either bit is set. So mode 1 sends type 1 with exceptSysMsg 1, and mode 2 sends type 0 with
     * exceptSysMsg 1.
     */
    @Override
    public void loadMessages() {
        long messageId = 0;
        if (displayMessages.size() > 0) {
            messageId = displayMessages.get(displayMessages.size() - 1).getMsgData().getMessageId();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "listLog");
        params.put("server", "QCloud");
        params.put("itemtype", 1);
        params.put("itemid", liveDetail.getDetail().getScheduleid());
        params.put("flag", messageId);
        params.put("type", (filterMode & FILTER_FLAG_1) == FILTER_FLAG_1 ? 1 : 0);
        params.put("exceptSysMsg", (filterMode & FILTER_FLAG_2) == FILTER_FLAG_2 || (filterMode & FILTER_FLAG_1) == FILTER_FLAG_1 ? 1 : 0);
        params.put("reverse", 1);

        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<WPIMListLog>() {
                    @Override
                    public void onSuccess(WPIMListLog wpimListLog, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        List<MessageModel> temp = wpimListLog.getData().getList();

                        // Non-displayable types are removed in place before any of the page
                        // reaches the lists.
                        if (temp != null && temp.size() > 0) {
                            for (Iterator<MessageModel> itemIterator = temp.iterator(); itemIterator.hasNext(); ) {
                                MessageModel model = itemIterator.next();
                                if (!isDisplayable(model)) {
                                    itemIterator.remove();
                                }
                            }
                        }

                        // A missing list ends paging. An empty but present list still passes
                        // through the branches below, and isIsEnd then decides.
                        if (temp == null) {
                            view.setLoadEnd(true);
                            return;
                        }

                        // An empty visible list takes the whole page and is handed to the view;
                        // while unfiltered this also fills allMessages, since it is the same
                        // object. Otherwise the page goes only to view.appendMessages, and this
                        // method does not extend displayMessages.
                        if (displayMessages != null && displayMessages.size() < 1) {
                            displayMessages.addAll(0, temp);

                            view.setMessages(displayMessages);
                        } else {
                            view.appendMessages(temp, true);
                        }

                        // Paging ends when isIsEnd is 1; any other value leaves it open.
                        view.setLoadEnd(wpimListLog.getData().isIsEnd() == 1);
                    }

                    // Either kind of failure ends paging.
                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        if (view != null) {
                            view.setLoadEnd(true);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (view != null) {
                            view.setLoadEnd(true);
                        }
                    }
                });
    }

    /**
     * Asks the server to delete one message by its id and sender uid. The outcome is reported only
     * as a toast, and the local lists are not changed here.
     */
    @Override
    public void deleteMessage(MessageModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "deleteLog");
        params.put("server", "QCloud");
        params.put("message_id", model.getMsgData().getMessageId());
        params.put("uid", model.getMsgData().getUid());
        params.put("itemtype", 1);
        params.put("itemid", liveDetail.getDetail().getScheduleid());

        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                        AppToast.getInstance().showMessage("操作成功");

                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }
                });
    }

    /**
     * Null or empty text is dropped. Otherwise input is disabled and the text goes to the server
     * check first, and CheckTextSender completes the send. The IM message, element and model are
     * created here so the check and send callbacks share them. This request is tagged with the
     * presenter rather than the view.
     */
    @Override
    public void sendText(final String text, final ArticleReplyDialog dialog) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        view.setInputEnabled(false);
        final TIMMessage message = new TIMMessage();
        final TIMTextElem elem = new TIMTextElem();
        final MessageModel model = MessageModel.obtainTextMessage(text, 0);

        //发送前先审核文字
        ((PostRequest) HttpClient2.post(BaseRequest.buildUrlFromPath("c=App_IM&m=wangyiCheckText"))
                .params("fuid", GlobalKvStore.getInstance().getUid())
                .params("content", text)
                .params("itemtype", 1)
                .params("itemid", liveDetail.getDetail().getScheduleid())
                .tag(this))
                .execute(new CheckTextSender(this, model, message, elem, dialog));
    }

    @Override
    public void onMessageSelected(MessageModel messageModel) {
    }

    /**
     * Sends the combo count for the pending team gift and clears the pending gift at once, without
     * waiting for the response. A second call before another gift succeeds therefore returns
     * early.
     */
    @Override
    public void sendGiftBatch(int batch) {
        if (pendingGift == null || pendingGiftIndex == -1) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Event");
        params.put("m", "getSendGiftNum");
        params.put("teamid", pendingGift.getData().getTeamid());
        params.put("scheduleid", liveDetail.getDetail().getScheduleid());
        params.put("goodid", pendingGift.getData().getGiftlist().get(pendingGiftIndex).getGoodsid());
        params.put("batternum", batch);
        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel consumeModel, Call call, Response response) {
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });

        pendingGift = null;
        pendingGiftIndex = -1;
    }

    /**
     * Repeats the money purchase for the pending gift with moneyFree 1 and diamondFree 0; unlike
     * sendGiftBatch, it leaves the pending gift set. Only statuses 2, 3 and 4 lead to a visible
     * result.
     */
    @Override
    public void consumeGift() {
        if (pendingGift == null || pendingGiftIndex == -1) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Member");
        params.put("m", "moneyUse");
        params.put("goodid", pendingGift.getData().getGiftlist().get(pendingGiftIndex).getGoodsid());
        // Gift type 2 maps to givetype 2, type 4 to 1, and any other type to 0.
        params.put("givetype", pendingGift.getData().getType() == 2 ? 2 : pendingGift.getData().getType() == 4 ? 1 : 0);
        params.put("giveid", pendingGift.getData().getTeamid());
        params.put("scheduleid", liveDetail.getDetail().getScheduleid());
        params.put("moneyFree", 1);
        params.put("diamondFree", 0);
        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<ConsumeModel>() {
                    @Override
                    public void onSuccess(ConsumeModel consumeModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        switch (consumeModel.getData().getStatus()) {
                            case 2:
                                view.showRechargeDialog(consumeModel);
                                break;
                            case 3:
                                view.showCoinConfirmDialog(consumeModel);
                                break;
                            case 4:
                                AppToast.getInstance().showMessage(consumeModel.getData().getMsgX());
                                break;
                        }
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });
    }

    private boolean isDeleteMsg(MessageModel model) {
        if (model.getMsgType().equals("QC:DeleteMsg")) {
            return true;
        }
        return false;
    }

    /**
     * Modes 1 and 3 give the same result: a non-gift message with putLeft 1. Mode 2 keeps every
     * non-gift message, and mode 0 or any other value gives false.
     */
    private boolean matchesFilter(MessageModel model) {
        boolean flag = false;

        if (filterMode == 3) {
            flag = model.getMsgData().getPutLeft() == 1 && !model.getMsgType().equals("QC:GiftMsg");
        }

        if (filterMode == 1) {
            flag = model.getMsgData().getPutLeft() == 1 && !model.getMsgType().equals("QC:GiftMsg");
        }

        if (filterMode == 2) {
            flag = !model.getMsgType().equals("QC:GiftMsg");
        }

        return flag;
    }

    /**
     * EventBus delivers incoming IM messages here once joinChatRoom has registered the presenter.
     * Only text elements are used: each is parsed as MessageModel JSON and stamped with the IM
     * message id and the IM time converted to milliseconds (60 becomes 60000). It is then shown,
     * filtered or treated as a delete. Group system elements are only logged.
     */
    @Override
    @Subscribe
    public void onNewMessages(List<TIMMessage> msgs) {
        Logger2.debug(" ---- IM消息 " + Arrays.toString(msgs.toArray()));
        for (TIMMessage msg : msgs) {
            for (int i = 0; i < msg.getElementCount(); ++i) {
                TIMElem elem = msg.getElement(i);
                TIMElemType type = elem.getType();
                Logger2.debug(" ---- type " + type);
                Logger2.debug(" ---- " + elem.toString());

                if (type == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem sys = (TIMGroupSystemElem) elem;
                    Logger2.debug(" --- group system " + sys.getGroupId());
                }

                if (type == TIMElemType.Text) {
                    TIMTextElem text = (TIMTextElem) elem;

                    MessageModel model = MessageModel.fromJSON(text.getText());

                    model.setTimestamp(msg.timestamp() * 1000);

                    model.getMsgData().setMessageId(msg.getMsgId());

                    if (isDisplayable(model)) {
                        // The first displayable message with putLeft 1 fills an empty (0)
                        // live-king uid with its sender, and the view is told. Later messages
                        // leave that uid unchanged.
                        if (model.getMsgData().getPutLeft() == 1 && liveDetail.getDetail().getLivekinguid() == 0) {
                            liveDetail.getDetail().setLivekinguid(model.getMsgData().getUid());
                            view.onLiveKingChanged();
                        }

                        // Unfiltered, the message goes only to the view. Filtered, it is always
                        // stored at the head of allMessages and shown only when it matches.
                        if (filterMode == 0) {
                            view.addMessage(model, false);
                        } else {
                            if (matchesFilter(model)) {
                                view.addMessage(model, false);
                            }

                            allMessages.add(0, model);
                        }
                    }

                    if (isDeleteMsg(model)) {
                        view.removeMessage(model.getMsgData().getMessageId());
                        // A delete message ends handling of this element only; later elements
                        // and messages are still handled.
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Reports the message's sender with report type 11 and the given content as the tag. The URL
     * comes from buildUrl rather than buildSignedUrl, and success shows the server's message.
     */
    @Override
    public void reportMessage(MessageModel model, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("gm", gameMode);
        params.put("rpType", 11);
        params.put("rpId", model.getMsgData().getUid());

        String sign = BaseRequest.buildUrl("c=App_Common&m=report", params, new HashSet<>());

        ((PostRequest) HttpClient2.post(sign).params("scheduleid", liveDetail.getDetail().getScheduleid()).params("tag", content).params("idtype", 1).params("msgid", model.getMsgData().getMessageId()).tag(view)).execute(new JsonCallback<BaseModel>() {

            @Override
            public void onBLError(int errorCode, int subErrorCode, String msg) {
                super.onBLError(errorCode, subErrorCode, msg);
                AppToast.getInstance().showMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
            }

            @Override
            public void onSuccess(BaseModel baseModel, Call call, Response response) {
                AppToast.getInstance().showMessage(baseModel.getMsg());
            }
        });
    }

    @Override
    public void onBlocked(MessageModel model, BlockBean block) {
        model.getMsgData().getUid();
    }

    /**
     * Requests type 4 gifts for one team: side 0 selects the first team id, and any other value
     * selects the second.
     */
    @Override
    public void loadGifts(int side) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Event");
        params.put("gm", gameMode);
        params.put("m", "getGift");
        params.put("type", 4);
        if (side == 0) {
            params.put("teamid", liveDetail.getDetail().getOneteamid());
        } else {
            params.put("teamid", liveDetail.getDetail().getTwoteamid());
        }

        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<GetGiftModel>() {

                    @Override
                    public void onSuccess(GetGiftModel getGiftModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        view.showTeamGifts(getGiftModel);
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });
    }

    @Override
    public void sendGift(final GetGiftModel model, final int pos) {
        sendGift(model, pos, -1);
    }

    /**
     * A skipMoneyConfirm of -1 takes the stored preference; the diamond skip always comes from
     * storage. A click report is sent before the purchase request. The response status picks the
     * outcome: 0 completes the send, 1 asks for consumption confirmation, 2 offers recharge, 3
     * asks for coin confirmation, and 4 shows the server's text.
     */
    @Override
    public void sendGift(final GetGiftModel model, final int pos, int skipMoneyConfirm) {

        if (skipMoneyConfirm == -1) {
            skipMoneyConfirm = GlobalKvStore.getInstance().getSkipCoinConfirm();
        }

        final int skipDiamondConfirm = GlobalKvStore.getInstance().getSkipDiamondConfirm();

        ReportService.reportClickWithRefer(activity, refer, new HashMap<String, String>() {
            {
                put("path", "schedule");
                put("slot_id", "gratuity");
                put("eid", "" + liveDetail.getDetail().getEid());
                put("scheduleid", "" + liveDetail.getDetail().getScheduleid());
                put("teamid", "" + model.getData().getTeamid());
                put("giftid", model.getData().getGiftlist().get(pos).getGoodsid());
            }
        });

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Member");
        params.put("m", "moneyUse");
        params.put("goodid", model.getData().getGiftlist().get(pos).getGoodsid());
        params.put("givetype", model.getData().getType() == 2 ? 2 : model.getData().getType() == 4 ? 1 : 0);
        params.put("giveid", model.getData().getTeamid());
        params.put("scheduleid", liveDetail.getDetail().getScheduleid());
        params.put("moneyFree", skipMoneyConfirm);
        params.put("diamondFree", skipDiamondConfirm);
        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<ConsumeModel>() {
                    @Override
                    public void onSuccess(ConsumeModel consumeModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        switch (consumeModel.getData().getStatus()) {
                            case 0:
                                // Only a type 4 gift becomes pending. It plays the animation with
                                // the user's icon and nickname and starts the combo with the
                                // gift's price and count and the returned money. A type 2 bag gift
                                // only notifies the view.
                                if (model.getData().getType() == 4) {
                                    view.onTeamGiftSent();

                                    GetGiftModel.DataBean.GiftlistBean gift = model.getData().getGiftlist().get(pos);

                                    pendingGift = model;
                                    pendingGiftIndex = pos;

                                    view.showGiftAnimation(GlobalKvStore.getInstance().getIcon(),
                                            GlobalKvStore.getInstance().getNickname(),
                                            "送出 " + gift.getTitle(),
                                            gift.getImage());
                                    view.startGiftCombo(gift.getGoodsid(), gift.getPrice(), consumeModel.getData().getMoney(), gift.getNum());
                                } else if (model.getData().getType() == 2) {
                                    view.onBagGiftSent();
                                }
                                break;
                            case 1:
                                view.showConsumeConfirm(model, pos, consumeModel);
                                break;
                            case 2:
                                view.showRechargeDialog(consumeModel);
                                break;
                            case 3:
                                view.showCoinConfirmDialog(consumeModel);
                                break;
                            case 4:
                                AppToast.getInstance().showMessage(consumeModel.getData().getMsgX());
                                break;
                        }
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });
    }

    /**
     * -1 again means the stored preference. Status 0 passes the returned money to the view, and 2,
     * 3 and 4 act as in sendGift; status 1 does nothing here.
     */
    @Override
    public void consumeDiamond(String goodsId, int skipDiamondConfirm) {
        skipDiamondConfirm = skipDiamondConfirm == -1 ? GlobalKvStore.getInstance().getSkipDiamondConfirm() : skipDiamondConfirm;

        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_Member");
        params.put("m", "diamondUse");
        params.put("goodid", goodsId);
        params.put("diamondFree", skipDiamondConfirm);
        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<ConsumeModel>() {
                    @Override
                    public void onSuccess(ConsumeModel consumeModel, Call call, Response response) {
                        if (view == null) {
                            return;
                        }

                        switch (consumeModel.getData().getStatus()) {
                            case 0:
                                view.onDiamondConsumed(consumeModel.getData().getMoney());
                                break;
                            case 2:
                                view.showRechargeDialog(consumeModel);
                                break;
                            case 3:
                                view.showCoinConfirmDialog(consumeModel);
                                break;
                            case 4:
                                AppToast.getInstance().showMessage(consumeModel.getData().getMsgX());
                                break;
                        }
                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
                    }
                });
    }

    /**
     * Ignores its argument. Returns true only when the game mode is not "bob" and the live detail
     * has a non-empty rank URL.
     */
    @Override
    public boolean canLoadVanity(VanityViewModel model) {
        return !gameMode.equals("bob") && !TextUtils.isEmpty(liveDetail.getDetail().getTeam_gift_rank_url());
    }

    /**
     * Asks the server to ban the message's sender, with action 2, report type 11 and the message
     * id. The outcome is shown only as a toast.
     */
    @Override
    public void banUser(MessageModel model) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("c", "App_IM");
        params.put("m", "banUser");
        params.put("server", "QCloud");
        params.put("itemtype", 1);
        params.put("rpType", 11);
        params.put("action", 2);
        params.put("message_id", model.getMsgData().getMessageId());
        params.put("itemid", liveDetail.getDetail().getScheduleid());
        params.put("banuid", model.getMsgData().getUid());

        String sign = BaseRequest.buildSignedUrl(params, null);
        ((HttpRequest) HttpClient2.get(sign)).tag(view)
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                        AppToast.getInstance().showMessage("操作成功");

                    }

                    @Override
                    public void onBLError(int errorCode, int subErrorCode, String msg) {
                        super.onBLError(errorCode, subErrorCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }
                });
    }
}
