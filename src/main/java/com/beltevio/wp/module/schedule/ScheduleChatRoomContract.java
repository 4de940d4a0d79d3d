/*
 * Defines the two sides of a match chat room. The presenter joins and leaves the room, loads and
 * filters messages, sends gifts, exchanges diamonds and handles reports, deletion and bans. The
 * view is what the presenter drives to show messages, dialogs and the gift rank. The view forwards
 * each user action to the presenter, and the presenter answers through the view's methods. The
 * fragment shows that the extra int overloads of sendGift and consumeDiamond are called after the
 * user confirms a dialog.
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
import com.beltevio.wp.module.Startable;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛聊天室: ScheduleChatRoomPresenter 与 ScheduleChatRoomFragment 之间的约定。
 */
public interface ScheduleChatRoomContract {

    interface ChatRoomPresenterBase extends Startable {
        void joinChatRoom();

        void leaveChatRoom();

        void detachView();

        void loadMessages();

        void loadAll();

        /**
         * The fragment passes 0 from the first team's gift button and 1 from the second; the
         * answer comes back through showTeamGifts.
         */
        void loadGifts(int side);

        void loadBagGifts();

        void sendText(String text, ArticleReplyDialog dialog);

        void sendGift(GetGiftModel model, int pos);

        /**
         * The fragment calls this overload with 1 from the consume confirmation's positive button,
         * after the two-argument form led to showConsumeConfirm.
         */
        void sendGift(GetGiftModel model, int pos, int skipMoneyConfirm);

        void sendGiftBatch(int batch);

        void consumeGift();

        void consumeDiamond(String goodsId);

        /**
         * The fragment calls this with 1 once the user accepts showCoinConfirmDialog, passing the
         * goods id taken from the ConsumeModel.
         */
        void consumeDiamond(String goodsId, int skipDiamondConfirm);

        void toggleOnlyMine();

        void toggleExceptSys();

        int getFilterMode();

        boolean canLoadVanity(VanityViewModel model);

        void onMessageSelected(MessageModel messageModel);

        void onNewMessages(List<TIMMessage> msgs);

        void reportMessage(MessageModel model, String content);

        void deleteMessage(MessageModel model);

        void banUser(MessageModel model);

        void onBlocked(MessageModel model, BlockBean block);
    }

    interface ChatRoomView {
        void setPresenter(ScheduleChatRoomPresenter presenter);

        void setInputEnabled(boolean enabled);

        void setInputHint(String hint);

        void setInputText(String text);

        void onMessageSent();

        /**
         * The fragment inserts the message at position 0, which its reversed list draws at the
         * bottom.
         */
        void addMessage(MessageModel message, boolean scroll);

        void removeMessage(long messageId);

        /**
         * The fragment replaces its whole list with these messages, while appendMessages adds to
         * the end.
         */
        void setMessages(ArrayList<MessageModel> messages);

        void appendMessages(List<MessageModel> messages, boolean older);

        /**
         * true tells the list that no older page remains; false re-arms load-more for the next
         * page.
         */
        void setLoadEnd(boolean end);

        void setOnlyMineChecked(boolean checked);

        void setExceptSysChecked(boolean checked);

        void onLiveKingChanged();

        void showGiftRank();

        void hideGiftRank();

        void updateGiftRank(VanityViewModel model);

        void showGiftTotal(MyScheduleGiftTotalModel model);

        void showTeamGifts(GetGiftModel model);

        void showBagGifts(GetGiftModel model);

        void showConsumeConfirm(GetGiftModel model, int pos, ConsumeModel consumeModel);

        void showRechargeDialog(ConsumeModel consumeModel);

        void showCoinConfirmDialog(ConsumeModel consumeModel);

        void onTeamGiftSent();

        void onBagGiftSent();

        void onDiamondConsumed(String money);

        void showGiftAnimation(String avatar, String nick, String text, String image);

        void startGiftCombo(String goodsId, String price, String money, int num);
    }
}
