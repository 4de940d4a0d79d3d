/*
 * Binds billboard items into rows that show an icon, a name and a value, and reports row taps to
 * an optional listener. The constructor fixes the item list plus a kind and a source id, name and
 * type that hold for every row. Each click forwards the tapped item's id together with those fixed
 * values. The kind also picks which placeholder drawable shows before the remote icon loads.
 */
package com.beltevio.wp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainDataModel;

import java.util.ArrayList;

/**
 * 数据中心榜单内部适配器
 */
public class BillboardAdapter extends RecyclerView.Adapter<BillboardAdapter.BillboardViewHolder> {
    private Context context;

    private ArrayList<MainDataModel.BillboardItemModel> items;
    private BillboardClickListener listener;
    /**
     * Compared only with 1: value 1 selects the team placeholder and any other value the player
     * placeholder. It is also passed unchanged as the first argument of onItemClick.
     */
    private int kind;
    private int sourceId;
    private String sourceName;
    private int sourceType;

    /**
     * Stores the list reference itself, so later changes to that list appear only after the owner
     * notifies the adapter.
     */
    public BillboardAdapter(Context c, ArrayList<MainDataModel.BillboardItemModel> l, int k, int id, String name, int type) {
        context = c;
        items = l;
        kind = k;
        sourceId = id;
        sourceName = name;
        sourceType = type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(BillboardViewHolder holder, int position) {
        final MainDataModel.BillboardItemModel item = items.get(position);
        // Hidden on every bind; nothing in this adapter ever makes it visible.
        holder.moreText.setVisibility(View.GONE);
        if (kind == 1) {
            // The placeholder is set before the Glide load so a recycled row does not keep the
            // previous item's icon while the new one arrives.
            holder.iconImage.setImageResource(R.drawable.wp_team_default);
        } else {
            holder.iconImage.setImageResource(R.drawable.wp_player_default);
        }
        GlideImageLoader.getInstance().loadImage(item.getIcon(), holder.iconImage);
        holder.nameText.setText(item.getName());
        holder.valueText.setText(item.getValue());
        // A fresh listener per bind lets the closure capture this row's item. The listener field
        // is read at click time, so setListener also works after rows are bound.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(kind, item.getItemid(), sourceId, sourceName, sourceType);
                }
            }
        });
    }

    @Override
    public BillboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false resolves the row's layout params
        // while leaving RecyclerView to add the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_billboard_item, parent, false);
        BillboardViewHolder holder = new BillboardViewHolder(v);
        return holder;
    }

    /**
     * Null makes row taps do nothing, because the click handler checks the field when it fires.
     */
    public void setListener(@Nullable BillboardClickListener l) {
        listener = l;
    }

    public class BillboardViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private TextView moreText;
        private ImageView iconImage;
        private TextView nameText;
        private TextView valueText;

        public BillboardViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.data_billboard_item_root);
            moreText = (TextView) itemView.findViewById(R.id.data_billboard_item_more);
            iconImage = (ImageView) itemView.findViewById(R.id.data_billboard_item_icon);
            nameText = (TextView) itemView.findViewById(R.id.data_billboard_item_name);
            valueText = (TextView) itemView.findViewById(R.id.data_billboard_item_value);
        }
    }

    /**
     * The type argument receives the adapter-wide kind, not a per-item value.
     */
    public interface BillboardClickListener {
        void onItemClick(int type, int itemId, int sourceId, String sourceName, int sourceType);
    }
}
