/*
 * Draws a sign-in calendar of rows of seven cells, where odd rows run right to left so the days
 * snake back and forth. Cells for days already signed show the value from the sign log; the rest
 * show "?" or fixed amounts for days 7, 14, 21 and the last two days. Each bind records the coin
 * and day views under the day index, so callers can later fetch them by day. A null model is
 * replaced with a 31-day empty one.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.WPSignInRecordModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SignInCalendarAdapter extends RecyclerView.Adapter<SignInCalendarAdapter.SignInDayHolder> {

    /**
     * Day numbers, counted from 1, that show a fixed bonus while unsigned.
     */
    private static final int[] BONUS_DAYS = {7, 14, 21};

    private Context context;

    /**
     * Keyed by day index (0-based), not adapter position; each bind overwrites the entry for its
     * day.
     */
    private HashMap<Integer, TextView> coinViews;

    private HashMap<Integer, TextView> dayViews;

    private WPSignInRecordModel signInModel;

    /**
     * Entry i is the value shown for day i + 1, and it must hold at least signedDays entries.
     */
    private ArrayList<Integer> signLog;

    private int signedDays;

    public SignInCalendarAdapter(Context context, WPSignInRecordModel signInModel) {
        this.coinViews = new HashMap<>();
        this.dayViews = new HashMap<>();
        this.context = context;
        this.signInModel = signInModel;
        if (signInModel == null) {
            // Default model: 31 days, nothing signed, empty log.
            this.signInModel = new WPSignInRecordModel("{ret:0,code:0,msg:'success',data:{}}");
            this.signInModel.setTotalDay(31);
            this.signInModel.setSignDays(0);
            this.signInModel.setSignLog(new ArrayList<Integer>());
        }
        signLog = this.signInModel.getSignLog();
        signedDays = this.signInModel.getSignDays();
    }

    public static boolean isBonusDay(int day) {
        for (int i = 0; i < BONUS_DAYS.length; i++) {
            if (BONUS_DAYS[i] == day) return true;
        }

        return false;
    }

    @Override
    public SignInDayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignInDayHolder(LayoutInflater.from(context).inflate(R.layout.wp_sign_in_item, null));
    }

    @Override
    public void onBindViewHolder(SignInDayHolder holder, int position) {

        int tmpPos = position;

        // Seven cells per row.
        int row = position / 7;

        // 奇数行倒序排列
        if (row % 2 != 0) {
            // Converts an odd row's position to its day index, e.g. position 9 gives row 1, then 2
            // * 7 - 2 - 1 = 11, so day 12; position 7 gives 13, day 14.
            row++;
            tmpPos = row * 7 - position % 7 -1;
        }

        if (tmpPos < signedDays) {
            holder.coinText.setBackgroundResource(R.drawable.wp_sign_in_signed);
            holder.coinText.setText(String.valueOf(""+signLog.get(tmpPos)));
            holder.coinText.setTextColor(context.getResources().getColor(R.color.wp_sign_day));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.wp_sign_day));
        } else {
            holder.coinText.setBackgroundResource(R.drawable.wp_sign_in_unsigned);
            holder.coinText.setText("?");
            holder.coinText.setTextColor(context.getResources().getColor(R.color.wp_unsign_day));
            holder.dayText.setTextColor(context.getResources().getColor(R.color.wp_unsign_day));
            int day = tmpPos + 1;

            //奖励日单独显示
            if (isBonusDay(day)) {
                // Day 7 shows 100, days 14 and 21 show 150.
                if (day == 7) {
                    holder.coinText.setText("100");
                } else {
                    holder.coinText.setText("150");
                }
                holder.dayText.setVisibility(View.VISIBLE);
                holder.dayText.setText(day + "天");
            } else {
                holder.dayText.setVisibility(View.INVISIBLE);
            }

            //倒数第2天特殊处理
            if (day == signInModel.getTotalDay() - 1) {
                holder.coinText.setText("200");
                holder.dayText.setVisibility(View.VISIBLE);
                holder.dayText.setText(day + "天");
            }

            //倒数第一天特殊处理
            if (day == signInModel.getTotalDay()) {
                holder.coinText.setText("600");
                holder.dayText.setVisibility(View.VISIBLE);
                holder.dayText.setText(day + "天");
            }
        }

        coinViews.put(tmpPos, holder.coinText);
        dayViews.put(tmpPos, holder.dayText);

        // Below 29 days the list is padded to 29 cells; tmpPos + 1 is the day number, and only the
        // cell for day 29 is hidden.
        if (signInModel.getTotalDay() < 29) {
            tmpPos++;
            if (tmpPos == 29) {
                holder.coinText.setVisibility(View.INVISIBLE);
                holder.dayText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns null for a day index that has not been bound yet.
     */
    @CheckResult
    public TextView getDayView(int position) {
        if (dayViews == null) return null;
        return dayViews.get(position);
    }

    @Override
    public int getItemCount() {
        // Never fewer than 29 cells; a null model would give 31, though the constructor always
        // sets one.
        return signInModel == null ? 31 : (signInModel.getTotalDay() < 29 ? 29 : signInModel.getTotalDay());
    }

    @CheckResult
    public TextView getCoinView(int position) {
        if (coinViews == null) return null;
        return coinViews.get(position);
    }

    public static class SignInDayHolder extends RecyclerView.ViewHolder {

        private TextView coinText;

        private TextView dayText;

        public SignInDayHolder(View view) {
            super(view);
            coinText = (TextView) view.findViewById(R.id.item_text_coin);
            dayText = (TextView) view.findViewById(R.id.item_text_day);
        }
    }
}
