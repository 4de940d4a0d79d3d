/*
 * Lists goods exchange records, each row showing an image, a title, a time and a coin price. Rows
 * are bound straight from the list given to the constructor, whose reference the adapter keeps.
 * setEndReached only stores a flag.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.GoodsExchangeModel;
import com.beltevio.wp.tools.CoinViewHelper;

import java.util.ArrayList;

public class GoodsRecordAdapter extends RecyclerView.Adapter<GoodsRecordAdapter.RecordViewHolder> {
    private Context context;
    private ArrayList<GoodsExchangeModel.ExChangeItem> records;
    /** 列表是否已到底 */
    private boolean endReached;

    /**
     * Keeps the caller's list reference, so the caller must notify the adapter after changing it.
     */
    public GoodsRecordAdapter(Context c, ArrayList<GoodsExchangeModel.ExChangeItem> r) {
        context = c;
        records = r;
    }


    public void setEndReached(boolean endReached) {
        this.endReached = endReached;
    }

    @Override
    public void onBindViewHolder(GoodsRecordAdapter.RecordViewHolder holder, int position) {
        GoodsExchangeModel.ExChangeItem item = records.get(position);
        // The round icon is shown first so a recycled row drops its old image while the new one
        // loads.
        holder.image.setImageResource(R.drawable.icon_round);
        GlideImageLoader.getInstance().loadImage(item.getImg(), holder.image);
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getTime());
        // This is the one-view coinView overload, unlike the two-view call used for goods. A
        // non-numeric price string makes Integer.parseInt throw NumberFormatException during
        // binding.
        CoinViewHelper.setCoinView(holder.coinView, Integer.parseInt(item.getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (records == null) {
            return 0;
        } else {
            return records.size();
        }
    }

    @Override
    public GoodsRecordAdapter.RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's root layout_* attributes are ignored and the
        // layout manager supplies default params.
        View v = LayoutInflater.from(context).inflate(R.layout.mall_goods_record_item, null);
        GoodsRecordAdapter.RecordViewHolder holder = new GoodsRecordAdapter.RecordViewHolder(v);
        return holder;
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView titleText;
        private TextView timeText;
        private View coinView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image_icon);
            titleText = (TextView) itemView.findViewById(R.id.item_text_name);
            timeText = (TextView) itemView.findViewById(R.id.item_text_time);
            coinView = itemView.findViewById(R.id.item_view_coin);
        }
    }
}
