/*
 * A fragment that lists guesses for either a whole event or a single schedule, and lets the user
 * pick an option, stake an amount and share a guess. onCreateView starts the list request through
 * onRetry, and its callback builds or reloads the adapter. An option tap fetches that option's
 * details, the dialog's confirm posts the stake, and the confirm callback writes the returned odds
 * and status back into the cached list model. A share tap stores the guess id in a field that the
 * share callback later reads. Every request shows a loading indicator on the host activity, and
 * each callback dismisses it.
 */
package com.beltevio.wp.module.schedule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.GuessBandActivity;
import com.beltevio.wp.activity.WPInvitationActivity;
import com.beltevio.wp.adapter.LiveGuessAdapter;
import com.beltevio.wp.request.GuessConfirmApi;
import com.beltevio.wp.request.GuessListRequest;
import com.beltevio.wp.request.GuessOptionInfoRequest;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.dialog.GuessOptionDialog;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailGuessConfirmModel;
import com.beltevio.wp.model.LiveDetailGuessListModel;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

/**
 * Serves as the adapter's option and share listener, the option dialog's confirm listener and the
 * click listener for the three header buttons, so every user action returns to this class.
 */
public class ScheduleGuessFragment extends BaseFragment implements LiveGuessAdapter.GuessClickListener, GuessOptionDialog.OnDialogConfirmListener, View.OnClickListener {
    /**
     * Bundle keys written by the two factory methods and read back in onCreate; GUESS_ID is also
     * reused as the request parameter name for sharing.
     */
    public static final String SCHEDULE_ID = "schedule_id";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_HAS_GUESS = "event_has_guess";
    public static final String IS_EVENT_GUESS = "is_event_guess";
    public static final String GUESS_ID = "guessid";
    /**
     * Query string passed as the endpoint to the static RequestHelper.fetch when a guess is
     * shared.
     */
    private static final String GUESS_SHARE_API = "c=App_Guess&m=guessShare";
    /**
     * Left at 0 in event mode, so page-view and click reports then send scheduleid "0".
     */
    private int scheduleId;
    private int eventId;
    private RecyclerView recyclerView;
    private LiveGuessAdapter guessListAdapter;
    /**
     * Created on the first load and reused after that; its old callback is cleared before each new
     * execute.
     */
    private GuessListRequest guessListRequest;
    /**
     * Most recent list response, kept so guessConfirmCallback can change the odds and status of an
     * option in place and reload the adapter with the same object.
     */
    private LiveDetailGuessListModel guessListModel;
    private GuessOptionInfoRequest guessOptionInfoRequest;
    private LiveDetailGuessOptionModel guessOptionModel;
    /**
     * Replaced only when no dialog is currently showing; see showGuessDialog.
     */
    private GuessOptionDialog guessConfirmDialog;
    private LiveDetailGuessConfirmModel guessConfirmModel;
    private GuessConfirmApi guessConfirmApi;
    private RequestHelper requestHelper;
    private GuessShareModel guessShareModel;
    private String referer;
    /**
     * Written by onShareClick before the request starts and read by guessShareCallback, so the id
     * used is the one from the most recent share tap.
     */
    private long shareGuessId;
    /**
     * Only the value 1 wires guess_button2 to a click handler; any other value hides that button.
     */
    private int eventHasGuess;
    private long liveStarEndTime = -1;
    private long liveStarState =0;
    // true: guesses of a whole event, false: guesses of a single schedule
    private boolean isEventGuess = false;

