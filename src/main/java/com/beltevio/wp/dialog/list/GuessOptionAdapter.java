/*
 * Shows the amounts from a LiveDetailGuessOptionModel as a single-choice list in which the chosen
 * row can be tapped again to clear it. Each bind tags the row with its position and makes the
 * adapter its click listener. onClick then updates selectedPosition, refreshes the newly chosen
 * row and the old one with notifyItemChanged, and reports the new position, or -1, to
 * OnOptionSelectListener. Callers can read the current choice with getSelectedPosition.
 */
package com.beltevio.wp.dialog.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.LiveDetailGuessOptionModel;

public class GuessOptionAdapter extends RecyclerView.Adapter<GuessOptionAdapter.OptionViewHolder> implements View.OnClickListener {
    private LiveDetailGuessOptionModel guessOptions;
    private Context context;
    /**
     * -1 means nothing is chosen; it is both the starting state and the value after the chosen row
     * is tapped again.
     */
    private int selectedPosition = -1;

    private OnOptionSelectListener listener;

    public GuessOptionAdapter(Context context, @NonNull  LiveDetailGuessOptionModel guessOptions, OnOptionSelectListener listener) {
        this.context = context;
        this.guessOptions = guessOptions;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        // The chosen row gets one background drawable and one fixed text color, and all other rows
        // get the other pair, so reused holders are always reset.
        if( position == selectedPosition ){
            holder.itemLayout.setBackgroundResource(R.drawable.guess_dialog_option_list_item_bg_y);
            holder.coinNum.setTextColor(Color.parseColor("#ffb82e"));
        }else {
            holder.itemLayout.setBackgroundResource(R.drawable.guess_dialog_option_list_item_bg_n);
            holder.coinNum.setTextColor(Color.parseColor("#cccccc"));
        }
        // The tag is written again on every bind because holders move between positions, and
        // onClick reads it back as the row index.
        holder.itemLayout.setTag( position );
        holder.itemLayout.setOnClickListener( this );
        holder.coinNum.setText("" + String.valueOf(guessOptions.getData().getAmountList().get(position)));
    }

    @Override
    public int getItemCount() {
        try{
            // Gives 0 rows for a null model; any exception thrown while reaching the amount list
            // is caught and printed, and 0 is returned.
            return guessOptions != null ? guessOptions.getData().getAmountList().size() : 0;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer position stored in the row's tag during binding.
        int position = (int) v.getTag();
        // 若position跟上次相同（视为用户再次进行单选操作）
        // 相当于点击的是已选中的position，取消选中
        if( position != selectedPosition ){
            // For example, with row 2 chosen, tapping row 4 sets selectedPosition to 4, redraws
            // row 4, tells the listener 4, and then redraws row 2 so it loses its highlight.
            int preSelectedPos = selectedPosition;
            selectedPosition = position;
            notifyItemChanged( position );
            if( listener != null ){
                listener.onOptionSelected(selectedPosition);
            }
            // No old row needs a redraw when nothing was chosen before.
            if( preSelectedPos >= 0 ) {
                // 刷新被取消选择的position
                notifyItemChanged( preSelectedPos );
            }
        } else {
            // Tapping the chosen row again, say row 4, sets the choice to -1, tells the listener
            // -1, and redraws row 4 as unchosen.
            int preSelectedPos = selectedPosition;
            selectedPosition = -1;
            if( listener != null ){
                listener.onOptionSelected(-1);
            }
            if( preSelectedPos >= 0 ) {
                // 刷新被取消选择的position
                notifyItemChanged( preSelectedPos );
            }
        }
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.guess_dialog_option_list_item, parent, false );
        return new OptionViewHolder(itemView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder{
        private View itemLayout;
        private TextView coinNum;

        public OptionViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView;
            coinNum = (TextView) itemView.findViewById(R.id.coin_num);
        }
    }

    /**
     * Receives the newly chosen position, or -1 when the choice was cleared.
     */
    public interface OnOptionSelectListener {
        void onOptionSelected( int position );
    }
}
