/*
 * Shows the user's guess statistics for three periods, week, month and all-time, each with rank,
 * count, win rate and income, and lets a tap on a period open a share screen. onCreateView binds
 * three parallel sets of views and then calls onRetry, which fetches the model; the success
 * callback passes it to showStatistics, which fills every period and keeps the model in a field.
 * onClick reads that stored model, so taps before the first successful load do nothing. Failures
 * and progress updates are ignored, leaving the layout's own contents on screen.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MyGuessStatisticsModel;
import com.beltevio.wp.request.MyGuessStatisticsRequest;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

public class MyGuessStatisticsFragment extends BaseFragment implements View.OnClickListener {
    private View weekView;
    private TextView weekRank, weekFrequency, weekWinRate;
    private ImageView weekShare;
    private View weekIncome;
    private TextView weekTitle;
    private View monthView;
    private TextView monthRank, monthFrequency, monthWinRate;
    private ImageView monthShare;
    private View monthIncome;
    private TextView monthTitle;
    private View totalView;
    private TextView totalRank, totalFrequency, totalWinRate;
    private ImageView totalShare;
    private View totalIncome;
    private TextView totalTitle;

    /**
     * Last model shown; null until the first successful load, and onClick checks it so clicks
     * before then are dropped.
     */
    private MyGuessStatisticsModel statistics;

    public static MyGuessStatisticsFragment newInstance() {
        return new MyGuessStatisticsFragment();
    }

    @Override
    protected void onRetry() {
        // A new request is built on every call and runs with an empty parameter map.
        MyGuessStatisticsRequest request = new MyGuessStatisticsRequest(false, false);
        request.execute(new HashMap<String, Object>(), new ResultCallback<MyGuessStatisticsModel>() {
            @Override
            public void onSucceed(MyGuessStatisticsModel result, boolean isCache) {
                showStatistics(result);
            }

            @Override
            public void onProgressUpdate(MyGuessStatisticsModel myGuessStatisticsModel, boolean isCache) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_guess_statistics, container, false);
        weekView = view.findViewById(R.id.view_my_guess_week);
        // Both the period card and its share icon are click targets; onClick maps either id to the
        // same period code.
        weekView.setOnClickListener(this);
        weekRank = view.findViewById(R.id.my_guess_statistics_rank_week);
        weekFrequency = view.findViewById(R.id.my_guess_statistics_frequency_week);
        weekWinRate = view.findViewById(R.id.my_guess_statistics_win_rate_week);
        weekShare = view.findViewById(R.id.my_guess_statistics_share_week);
        weekShare.setOnClickListener(this);
        weekIncome = view.findViewById(R.id.my_guess_statistics_income_week);
        weekTitle = view.findViewById(R.id.title_week);

        monthView = view.findViewById(R.id.view_my_guess_month);
        monthView.setOnClickListener(this);
        monthRank = view.findViewById(R.id.my_guess_statistics_rank_month);
        monthFrequency = view.findViewById(R.id.my_guess_statistics_frequency_month);
        monthWinRate = view.findViewById(R.id.my_guess_statistics_win_rate_month);
        monthShare = view.findViewById(R.id.my_guess_statistics_share_month);
        monthShare.setOnClickListener(this);
        monthIncome = view.findViewById(R.id.my_guess_statistics_income_month);
        monthTitle = view.findViewById(R.id.title_month);

        totalView = view.findViewById(R.id.view_my_guess_total);
        totalView.setOnClickListener(this);
        totalRank = view.findViewById(R.id.my_guess_statistics_rank_all);
        totalFrequency = view.findViewById(R.id.my_guess_statistics_frequency_all);
        totalWinRate = view.findViewById(R.id.my_guess_statistics_win_rate_all);
        totalShare = view.findViewById(R.id.my_guess_statistics_share_all);
        totalShare.setOnClickListener(this);
        totalIncome = view.findViewById(R.id.my_guess_statistics_income_all);
        totalTitle = view.findViewById(R.id.title_all);
        // Loading starts only after every view field above is bound, so showStatistics never finds
        // these fields unset.
        onRetry();
        return view;
    }

    /**
     * Each of the three blocks follows one rule: a period with sum below 1, meaning no guesses,
     * shows "-" in its three text fields, zero income and a hidden share icon; otherwise the
     * values come from that period of the model.
     */
    private void showStatistics(MyGuessStatisticsModel statistics) {
        this.statistics = statistics;
        // For example, a week sum of 0 takes this branch, while a sum of 3 shows the rank, 3 and
        // the win rate text.
        if (statistics.getData().getWeek().getSum() < 1) {
            weekRank.setText("-");
            weekFrequency.setText("-");
            weekWinRate.setText("-");
            CoinViewHelper.setCoinView(weekIncome, 0);
            // Hiding the icon matches onClick, which also ignores taps on a period with no
            // guesses.
            weekShare.setVisibility(View.GONE);
        } else {
            //排名
            weekRank.setText(String.valueOf(statistics.getData().getWeek().getRank()));
            //次数
            weekFrequency.setText(String.valueOf(statistics.getData().getWeek().getSum()));
            //胜率
            weekWinRate.setText(statistics.getData().getWeek().getWinrate());
            //盈亏
            CoinViewHelper.setCoinView(weekIncome, statistics.getData().getWeek().getIncome());
            // A negative income switches the period title to a loss label; zero or positive income
            // leaves the layout's title text.
            if (statistics.getData().getWeek().getIncome() < 0){
                weekTitle.setText("亏损：");
            }
        }
        // Same rule as the week block, applied to the month views.
        if (statistics.getData().getMonth().getSum() < 1) {
            monthRank.setText("-");
            monthFrequency.setText("-");
            monthWinRate.setText("-");
            CoinViewHelper.setCoinView(monthIncome, 0);
            monthShare.setVisibility(View.GONE);
        } else {
            //排名
            monthRank.setText(String.valueOf(statistics.getData().getMonth().getRank()));
            //次数
            monthFrequency.setText(String.valueOf(statistics.getData().getMonth().getSum()));
            //胜率
            monthWinRate.setText(statistics.getData().getMonth().getWinrate());
            //盈亏
            CoinViewHelper.setCoinView(monthIncome, statistics.getData().getMonth().getIncome());
            if (statistics.getData().getMonth().getIncome() < 0){
                monthTitle.setText("亏损：");
            }
        }
        // Same rule again, applied to the all-time views.
        if (statistics.getData().getTotal().getSum() < 1) {
            totalRank.setText("-");
            totalFrequency.setText("-");
            totalWinRate.setText("-");
            CoinViewHelper.setCoinView(totalIncome, 0);
            totalShare.setVisibility(View.GONE);
        } else {
            //排名
            totalRank.setText(String.valueOf(statistics.getData().getTotal().getRank()));
            //次数
            totalFrequency.setText(String.valueOf(statistics.getData().getTotal().getSum()));
            //胜率
            totalWinRate.setText(statistics.getData().getTotal().getWinrate());
            //盈亏
            CoinViewHelper.setCoinView(totalIncome, statistics.getData().getTotal().getIncome());
            if (statistics.getData().getTotal().getIncome() < 0){
                totalTitle.setText("亏损：");
            }
        }
    }

    @Override
    public void onClick(View v) {
        //type : 1.周　2.月　3.总
        int type;
        // Period codes are 1 week, 2 month, 3 all-time; the default label sits with the week
        // cases, so any other id is treated as week.
        switch (v.getId()) {
            case R.id.view_my_guess_month:
            case R.id.my_guess_statistics_share_month:
                type = 2;
                break;
            case R.id.view_my_guess_total:
            case R.id.my_guess_statistics_share_all:
                type = 3;
                break;
            default:
            case R.id.view_my_guess_week:
            case R.id.my_guess_statistics_share_week:
                type = 1;
                break;
        }
        // Nothing happens until a model has been loaded.
        if (this.statistics != null) {
            // Mirrors showStatistics: a period with sum below 1 has nothing to share, so the click
            // is dropped; e.g. month sum 0 with type 2 returns here.
            if (type == 1 && 1 > this.statistics.getData().getWeek().getSum()) {
                return;
            }
            if (type == 2 && 1 > this.statistics.getData().getMonth().getSum()) {
                return;
            }
            if (type == 3 && 1 > this.statistics.getData().getTotal().getSum()) {
                return;
            }
            // Passes the whole model, the period code, an empty string and this fragment's title
            // to the share screen.
            ActivityLauncher.startMatchShareActivityAndShareMyGuess(
                    getContext(),
                    this.statistics,
                    type, "", getTitle());
        }
    }

}
