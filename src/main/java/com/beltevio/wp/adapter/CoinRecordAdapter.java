/*
 * Lists coin transaction records, one row per CheckItem showing its action text, signed amount and
 * time. The three-argument constructor lets the caller switch the center icon to a diamond image.
 * The two-argument constructor passes false, which keeps the icon from the layout.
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
import com.beltevio.wp.model.CoinCheckModel;

import java.util.ArrayList;

public class CoinRecordAdapter extends RecyclerView.Adapter<CoinRecordAdapter.CoinRecordViewHolder>{

    private Context context;
    private ArrayList<CoinCheckModel.CheckItem> items;
    private boolean showDiamond;

    public CoinRecordAdapter(Context context, ArrayList<CoinCheckModel.CheckItem> items) {
        this(context, items, false);
    }

    public CoinRecordAdapter(Context context, ArrayList<CoinCheckModel.CheckItem> items,
                             boolean showDiamond) {
        this.context = context;
        this.items = items;
        this.showDiamond = showDiamond;
    }

    @Override
    public CoinRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the root's XML layout parameters are not
        // resolved against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.user_my_coin_item_coin, null);
        return new CoinRecordViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CoinRecordViewHolder holder, int position) {


        if (showDiamond) {
            holder.centerImage.setImageResource(R.drawable.diamond);
        }

        CoinCheckModel.CheckItem item = items.get(position);
        holder.leftText.setText(item.getAction());
        holder.centerText.setText(item.getCoin());
        // The amount is a string, and only a leading minus sign selects the green color; anything
        // else, including zero, gets the regular coin color. For example "-20" is green and "15"
        // is not.
        if(item.getCoin().startsWith("-")){
            holder.centerText.setTextColor(context.getResources().getColor(R.color.wp_new_color_green));
        }else{
            holder.centerText.setTextColor(context.getResources().getColor(R.color.wp_coin_text_color));
        }
        holder.rightText.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public static class CoinRecordViewHolder extends RecyclerView.ViewHolder {

        private TextView leftText;
        private TextView centerText;
        private TextView rightText;
        private ImageView centerImage;

        public CoinRecordViewHolder(View v) {
            super(v);
            leftText = (TextView)v.findViewById(R.id.item_text_left);
            centerText = (TextView)v.findViewById(R.id.item_text_center);
            rightText = (TextView)v.findViewById(R.id.item_text_right);
            centerImage = (ImageView) v.findViewById(R.id.item_image_center);
        }

    }

}
