/*
 * Flattens a live match's guess list into one row per option and shows them in a RecyclerView,
 * optionally followed by one button row that opens the user's own guesses. loadItems copies each
 * guess's id and title into every one of its GuessOption rows, so consecutive rows share a
 * guessId; binding compares neighbouring rows to show a header above the first option of a guess
 * and a footer below its last. Clicks from the share button, option button and button row all
 * reach this adapter's onClick, which uses the view id to choose the action and the view tag to
 * find the row.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.LiveDetailGuessListModel;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;

public class LiveGuessAdapter extends RecyclerView.Adapter<LiveGuessAdapter.GuessViewHolder> implements View.OnClickListener {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BUTTON = 1;

    private Context context;
    private ArrayList<GuessOption> guesses;
    private GuessClickListener listener;
    /**
     * When true, one extra row is counted after the options and rendered with the button layout.
     */
    private boolean hasFooter;

    public LiveGuessAdapter(Context context, LiveDetailGuessListModel data, GuessClickListener listener) {
        this(context, data, listener, true);
    }

    public LiveGuessAdapter(Context context, LiveDetailGuessListModel data, GuessClickListener listener, boolean hasFooter) {
        this.context = context;
        this.listener = listener;
        this.hasFooter = hasFooter;
        loadItems(data);
    }

    @Override
    public GuessViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        GuessViewHolder viewHolder;
        // The type comes from getItemViewType; the boolean tells the holder which set of child
        // views to look up.
        if (type == TYPE_BUTTON) {
            viewHolder = new GuessViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_guess_list_item_button, parent, false), true);
        } else {
            viewHolder = new GuessViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_guess_list_item, parent, false), false);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GuessViewHolder holder, int position) {
        // Positions past the option rows can only be the button row, which has no option data to
        // bind.
        if (position < guesses.size()) {
            // Example: options from guesses A, A, B give headers at positions 0 and 2, while
            // position 1 hides its header because its guessId equals position 0's. The position ==
            // 0 test also keeps guesses.get(position - 1) from reading index -1.
            if (position == 0 || guesses.get(position).getGuessId() != guesses.get(position - 1).getGuessId()) {
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }
            holder.title.setText(guesses.get(position).getTitle());
            holder.shareButton.setOnClickListener(this);
            // The tag stores the adapter position so onClick can look up this row's guessId.
            holder.shareButton.setTag(position);
            holder.optionTitle.setText(guesses.get(position).getOptionTitle());
            // Odds are shown with two decimals, so 1.5 becomes 1.50.
            holder.optionOdds.setText("赔率 " + String.format("%.2f", guesses.get(position).getOdds()));

            // Statuses 1 and 2 keep the button clickable with orange styling; 3 and 4 use gray
            // styling and remove the click listener so the option cannot be acted on.
            switch (guesses.get(position).getStatus()) {
                case 1:
                    //下注
                    holder.optionButton.setBackgroundResource(R.drawable.wp_orange_bg_with_corner);
                    holder.optionButton.setText("下注");
                    holder.optionButton.setOnClickListener(this);

                    break;
                case 2:
                    //追加
                    holder.optionButton.setBackgroundResource(R.drawable.wp_orange_bg_with_corner);
                    holder.optionButton.setText("追加");
                    holder.optionButton.setOnClickListener(this);
                    break;
                case 3:
                    //待结算(不可操作)
                    holder.optionButton.setBackgroundResource(R.drawable.wp_light_gray_bg_with_corner);
                    holder.optionButton.setText("待结算");
                    holder.optionButton.setOnClickListener(null);
                    break;
                case 4:
                    //已结算(不可操作)
                    holder.optionButton.setBackgroundResource(R.drawable.wp_light_gray_bg_with_corner);
                    holder.optionButton.setText("已结算");
                    holder.optionButton.setOnClickListener(null);
                    break;
            }


            holder.optionButton.setTag(position);


            // Mirrors the header check: the last row, or a row whose next row belongs to another
            // guess, shows the footer; the size - 1 test keeps position + 1 in range.
            if (position == guesses.size() - 1 || guesses.get(position).getGuessId() != guesses.get(position + 1).getGuessId()) {
                holder.footer.setVisibility(View.VISIBLE);
            } else {
                holder.footer.setVisibility(View.GONE);
            }
        } else {
            holder.button.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Example: three option rows with hasFooter true give four items, the fourth being the
        // button row.
        return guesses == null ? 0 : hasFooter ? guesses.size() + 1 : guesses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position guesses.size() is the button row, and it is reached only when hasFooter is
        // true.
        if (position == guesses.size()) {
            return TYPE_BUTTON;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onClick(View v) {
        // Option and share clicks read the view's tag as the position set during binding and map
        // it through guesses to an option or guess id for the listener; without a listener they
        // are dropped.
        switch (v.getId()) {
            case R.id.live_detail_guess_list_item_button:
                ActivityLauncher.startMyGuessActivity(context,"");
                break;
            case R.id.live_detail_guess_list_item_option_button:
                if (listener != null) {
                    int position = (int) v.getTag();
                    listener.onOptionClick(guesses.get(position).getOptionId());
                }
                break;
            case R.id.live_detail_guess_share_btn:
                if (listener != null) {
                    int position = (int) v.getTag();
                    listener.onShareClick(guesses.get(position).getGuessId());
                }
                break;
        }
    }

    public static class GuessViewHolder extends RecyclerView.ViewHolder {
        private View header;
        private View footer;
        private TextView button;
        private ImageView shareButton;
        private TextView title;
        private TextView optionTitle;
        private TextView optionOdds;
        private TextView optionButton;

        public GuessViewHolder(View item, boolean isButton) {
            super(item);
            if (!isButton) {
                header = item.findViewById(R.id.live_detail_guess_list_item_header);
                title = (TextView) item.findViewById(R.id.live_detail_guess_list_item_title);
                shareButton = (ImageView) item.findViewById(R.id.live_detail_guess_share_btn);
                optionTitle = (TextView) item.findViewById(R.id.live_detail_guess_list_item_option_title);
                optionOdds = (TextView) item.findViewById(R.id.live_detail_guess_list_item_option_odds);
                optionButton = (TextView) item.findViewById(R.id.live_detail_guess_list_item_option_button);
                footer = item.findViewById(R.id.live_detail_guess_list_item_footer);
            } else {
                button = (TextView) item.findViewById(R.id.live_detail_guess_list_item_button);
            }
        }
    }

    public interface GuessClickListener {
        void onShareClick(long guessId);
        void onOptionClick(long optionId);
    }

    /**
     * Rebuilds the rows from scratch, so calling it again replaces rather than appends. data, its
     * data object and its list must be non-null; guesses with a null or empty option list add no
     * rows.
     */
    public void loadItems(LiveDetailGuessListModel data) {
        guesses = new ArrayList<>();
        for (LiveDetailGuessListModel.DataBean.ListBean guess : data.getData().getList()) {
            if (guess.getOptions() != null && guess.getOptions().size() > 0) {
                for (LiveDetailGuessListModel.DataBean.ListBean.OptionsBean option : guess.getOptions()) {
                    GuessOption guessOption = new GuessOption();
                    guessOption.setGuessId(guess.getGuessid());
                    guessOption.setTitle(guess.getTitle());
                    guessOption.setOptionId(option.getOptionid());
                    guessOption.setOptionTitle(option.getTitle());
                    guessOption.setOdds(option.getOdds());
                    guessOption.setStatus(option.getStatus());
                    guesses.add(guessOption);
                }
            }
        }
        // Redraws the whole list because a reload can change both the number and order of rows.
        notifyDataSetChanged();
    }

    /**
     * One option row carrying its parent guess's id and title, so a row can be bound without going
     * back to the model.
     */
    public static class GuessOption {
        private long guessId;
        private String title;
        private long optionId;
        private String optionTitle;
        private double odds;
        private int status;

        public long getGuessId() {
            return guessId;
        }

        public void setGuessId(long guessId) {
            this.guessId = guessId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getOptionId() {
            return optionId;
        }

        public void setOptionId(long optionId) {
            this.optionId = optionId;
        }

        public String getOptionTitle() {
            return optionTitle;
        }

        public void setOptionTitle(String optionTitle) {
            this.optionTitle = optionTitle;
        }

        public double getOdds() {
            return odds;
        }

        public void setOdds(double odds) {
            this.odds = odds;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
