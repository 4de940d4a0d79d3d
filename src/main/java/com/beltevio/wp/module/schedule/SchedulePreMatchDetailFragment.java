/*
 * Shows the pre-match details of one scheduled match: a grid of contestants or teams and, when
 * guessing is offered, a panel of betting options. onCreateView binds the views, reads the
 * LiveDetailModel that newInstance stored under the "model" key, resets optionRows and calls
 * renderGuessPanel, which lays the option views out in horizontal rows. Tapping an open option
 * fetches its amount choices, opens a GuessOptionDialog and submits the chosen amount and odds.
 * The share button requests share data and starts the share screen. The guessDialog field is
 * shared by these callbacks so that only one dialog shows at a time, and onDestroyView dismisses
 * it and clears the bindings.
 */
package com.beltevio.wp.module.schedule;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.dialog.GuessOptionDialog;
import com.beltevio.wp.model.GuessShareModel;
import com.beltevio.wp.model.LiveDetailGuessConfirmModel;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.bottomnavigation.DensityUtil;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SchedulePreMatchDetailFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; unbind must run
     * exactly once per bind because the generated binder throws on a second call.
     */
    Unbinder mUnbinder;
    /**
     * Horizontal rows that hold the option views. Option i goes into row i / 2 when there are more
     * than three options, otherwise into row i / 3.
     */
    private ArrayList<LinearLayout> optionRows;
    /**
     * Read from the arguments in onCreateView; renderGuessPanel, the click handlers and the share
     * request all need it and its detail to be non-null.
     */
    private LiveDetailModel liveDetail;
    /**
     * Held per instance, so a dialog still showing from this fragment blocks opening another one.
     */
    private GuessOptionDialog guessDialog;

    @BindView(R.id.tv_all_guess)
    TextView tvAllGuess;
    @BindView(R.id.tv_gruess_name)
    TextView tvGruessName;
    @BindView(R.id.tv_share_guess)
    TextView tvShareGuess;
    @BindView(R.id.tv_player_and_team)
    TextView tvPlayerAndTeam;
    @BindView(R.id.rv_live_parmacth)
    RecyclerView rvLiveParmacth;
    @BindView(R.id.ll_guess_all)
    LinearLayout llGuessAll;
    @BindView(R.id.tv_guess1_type)
    TextView tvGuess1Type;
    @BindView(R.id.ll_add_guess)
    LinearLayout llAddGuess;

    /**
     * Fills the contestant grid with one text cell per team, showing only the team name.
     */
    private class TeamListAdapter extends BaseQuickAdapter<LiveDetailModel.DetailBean.TeamlistBean, BaseViewHolder> {
        public TeamListAdapter(List<LiveDetailModel.DetailBean.TeamlistBean> tmList) {
            super(R.layout.item_live_textview, tmList);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveDetailModel.DetailBean.TeamlistBean item) {
            helper.setText(R.id.tv_item_textview, item.getTeamname());
        }
    }

    /**
     * 根据后台返回的数据构建投票面板
     */
    private void renderGuessPanel() {
        //参赛选手或参赛队伍
        if (liveDetail.getDetail().getPlayernum() == 1) {
            // A player count of 1 gets the player label and a 2-column grid; any other count gets
            // the team label and a 4-column grid.
            tvPlayerAndTeam.setText("参赛选手");
            rvLiveParmacth.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else {
            tvPlayerAndTeam.setText("参赛队伍");
            rvLiveParmacth.setLayoutManager(new GridLayoutManager(getContext(), 4));
        }

        // The contestant grid is filled before the guess checks, so it shows even when the guess
        // panel is hidden.
        rvLiveParmacth.setAdapter(new TeamListAdapter(liveDetail.getDetail().getTeamlist()));

        //没有竞猜信息或竞猜选项时隐藏竞猜面板
        if (liveDetail.getGuessinfo() == null ||
                liveDetail.getGuessinfo().getOptions() == null ||
                BelteVioApp.getGuessReviewSwitch() == 1) {
            // Panel hidden when guess info or options are null, or when the guess review switch is 1; nothing
            // below runs in that case.
            llGuessAll.setVisibility(View.GONE);
            llAddGuess.setVisibility(View.GONE);
            return;
        }

        // Guess status 1, 2 or 3 hides the status tag, and 4 and 5 label it as pending settlement
        // and settled. Any other value leaves the tag as inflated.
        switch (liveDetail.getGuessinfo().getStatus()) {
            case 1:
            case 2:
                tvGuess1Type.setVisibility(View.GONE);
                tvGuess1Type.setVisibility(View.GONE);
                tvGuess1Type.setVisibility(View.GONE);
                break;
            case 3:
                tvGuess1Type.setVisibility(View.GONE);
                break;
            case 4:
                tvGuess1Type.setText("待结算");
                break;
            case 5:
                tvGuess1Type.setText("已结算");
                break;
        }

        //根据投票选项数目－－－添加竞猜布局 ==========
        for (int i = 0; i < (liveDetail.getGuessinfo().getOptions().size() > 3 ?
                liveDetail.getGuessinfo().getOptions().size() / 2 : liveDetail.getGuessinfo().getOptions().size() / 3) + 1; i++) {
            // Row count is options/2 + 1 for more than three options, else options/3 + 1. Example:
            // 5 options give 3 rows holding 2, 2 and 1; 4 options give 3 rows with the last one
            // empty; 3 options give 2 rows, all three in the first; an empty list still yields one
            // empty row.
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Each row is 50dp tall, converted to pixels; the top margin of 6 is in raw pixels,
            // since setMargins takes pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), 50.0f));
            layoutParams.setMargins(0, 6, 0, 0);
            ll.setLayoutParams(layoutParams);
            optionRows.add(ll);
        }

        for (int i = 0; i < liveDetail.getGuessinfo().getOptions().size(); i++) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_ll_prematch, null);
            LinearLayout itemLl = v.findViewById(R.id.ll_ll_prematch_1);

            // A width weight of 1 lets the options in a row share its width equally.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(6, 0, 6, 0);
            itemLl.setLayoutParams(layoutParams);
            TextView tvTitle = v.findViewById(R.id.tv_guess_param1_top);
            ImageView ivGuessDown = v.findViewById(R.id.iv_guess_down);
            // An option is closed when the whole guess has a status above 2 or the option itself
            // does. Closed options are greyed and get no click listener.
            if (liveDetail.getGuessinfo().getStatus() > 2 || liveDetail.getGuessinfo().getOptions().get(i).getStatus() > 2) {
                tvTitle.setTextColor(Color.parseColor("#848585"));
            } else {
                // Copied to a final local so the anonymous listeners can look the option up again
                // at click time. That lookup reads the live model, so a status changed later is
                // seen.
                final int optionIndex = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The click first asks the server for the option's bet details; the dialog
                        // opens only from that response.
                        HashMap<String, Object> urlParams = new HashMap<>();
                        urlParams.put("c", "App_Guess");
                        urlParams.put("m", "optionInfo");
                        urlParams.put("optionid", liveDetail.getGuessinfo().getOptions().get(optionIndex).getOptionid());
                        HttpClient2.get(BaseRequest.buildSignedUrl(urlParams, new HashSet()))
                                .execute(new JsonCallback<LiveDetailGuessOptionModel>() {
                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                    }

                                    @Override
                                    public void onSuccess(final LiveDetailGuessOptionModel model, Call call, Response response) {
                                        try {
                                            // An empty amount list greys the title and opens no
                                            // dialog. A null data object or list throws
                                            // NullPointerException, which ends the callback with
                                            // no visible effect.
                                            if (model.getData().getAmountList().size() == 0) {
                                                tvTitle.setTextColor(Color.parseColor("#848585"));
                                                return;
                                            }
                                        } catch (NullPointerException e) {
                                            return;
                                        }

                                        try {
                                            // Opens no new dialog while one from this fragment is
                                            // still on screen, for example after a quick tap on a
                                            // second option.
                                            if (guessDialog != null && guessDialog.isShowing()) {
                                                return;
                                            }
                                            // The confirm listener receives the option id, amount
                                            // and odds chosen in the dialog and sends them
                                            // unchanged as optionid, money and odds.
                                            guessDialog = new GuessOptionDialog(SchedulePreMatchDetailFragment.this.getContext(), model,
                                                    new GuessOptionDialog.OnDialogConfirmListener() {
                                                        @Override
                                                        public void onDialogConfirm(long optionId, long amount,
                                                                                    double odds) {
                                                            HashMap<String, Object> urlParams = new HashMap<>();
                                                            urlParams.put("c", "App_Guess");
                                                            urlParams.put("m", "guessDo");
                                                            urlParams.put("optionid", optionId);
                                                            urlParams.put("money", amount);
                                                            urlParams.put("odds", odds);
                                                            HttpClient2.get(BaseRequest.buildSignedUrl(urlParams, new HashSet()))
                                                                    .execute(new JsonCallback<LiveDetailGuessConfirmModel>() {
                                                                        @Override
                                                                        public void onBLError(int code, int showType, String msg) {
                                                                            super.onBLError(code, showType, msg);
                                                                            // Server-side business errors show the server's own
                                                                            // message as a toast.
                                                                            AppToast.getInstance().showMessage(msg);
                                                                        }

                                                                        @Override
                                                                        public void onSuccess(LiveDetailGuessConfirmModel confirmModel,
                                                                                              Call call, Response response) {
                                                                            AppToast.getInstance().showMessage("土豪之路，更近一步!\n分享竞猜，奖励玩币！");
                                                                            // On success the arrow marker appears for this
                                                                            // option. Only a returned status of 3 also sets the
                                                                            // option to 3 in the model and greys its title; the
                                                                            // click listener stays attached either way.
                                                                            ivGuessDown.setVisibility(View.VISIBLE);
                                                                            if (confirmModel.getData().getStatus() == 3) {
                                                                                liveDetail.getGuessinfo().getOptions().get(optionIndex).setStatus(3);
                                                                                tvTitle.setTextColor(Color.parseColor("#848585"));
                                                                            }
                                                                        }
                                                                    });
                                                        }
                                                    });
                                            guessDialog.show();
                                        } catch (Exception e) {
                                            // Any exception while building or showing the dialog
                                            // is printed, and the tap then has no visible effect.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
            }

            // Separate from clickability: the arrow shows for option status 2 or 3 and is hidden
            // for any other status.
            if (liveDetail.getGuessinfo().getOptions().get(i).getStatus() == 2 || liveDetail.getGuessinfo().getOptions().get(i).getStatus() == 3) {
                ivGuessDown.setVisibility(View.VISIBLE);
            } else {
                ivGuessDown.setVisibility(View.GONE);
            }

            TextView tvButton = v.findViewById(R.id.tv_guess_param1_button);
            tvTitle.setText(liveDetail.getGuessinfo().getOptions().get(i).getTitle());
            // The odds are shown through string concatenation, so the number's default toString
            // format is used.
            tvButton.setText("" + liveDetail.getGuessinfo().getOptions().get(i).getOdds());

            if (liveDetail.getGuessinfo().getOptions().size() > 3) {
                // Uses the same divisor as the row-count loop above, so that the row index stays
                // inside optionRows.
                optionRows.get(i / 2).addView(v);
            } else {
                optionRows.get(i / 3).addView(v);
            }
        }

        for (LinearLayout llTmp : optionRows) {
            // A row holding fewer than two options gets an empty weighted filler, so a lone option
            // keeps half the width. The filler is added only once llAddGuess already has a child,
            // so the first row appended to an empty container is not padded.
            if (llAddGuess.getChildCount() > 0 && llTmp.getChildCount() < 2) {
                LinearLayout ll = new LinearLayout(getContext());
                LinearLayout.LayoutParams shadowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                shadowParams.setMargins(6, 0, 6, 0);
                ll.setLayoutParams(shadowParams);
                llTmp.addView(ll);
            }
            llAddGuess.addView(llTmp);
        }
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Marks the fragment as visible to the user each time its state is saved.
        setUserVisibleHint(true);
    }

    @OnClick({R.id.tv_all_guess, R.id.tv_share_guess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches the host to its guess tab; the cast throws ClassCastException if the host
            // is not a ScheduleActivity.
            case R.id.tv_all_guess:
                ((ScheduleActivity) getActivity()).showGuessTab();
                break;
            case R.id.tv_share_guess:
                HashMap<String, Object> urlParams = new HashMap<>();
                urlParams.put("c", "App_Guess");
                urlParams.put("m", "guessShare");
                // Needs guessinfo to be present when this button is tapped.
                urlParams.put("guessid", liveDetail.getGuessinfo().getGuessid());
                HttpClient2.get(BaseRequest.buildSignedUrl(urlParams, new HashSet()))
                        .execute(new JsonCallback<GuessShareModel>() {
                            @Override
                            public void onSuccess(GuessShareModel model, Call call, Response response) {
                                // The share screen gets the server's share data, the guess id, the
                                // GameManager entry for the host's game type and this fragment's
                                // title. Error responses fall to JsonCallback's default handling.
                                ActivityLauncher.startMatchShareActivityAndShareGuess(SchedulePreMatchDetailFragment.this.getContext()
                                        , model, liveDetail.getGuessinfo().getGuessid(),
                                        GameManager.getInstance(SchedulePreMatchDetailFragment.this.getContext())
                                                .getGM(((ScheduleActivity) SchedulePreMatchDetailFragment.this.getActivity()).getGameType()),
                                        getTitle());
                            }
                        });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields. Callbacks still in flight hold their own local view
        // references and can still touch views that are now detached.
        mUnbinder.unbind();
        // A dialog still showing is dismissed so that it does not outlive the view. The field is
        // then cleared, so a new view starts with no dialog blocking it.
        if (guessDialog != null && guessDialog.isShowing()) {
            guessDialog.dismiss();
        }
        guessDialog = null;
    }

    public static SchedulePreMatchDetailFragment newInstance(LiveDetailModel modelStatus) {
        SchedulePreMatchDetailFragment fragment = new SchedulePreMatchDetailFragment();
        Bundle args = new Bundle();
        // The key "model" must match the one read back in onCreateView.
        args.putSerializable("model", modelStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_prematch_fragment, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        liveDetail = (LiveDetailModel) getArguments().getSerializable("model");
        // A fresh list for each view keeps renderGuessPanel from adding to rows built for an
        // earlier view.
        optionRows = new ArrayList<>();
        // Must run after binding and after reading the model, because it uses both.
        renderGuessPanel();
        return view;
    }
}
