/*
 * Loads and stores the event selection for RaceSelectionActivity. start rebuilds the last saved
 * group list from GlobalKvStore and shows it. loadEvents fetches the list from the server and
 * marks events open by comparing their ids with the comma-separated ids kept in SpHelper under
 * "selecteid". The save methods write those two stores back: the ids, with a SELECT_RACE event on
 * EventBus, and the groups as JSON.
 */
package com.beltevio.wp.module.raceselection;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.model.RaceSelectModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserSettingsHelper;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Response;

public class RaceSelectionPresenter implements RaceSelectionContract.RaceSelectionContractPresenter {

    RaceSelectionContract.RaceSelectionContractView view;

    RaceSelectionActivity activity;
    String referer;

    /**
     * Hands itself to the view at once through accept.
     */
    RaceSelectionPresenter(RaceSelectionActivity activity, String referer, RaceSelectionContract.RaceSelectionContractView view) {
        this.view = view;
        this.activity = activity;
        this.referer = referer;

        view.accept(this);
    }


    @Override
    public void loadEvents() {
        // The common request params plus the user id go into the URL for the eventPick call.
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserSettingsHelper.getUserId());

        String url = BaseRequest.buildUrl("c=App_Event&m=eventPick", params, null);

        ((HttpRequest) HttpClient2.get(url).tag(this)).execute(new JsonCallback<RaceSelectModel>() {
            @Override
            public void onSuccess(RaceSelectModel data, Call call, Response response) {
                int cnt = 0;

                // Saved ids are split on commas. Java's split drops trailing empty strings, so
                // "11,12," gives 11 and 12.
                String[] result = SpHelper.getData(activity,"selecteid").split(",");

                for(RaceSelectModel.DataBean dataBean : data.getData()){
                    // For a followed game, three cases apply. If no saved id matches, all its
                    // events open and checkAll is set. If some match, only those stay open and
                    // checkAll is false. If all match, all open. For example, events 11, 12 and 13
                    // with saved 11 and 12 give cnt 2, so checkAll is false.
                    if(dataBean.getFollowed() == 1){
                        dataBean.setIsfollowed(true);
                        cnt = 0;
                        for(int i = 0 ;i < dataBean.getList().size() ;i++){
                            for(int k = 0 ;k <result.length;k++){
                                if(result[k].equals(""+dataBean.getList().get(i).getEid())){
                                    dataBean.getList().get(i).setOpen(true);
                                    cnt++;
                                }
                            }
                        }
                        if(cnt == 0){
                            for(int i = 0 ;i < dataBean.getList().size() ;i++){
                                dataBean.getList().get(i).setOpen(true);
                            }
                            dataBean.setCheckAll(true);
                        }else if(cnt != dataBean.getList().size()){
                            dataBean.setCheckAll(false);
                        }else{
                            for(int i = 0 ;i < dataBean.getList().size() ;i++){
                                dataBean.getList().get(i).setOpen(true);
                            }
                            dataBean.setCheckAll(true);

                        }


                    }else{
                        // For other games, any match marks the game followed and opens that event;
                        // checkAll is set only when every event matched.
                        cnt = 0;
                        for(int i = 0 ;i < dataBean.getList().size() ;i++){
                            for(int k = 0 ;k <result.length;k++){
                                if(result[k].equals(""+dataBean.getList().get(i).getEid())){
                                    dataBean.getList().get(i).setOpen(true);
                                    dataBean.setIsfollowed(true);
                                    cnt++;
                                }
                            }
                        }
                        if(cnt == dataBean.getList().size()){
                            dataBean.setIsfollowed(true);
                            dataBean.setCheckAll(true);
                        }
                    }

                }

                view.showEvents(data);
            }
            @Override
            public void onBLError(int type, int code, String msg) {
                super.onBLError(type, code, msg);
            }
        });


    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void saveSelectedEids(String eids) {
        // Uses the same key that loadEvents reads, so the next fetch reopens these ids.
        SpHelper.saveData(activity, "selecteid", eids);
        EventBus.getDefault().post(new BaseEvent(BaseEvent.SELECT_RACE));
    }

    @Override
    public void saveEventList(String eventList) {
        GlobalKvStore.getInstance().setReceSelect(eventList);
    }

    @Override
    public void start() {
        // An empty stored string leaves the view untouched, so no list is shown.
        String result = GlobalKvStore.getInstance().getReceSelect();
        if(result.equals("")){
            return;
        }
        // Parses the JSON written by saveEventList into a LinkedList and copies it into the
        // ArrayList the model holds.
        Type type = new TypeToken<LinkedList<RaceSelectModel.DataBean>>(){}.getType();
        RaceSelectModel model = new RaceSelectModel();
        LinkedList<RaceSelectModel.DataBean> list =new Gson().fromJson(result,type);
        ArrayList<RaceSelectModel.DataBean> resuList = new ArrayList<>();
        for(RaceSelectModel.DataBean s : list){
            resuList.add(s);
        }
        model.setData(resuList);
        view.showEvents(model);
    }
}