    /**
     * Builds an event-mode fragment whose list is requested by event id and whose header buttons
     * are hidden.
     */
    public static ScheduleGuessFragment newEventInstance(int event_id, String referer) {
        ScheduleGuessFragment scheduleGuessFragment = new ScheduleGuessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EVENT_ID, event_id);
        bundle.putString("referer", referer);
        bundle.putBoolean(IS_EVENT_GUESS, true);
        scheduleGuessFragment.setArguments(bundle);
        return scheduleGuessFragment;
    }

    /**
     * Builds a schedule-mode fragment; event_has_guess decides whether the second header button
     * appears.
     */
    public static ScheduleGuessFragment newScheduleInstance(int schedule_id, int event_id,int event_has_guess) {
        ScheduleGuessFragment scheduleGuessFragment = new ScheduleGuessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SCHEDULE_ID, schedule_id);
        bundle.putInt(EVENT_ID, event_id);
        bundle.putInt(EVENT_HAS_GUESS, event_has_guess);
        bundle.putBoolean(IS_EVENT_GUESS, false);
        scheduleGuessFragment.setArguments(bundle);
        return scheduleGuessFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // With no arguments, every field keeps its default, which means schedule mode with both
        // ids at 0.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isEventGuess = getArguments().getBoolean(IS_EVENT_GUESS, false);
            eventId = getArguments().getInt(EVENT_ID, 0);
            if (!isEventGuess) {
                scheduleId = getArguments().getInt(SCHEDULE_ID, 0);
                referer = getArguments().getString("referer");
                eventHasGuess = getArguments().getInt(EVENT_HAS_GUESS, 0);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Calls setUserVisibleHint(true) every time the fragment's state is saved.
        setUserVisibleHint(true);
    }

    @Override
    public void onActivityCreated(Bundle outState) {
        super.onActivityCreated(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Sends a page-view report on every resume, with both ids converted to strings.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map is filled inside an instance initializer of an anonymous HashMap subclass, and
        // that subclass holds a reference to this fragment.
        ReportService.reportPv(getContext(), new HashMap<String, String>() {
            {
                this.put("path", "schedule");
                this.put("scheduleid", "" + scheduleId);
                this.put("eid", "" + eventId);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The list scrolls vertically, and the header with the three buttons is shown only in
        // schedule mode.
        View view = inflater.inflate(R.layout.live_detial_guess_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        View header = view.findViewById(R.id.header);
        if (isEventGuess) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            view.findViewById(R.id.guess_button1).setOnClickListener(this);
            if(eventHasGuess==1){
                view.findViewById(R.id.guess_button2).setOnClickListener(this);
            }else {
                // With eventHasGuess not equal to 1, the button is hidden and gets no listener, so
                // onClick never sees guess_button2.
                view.findViewById(R.id.guess_button2).setVisibility(View.GONE);
            }
            view.findViewById(R.id.guess_button3).setOnClickListener(this);
        }
        // The list is fetched again every time a view is created; refreshGuessList then reattaches
        // the existing adapter to the new RecyclerView.
        onRetry();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Also serves as the retry hook from BaseFragment after showLoadFailedView.
     */
    @Override
    protected void onRetry() {
        if (guessListRequest == null) {
            guessListRequest = new GuessListRequest(false, false,isEventGuess);
        } else {
            guessListRequest.clearCallback();
        }
        HashMap<String, Object> params = new HashMap<>();
        // The key and value follow the mode. An event instance with id 7 sends {eid: 7}, and a
        // schedule instance with id 120 sends {scheduleid: 120}.
        params.put(isEventGuess?"eid":"scheduleid", isEventGuess?eventId:scheduleId);
        guessListRequest.execute(params, this.guessListCallback);
        // If the host is not a BaseActivity, or the fragment is detached and getActivity returns
        // null, the cast or call throws; the exception is caught and printed and the request has
        // already started.
        try {
            ((BaseActivity) getActivity()).showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * On success, stores the model and refreshes the list; on failure, shows the server message
     * and the failed-load view.
     */
    private ResultCallback<LiveDetailGuessListModel> guessListCallback = new ResultCallback<LiveDetailGuessListModel>() {
        @Override
        public void onSucceed(LiveDetailGuessListModel baseResultModel, boolean flag) {
            try {
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            guessListModel = baseResultModel;
            refreshGuessList();
        }

        @Override
        public void onFailed(String message) {
            try {
                ToastHelper.getInstance().showToast(message, 0);
                ((BaseActivity) getActivity()).dismissLoading();
                // Shares a try block with the cast above, so if the host cannot dismiss loading,
                // the failed view is never shown.
                showLoadFailedView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onProgressUpdate(LiveDetailGuessListModel baseResultModel, boolean flag) {

        }
    };
    /**
     * Handles the reply to an option tap by storing the option details and opening the stake
     * dialog with them.
     */
    private ResultCallback<LiveDetailGuessOptionModel> guessOptionCallback = new ResultCallback<LiveDetailGuessOptionModel>() {
        @Override
        public void onSucceed(LiveDetailGuessOptionModel baseResultModel, boolean flag) {
            try {
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            guessOptionModel = baseResultModel;
            showGuessDialog();
        }

        @Override
        public void onFailed(String message) {
            try {
                ToastHelper.getInstance().showToast(message, 0);
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(LiveDetailGuessOptionModel baseResultModel, boolean flag) {

        }
    };
    /**
     * Handles the reply to a confirmed stake: closes the dialog, shows a success toast and updates
     * the matching option in the cached list.
     */
    private ResultCallback<LiveDetailGuessConfirmModel> guessConfirmCallback = new ResultCallback<LiveDetailGuessConfirmModel>() {
        @Override
        public void onSucceed(LiveDetailGuessConfirmModel baseResultModel, boolean flag) {
            try {
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
            guessConfirmModel = baseResultModel;
            if (guessConfirmDialog != null && guessConfirmDialog.isShowing()) {
                guessConfirmDialog.dismiss();
            }
            // A nonzero hasshareaward picks the longer message, which adds a second line about a
            // reward for sharing.
            if (guessConfirmModel.getData().getHasshareaward() != 0) {
                ToastHelper.getInstance().showToast("土豪之路，更近一步！\n分享竞猜，奖励玩币！", 0);
            } else {
                ToastHelper.getInstance().showToast("土豪之路，更近一步！", 0);
            }
            // update the confirmed option in the list and refresh the adapter
            for (LiveDetailGuessListModel.DataBean.ListBean listBean : guessListModel.getData().getList()) {
                // The flag lets the outer loop stop once an option has been updated. For example,
                // when confirmed option 42 is found in the second guess, its odds and status are
                // replaced, the adapter is reloaded once and both loops end, so only the first
                // option with that id changes.
                boolean find = false;
                for (LiveDetailGuessListModel.DataBean.ListBean.OptionsBean optionsBean : listBean.getOptions()) {
                    if (optionsBean.getOptionid() == guessConfirmModel.getData().getOptionid()) {
                        find = true;
                        optionsBean.setOdds(guessConfirmModel.getData().getOdds());
                        optionsBean.setStatus(guessConfirmModel.getData().getStatus());
                        // Called from inside the loop, but the break right after it means it runs
                        // at most once per confirm.
                        guessListAdapter.loadItems(guessListModel);
                        break;
                    }
                }
                if (find) {
                    break;
                }
            }
        }

        @Override
        public void onFailed(String message) {
            try {
                ToastHelper.getInstance().showToast(message, 0);
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onProgressUpdate(LiveDetailGuessConfirmModel baseResultModel, boolean flag) {

        }
    };
    /**
     * Receives the raw response string and parses it here.
     */
    private RequestHelper.ResultCallback guessShareCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onPostExecute(String s) {
            try {
                ((BaseActivity) getActivity()).dismissLoading();
                guessShareModel = GuessShareModel.parseJson(s);
                // Opens the share screen only when code and ret are both 0; otherwise the server's
                // msg is shown.
                if (guessShareModel.getCode() == 0 && guessShareModel.getRet() == 0) {
                    ActivityLauncher.startMatchShareActivityAndShareGuess(getContext(), guessShareModel, shareGuessId, "", getTitle());
                } else {
                    ToastHelper.getInstance().showToast(guessShareModel.getMsg(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.getInstance().showToast("网络错误，请稍后再试", 0);
            }
        }

        @Override
        public void onProgressFailed(String result) {
            try {
                // A null failure result is replaced by the generic network-error message before
                // the toast.
                if (result == null) {
                    result = "网络错误，请稍后再试";
                }
                ToastHelper.getInstance().showToast(result, 0);
                ((BaseActivity) getActivity()).dismissLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the three schedule-mode header buttons. Buttons 1 and 3 report a click with their
     * slot id before opening their screens, and button 2 opens the event detail without a report.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guess_button1:
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        this.put("path", "schedule");
                        this.put("slot_id", "Ranking_List");
                        this.put("eid", "" + eventId);
                        this.put("scheduleid", "" + scheduleId);
                    }
                });
                GuessBandActivity.start(getActivity(), 0, referer);
                break;
            case R.id.guess_button2:
                // eventId is 0 when the argument was missing, and in that case the tap does
                // nothing.
                if (eventId != 0) {
                    ActivityLauncher.startLiveEventDetailActivity(getActivity(), eventId, 4, referer, "");
                }
                break;
            case R.id.guess_button3:
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        this.put("path", "schedule");
                        this.put("slot_id", "EarnBeltevioCoin");
                        this.put("eid", "" + eventId);
                        this.put("scheduleid", "" + scheduleId);
                    }
                });
                WPInvitationActivity.start(getActivity(), referer);
                break;
        }
    }

    /**
     * First step of placing a stake: fetch the tapped option's details, and guessOptionCallback
     * then opens the dialog.
     */
    @Override
    public void onOptionClick(long optionid) {
        if (guessOptionInfoRequest == null) {
            guessOptionInfoRequest = new GuessOptionInfoRequest(false, false);
        } else {
            guessOptionInfoRequest.clearCallback();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("optionid", optionid);
        guessOptionInfoRequest.execute(params, this.guessOptionCallback);
        try {
            ((BaseActivity) getActivity()).showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is stored in shareGuessId before the fetch, so the callback can pass it to the share
     * screen.
     */
    @Override
    public void onShareClick(long guessid) {
        if (requestHelper == null) {
            requestHelper = new RequestHelper();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put(GUESS_ID, guessid);
        shareGuessId = guessid;
        RequestHelper.fetch(GUESS_SHARE_API, params, guessShareCallback);
        try {
            ((BaseActivity) getActivity()).showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the dialog with the option, the amount and the odds the user confirmed; all three
     * are sent, and guessConfirmCallback updates the list from the reply.
     */
    @Override
    public void onDialogConfirm(long optionid, long money, double odds) {
        if (guessConfirmApi == null) {
            guessConfirmApi = new GuessConfirmApi(false, false);
        } else {
            guessConfirmApi.clearCallback();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("optionid", optionid);
        params.put("money", money);
        params.put("odds", odds);
        guessConfirmApi.execute(params, this.guessConfirmCallback);
        try {
            ((BaseActivity) getActivity()).showLoading("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showGuessDialog() {
        // If a dialog is already showing, this option reply is stored in guessOptionModel but not
        // displayed.
        if (guessConfirmDialog == null || !guessConfirmDialog.isShowing()) {
            guessConfirmDialog = new GuessOptionDialog(getContext(), guessOptionModel, this);
            guessConfirmDialog.show();
        }
    }

    private void refreshGuessList() {
        // The adapter is created on the first successful load. Later loads replace its data and
        // attach it to a recreated list view.
        // The last argument shows share or schedule features only for non-event instances.
        if (guessListAdapter == null) {
            guessListAdapter = new LiveGuessAdapter(getContext(), guessListModel, this, !isEventGuess);
            recyclerView.setAdapter(guessListAdapter);
        } else {
            guessListAdapter.loadItems(guessListModel);
            // The adapter stays the same across view recreation, so this comparison detects a new
            // RecyclerView that has no adapter attached yet.
            if (recyclerView.getAdapter() != guessListAdapter) {
                recyclerView.setAdapter(guessListAdapter);
            }
        }
    }
}
