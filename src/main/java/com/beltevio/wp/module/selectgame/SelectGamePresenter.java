/*
 * Loads and saves the user's followed games. start runs loadGames, which reads the cached list
 * from GameManager, calls GameListLoader when that list is empty, and passes the cached list to
 * the view. saveSelection removes the current push tags and posts the chosen ids behind a progress
 * dialog. On success it stores follow flags and the merged list in GlobalKvStore, adds the push
 * tags again, leaves the screen, posts SELECT_GAME and calls refreshGameMatchTags. That last
 * request picks event groups for game ids 2 and 6 and stores them as the competition selection.
 */
package com.beltevio.wp.module.selectgame;

import android.content.Intent;

import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.WellcomeActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ProgressDialogHelper;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.EventGroup;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.GameListLoader;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserSettingsHelper;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectGamePresenter implements SelectGameContract.Presenter {
    private SelectGameContract.View2 view;
    private SelectGameActivity activity;
    /**
     * Holds the constructor's from argument. saveSelection has a parameter with the same name, so
     * that method uses its argument and not this field.
     */
    private String source;

    SelectGamePresenter(SelectGameActivity activity, String from, SelectGameContract.View2 view) {
        this.activity = activity;
        this.view = view;
        this.source = from;
        // Hands itself to the view at once, before any load.
        view.accept(this);
    }

    @Override
    public void loadGames() {
        List<GameBean> games= GameManager.getInstance(activity).getGamelists();
        // An empty cache calls GameListLoader with the view, and the empty list is still passed to
        // onGamesLoaded right after.
        if (games.size() == 0) {
            GameListLoader.getGames(activity, -1, view);
        }
        view.onGamesLoaded(games);
    }

    @Override
    public void detach() {
        // Called from the activity's onDestroy.
        view = null;
    }

    @Override
    public void start() {
        loadGames();
    }

    protected void refreshGameMatchTags() {

        HashMap<String, Object> map = BaseRequest.getCommonParams();
        map.put("uid", UserSettingsHelper.getUserId());
        ((HttpRequest) HttpClient2.request(BaseRequest.buildInterParams("c=App_Event&m=eventGroup", map, null)).tag(this)).execute(new JsonCallback<EventGroup>() {
            @Override
            public void onSuccess(EventGroup evengroup, Call call, Response response) {
                ArrayList<EventGroup.DataBean.UserListBean> userList = new ArrayList<>();
                // Keeps only entries whose gametype is "2" or "6", in server order.
                for (int i = 0; i < evengroup.getData().getUser_list().size(); i++) {

                    if (evengroup.getData().getUser_list().get(i).getGametype().equals("2") || evengroup.getData().getUser_list().get(i).getGametype().equals("6")) {
                        userList.add(evengroup.getData().getUser_list().get(i));
                    }
                }
                // Collects the egid of every kept entry.
                ArrayList<Object> eg_id = new ArrayList<>();
                for (EventGroup.DataBean.UserListBean bean : userList) {
                    eg_id.add(bean.getEgid());
                }
                List<GameBean> games = GameManager.getInstance(activity).getGamelists();
                // Collects ids 2 and 6 from the cached list, only for games that are followed
                // (isfollow 1).
                ArrayList<Object> gm_idArrayList = new ArrayList<>();
                for (int i = 0; i < games.size(); i++) {
                    int gameId = games.get(i).getId();
                    if (gameId == 2 || gameId == 6) {
                        if (games.get(i).getIsfollow() == 1) {
                            gm_idArrayList.add(gameId);
                        }
                    }
                }
                ArrayList<EventGroup.DataBean.UserListBean> select = new ArrayList<>();
                // With no stored competition selection, every collected group is selected once.
                if (GlobalKvStore.getInstance().getComprtitionSelect().equals("")) {
                    select.clear();
                    for (EventGroup.DataBean.UserListBean bean : userList) {
                        if (eg_id.contains(bean.getEgid())) {
                            select.add(bean);
                        }
                    }
                    if (gm_idArrayList.isEmpty()) {
                        for (EventGroup.DataBean.UserListBean bean : userList) {
                            if (eg_id.contains(bean.getEgid()) && !select.contains(bean)) {
                                select.add(bean);
                            }
                        }
                    }

                } else {
                    // Takes type-2 entries if game 2 is followed, then type-6 entries if game 6 is
                    // followed. For example, kept entries typed 2, 6, 2 with only game 6 followed
                    // give just the type-6 entry, and with both followed they give the two type-2
                    // entries and then the type-6 one.
                    select.clear();

                    if (gm_idArrayList.contains(2)) {
                        for (int i = 0 ; i < userList.size() ; i++){
                            if (userList.get(i).getGametype().equals("2")) {
                                select.add(userList.get(i));
                            }
                        }
                    }
                    if (gm_idArrayList.contains(6)) {
                        for (int i = 0 ; i < userList.size() ; i++){
                            if (userList.get(i).getGametype().equals("6")) {
                                select.add(userList.get(i));
                            }
                        }
                    }

                    // With neither game followed, all type-2 entries are taken, then all type-6
                    // entries.
                    if (gm_idArrayList.isEmpty()) {
                        for (EventGroup.DataBean.UserListBean bean : userList) {
                            if (bean.getGametype().equals("2") &&
                                    eg_id.contains(bean.getEgid())) {
                                select.add(bean);
                            }
                        }
                        for (EventGroup.DataBean.UserListBean bean : userList) {
                            if (bean.getGametype().equals("6") &&
                                    eg_id.contains(bean.getEgid())) {
                                select.add(bean);
                            }
                        }
                    }

                }

                // The result is stored as JSON and listeners are told through
                // REFRESH_MATCH_TAG_LIST.
                GlobalKvStore.getInstance().setComprtitionSelect(new Gson().toJson(select));
                EventBus.getDefault().post(new BaseEvent(BaseEvent.REFRESH_MATCH_TAG_LIST));
            }

            @Override
            public void onBLError(int errorCode, int innerCode, String errMessage) {
                // Only the base error handling runs, so no selection is stored and no event is
                // posted.
                super.onBLError(errorCode, innerCode, errMessage);
            }
        });
    }


    @Override
    public void saveSelection(List<GameBean> selectedGames, List<GameBean> unselectedGames, String source) {
        // The old push tags come from GameManager's current comma-separated list and are removed
        // before the request is sent.
        PushAgent.getInstance(BelteVioApp.getInstance()).getTagManager().deleteTags(
                (b, i) -> {

                },
                GameManager.getInstance(activity).getGmsString().split(","));
        // Recorded before the request, so it is kept even if the request fails.
        SpHelper.saveFirstGameSelect(activity);
        StringBuffer builder = new StringBuffer();
        StringBuffer keys = new StringBuffer();
        // Ids are joined with a trailing comma, so 2 and 6 give "2,6,".
        for (GameBean o : selectedGames) {
            builder.append(o.getId() + ",");
            keys.append(o.getKey() + ",");
        }
        // Whether this dialog is still showing later decides if a success is applied.
        ProgressDialogHelper dialogHelper = new ProgressDialogHelper(activity);
        dialogHelper.show();
        HashMap<String, Object> map = BaseRequest.getCommonParams();
        map.put("gametypes", builder.toString());
        map.put("uid", UserSettingsHelper.getUserId());
        HttpRequest request = (HttpRequest) HttpClient2.request(BaseRequest.buildInterParams("c=App_Common&m=choiceGameDo", map, null)).tag(this);
        request.execute(new JsonCallback<BaseModel>() {
            @Override
            public void onBLError(int errorCode, int innerCode, String errMessage) {
                super.onBLError(errorCode, innerCode, errMessage);
                dialogHelper.dismissQuietly();
            }

            @Override
            public void onSuccess(BaseModel baseModel, Call call, Response response) {
                // If the dialog is no longer showing, the response is dropped with no flags,
                // storage, tags or navigation.
                if (!dialogHelper.getDialog().isShowing()) {
                    return;
                }
                // The flags are written onto the same GameBean objects the activity holds.
                for (GameBean o : selectedGames) {
                    o.setIsfollow(1);
                }
                for (GameBean o : unselectedGames) {
                    o.setIsfollow(0);
                }
                // Appends to the list passed in, which is the activity's selectedGames. The stored
                // JSON lists followed games first in their chosen order, then the unfollowed ones.
                selectedGames.addAll(unselectedGames);
                // A failed store is tried once more with the same JSON.
                if (!GlobalKvStore.getInstance().setGameBeanList(new Gson().toJson(selectedGames))) {
                    GlobalKvStore.getInstance().setGameBeanList(new Gson().toJson(selectedGames));

                }
                dialogHelper.dismissQuietly();
                // The tags are read from GameManager again, after the new list is stored.
                PushAgent.getInstance(BelteVioApp.getInstance()).getTagManager().addTags((b, i) -> {

                                },
                        GameManager.getInstance(activity).getGmsString().split(","));
                // The source argument picks the exit. "MainArticleList" just closes the screen;
                // otherwise the first-splash flag chooses MainActivity or WellcomeActivity, each
                // started in a cleared new task.
                if (source.equals("MainArticleList")) {
                    activity.finish();
                } else {
                    if (SpHelper.getFirstSplash(activity)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(activity, WellcomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                // Posted after navigation starts and before the match-tag request is sent.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.SELECT_GAME));//用户游戏选择完成
                refreshGameMatchTags();

            }
        });

    }

    @Override
    public void onResume() {

    }
}
