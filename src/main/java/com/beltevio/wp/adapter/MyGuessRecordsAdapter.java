/*
 * Shows a user's guess records from a MyGuessRecordsModel as cards and forwards taps to an
 * OnGuessActionListener. Each bind stores the row position as the tag of both the card and its
 * share button, and registers the adapter itself as their click listener. onClick reads that tag
 * back to find the record and uses the view id to tell a share tap from a card tap. The record's
 * result code picks the card background, the labels, the award color and whether a status icon or
 * status text is shown.
 */
package com.beltevio.wp.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.MyGuessRecordsModel;

public class MyGuessRecordsAdapter extends RecyclerView.Adapter<MyGuessRecordsAdapter.GuessRecordViewHolder> implements View.OnClickListener {
    private MyGuessRecordsModel model;
    private OnGuessActionListener listener;

    /**
     * Without a listener, taps are ignored until setListener is called.
     */
    public MyGuessRecordsAdapter(final MyGuessRecordsModel model) {
        super();
        this.model = model;
    }

    public MyGuessRecordsAdapter(final MyGuessRecordsModel model, final OnGuessActionListener listener) {
        super();
        this.model = model;
        this.listener = listener;
    }

    public void setListener(final OnGuessActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null model and a null list both give zero rows, so no row is bound in those cases.
        return model != null && model.getDataList() != null ? model.getDataList().size() : 0;
    }

    @Override
    public void onClick(final View view) {

        if (listener != null) {
            // The tag is the position stored during bind; the listener check comes first, so no
            // record is looked up when nobody listens.
            final MyGuessRecordsModel.ListItemBean item = model.getDataList().get((Integer) view.getTag());
            if (view.getId() == R.id.share) {
                // Share passes the guess id where a card tap passes the related id. The ids are
                // strings parsed with Integer.valueOf; a value that is not a number throws, the
                // exception is caught and printed, and the tap is dropped.
                try {
                    listener.onShareClicked(Integer.valueOf(item.getRelatetype()), Integer.valueOf(item.getGuessid()), item.getGm());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    listener.onRelateClicked(Integer.valueOf(item.getRelatetype()), Integer.valueOf(item.getRelateid()), item.getGm());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public GuessRecordViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        return new GuessRecordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_guess_records_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final GuessRecordViewHolder holder, final int position) {

        final MyGuessRecordsModel.ListItemBean item = model.getDataList().get(position);
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(position);
        holder.shareButton.setOnClickListener(this);
        holder.shareButton.setTag(position);
        holder.scheduleText.setText(item.getSchedule());
        holder.titleText.setText(item.getTitle());
        holder.optionText.setText(item.getOption());
        holder.moneyText.setText(item.getMoney());
        holder.winOptionText.setText(item.getWinOption());
        holder.awardText.setText(String.valueOf(item.getAward()));
        // This is reset on every bind because case 0 changes it to the odds label, and without the
        // reset a recycled card would keep that label.
        holder.answerLabel.setText("答案：");
        // Result 1 uses the win card, 2 the lose card, and 0 the uncheck card with odds and time
        // in place of the winning option; any other value gets the uncheck card with the earnings
        // label. Each branch sets the visibility of both the status icon and the status text, so a
        // recycled card shows exactly one of them.
        switch (item.getResult()) {
            case 1:
                //win
                holder.background.setImageResource(R.drawable.wp_guess_card_win);
                holder.benefitLabel.setText("收益：");
                holder.awardText.setTextColor(Color.parseColor("#ffb82e"));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.icon_win_money);
                holder.statusText.setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.background.setImageResource(R.drawable.wp_guess_card_lose);
                holder.benefitLabel.setText("亏损：");
                holder.awardText.setTextColor(Color.parseColor("#89c377"));
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.icon_lose_money);
                holder.statusText.setVisibility(View.INVISIBLE);
                //lose
                break;
            case 0:
                holder.background.setImageResource(R.drawable.wp_guess_card_uncheck);
                holder.benefitLabel.setText("预期：");
                holder.answerLabel.setText("赔率：");
                //odds in grey, time in light grey
                final SpannableString spssgModel = new SpannableString((item.getOdds() + " " + item.getTime()));
                spssgModel.setSpan(new ForegroundColorSpan(Color.parseColor("#848585")), 0, item.getOdds().length(), 33);
                spssgModel.setSpan(new ForegroundColorSpan(Color.parseColor("#cccccc")), item.getOdds().length(), (item.getOdds() + " " + item.getTime()).length(), 33);
                holder.winOptionText.setText(spssgModel);
                holder.awardText.setTextColor(Color.parseColor("#848585"));
                holder.statusIcon.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                break;
            default:
                holder.background.setImageResource(R.drawable.wp_guess_card_uncheck);
                holder.benefitLabel.setText("收益：");
                //default
                holder.awardText.setTextColor(Color.parseColor("#848585"));
                holder.statusIcon.setVisibility(View.INVISIBLE);
                holder.statusText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both callbacks take the record's relate type first and its gm value last; the middle id
     * differs as noted in onClick.
     */
    public interface OnGuessActionListener {
        public void onRelateClicked(final int relateType, final int relateid, final String detailurl);

        public void onShareClicked(final int relateType, final int relateid, final String detailurl);
    }

    /**
     * Views are looked up once per inflated card and reused across binds.
     */
    public static class GuessRecordViewHolder extends RecyclerView.ViewHolder {
        ImageView background;
        TextView scheduleText;
        TextView titleText;
        TextView optionText;
        TextView winOptionText;
        TextView moneyText;
        TextView awardText;
        ImageView statusIcon;
        TextView statusText;
        ImageView shareButton;
        TextView answerLabel;
        TextView benefitLabel;

        public GuessRecordViewHolder(final View itemView) {
            super(itemView);
            this.background = (ImageView) itemView.findViewById(R.id.bg);
            this.scheduleText = (TextView) itemView.findViewById(R.id.schedule);
            this.titleText = (TextView) itemView.findViewById(R.id.title);
            this.optionText = (TextView) itemView.findViewById(R.id.option);
            this.winOptionText = (TextView) itemView.findViewById(R.id.winOption);
            this.moneyText = (TextView) itemView.findViewById(R.id.money);
            this.awardText = (TextView) itemView.findViewById(R.id.award);
            this.statusIcon = (ImageView) itemView.findViewById(R.id.icon);
            this.statusText = (TextView) itemView.findViewById(R.id.status);
            this.shareButton = (ImageView) itemView.findViewById(R.id.share);
            this.answerLabel = (TextView) itemView.findViewById(R.id.title_answer);
            this.benefitLabel = (TextView) itemView.findViewById(R.id.title_benefit);
        }
    }
}
