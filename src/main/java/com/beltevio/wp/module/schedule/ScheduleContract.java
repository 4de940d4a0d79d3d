/*
 * Declares the contract between a schedule screen's presenter and its view as three nested
 * interfaces: Starter, SchedulePresenter and ScheduleView. SchedulePresenter extends Consumer
 * typed with ScheduleView, so a presenter is written against the view interface rather than
 * against a concrete screen. ScheduleView extends Startable. Only method signatures appear here,
 * and implementing classes supply all behaviour.
 */
package com.beltevio.wp.module.schedule;

import com.tencent.imsdk.TIMMessage;
import com.beltevio.wp.dialog.ArticleReplyDialog;
import com.beltevio.wp.model.BlockBean;
import com.beltevio.wp.model.ConsumeModel;
import com.beltevio.wp.model.GetGiftModel;
import com.beltevio.wp.model.MessageModel;
import com.beltevio.wp.model.MyScheduleGiftTotalModel;
import com.beltevio.wp.model.VanityViewModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

import java.util.List;

public interface ScheduleContract {

    /**
     * Holds a single no-argument start method; nothing in this interface ties it to the other two
     * nested interfaces.
     */
    public interface Starter {
        public void start();
    }

    /**
     * The methods cover gifts, chat messages, loading and refresh state, paging and detail
     * fetching. Identifiers such as scheduleId, matchOrder and giftId are passed as strings,
     * except setGiftId, which takes a long.
     */
    public interface SchedulePresenter extends Consumer<ScheduleView> {
        void onConsume(ConsumeModel giftModel);

        void sendGift(String giftId, String scheduleId, String matchOrder, String text);

        void receiveGift(GetGiftModel giftModel);

        void loadData();

        void loadMessages(List<MessageModel> messages, boolean clear);

        void addMessages(List<MessageModel> messages);

        void setLoading(boolean loading);

        void stop2();

        void onTimeout();

        void consumeGift(ConsumeModel consumeModel);

        void setVisible2(boolean isVisible);

        void sendMessage(String scheduleId, String matchOrder, String message, int pos);

        void setMessageRead(MessageModel model, boolean fromNetwork);

        void showVanity(final VanityViewModel model);

        void release();

        void fetchUserInfo(String userId);

        void showGiftTotal(MyScheduleGiftTotalModel myScheduleGiftTotalModel);

        void onGiftReceived(GetGiftModel giftModel);

        void onGiftConsume(GetGiftModel giftModel, int pos, ConsumeModel consumeModel);

        void setGiftId(long identify);

        void refresh();

        void reset();

        void setEnabled2(boolean isEnabled);

        void setRefreshing(boolean isRefreshing);

        void fetchDetail(String scheduleId);

        void fetchMatch(String matchOrder);

        void selectPage(int page);
    }

    /**
     * Unlike the other two nested interfaces, this one is not marked public, which changes
     * nothing: members of an interface are implicitly public and static.
     */
    interface ScheduleView extends Startable {
        boolean checkVanity(VanityViewModel model);

        void showToast(String text);

        void showHistory(List<TIMMessage> messages);

        void hideLoading();

        void onRefresh();

        void showBlockedMessage(MessageModel model, BlockBean blocked);

        void showDialog(String url, ArticleReplyDialog dialog);

        /**
         * The balance and, in showGiftBatch, the amounts are plain ints, so any conversion or
         * formatting is left to the view.
         */
        void showGiftResult(GetGiftModel giftModel, int accountBalance);

        void showGiftBatch(GetGiftModel giftModel, int giftAmount, int diffAmount);

        void showProgress();

        void showNetworkError();

        void showMessageError(MessageModel model, String text);

        void showLoadState(int state);

        void showMessage(MessageModel model);

        void showCount(String text, int num);

        void refreshView();

        void setPageIndex(int index);

        void addMessage(MessageModel message);

        void removeMessage(MessageModel message);

        //清空消息
        void clearMessages();

        //加载更多
        void loadMore();

        //滚动到尾部
        void scrollToBottom();

        //显示空消息
        void showEmpty();

        /**
         * This method and checkVanity are the only view methods that return a value, so they are
         * the only way a presenter can read state back from the view.
         */
        int getCurrentPosition();
    }
}
