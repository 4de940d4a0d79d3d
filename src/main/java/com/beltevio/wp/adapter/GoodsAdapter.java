/*
 * Shows mall goods as tappable cards with an image, a title, a price and an optional sale label,
 * and opens a goods detail page when a card is tapped. During binding, each card's container
 * stores the goods id as its tag and gets the adapter itself as its click listener. onClick reads
 * that tag back and asks the hosting WPMallActivity to add a MallGoodsDetailFragment built from
 * the id and the mall tag given to the constructor.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.model.GoodsModel;
import com.beltevio.wp.fragment.MallGoodsDetailFragment;
import com.beltevio.wp.tools.CoinViewHelper;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> implements View.OnClickListener{
    private Context context;
    private ArrayList<GoodsModel.GoodsItem> goods;
    /**
     * Passed to every detail fragment this adapter opens.
     */
    private String mallTag;

    public GoodsAdapter(Context c, ArrayList<GoodsModel.GoodsItem> g, String mallTag) {
        context = c;
        goods = g;
        this.mallTag = mallTag;
    }


    @Override
    public void onBindViewHolder(GoodsAdapter.GoodsViewHolder holder, int position) {
        GoodsModel.GoodsItem item = goods.get(position);
        holder.nameText.setText(item.getTitle());
        // The grey placeholder replaces any image left on a recycled card before the remote image
        // loads.
        holder.image.setImageResource(R.drawable.grey_background_2dp_corner);
        GlideImageLoader.getInstance().loadImage(item.getImg(), holder.image);
        // A ptype of "1" shows the price as coins only; any other value uses the coin-plus-RMB
        // view. The two helpers take the text view and the coin view in opposite argument order.
        // The price and goods id strings go through Integer.parseInt, which throws
        // NumberFormatException on a non-numeric value.
        if (item.getPtype().equals("1")) {
            CoinViewHelper.setCoinView(holder.coinRmbText, holder.coinView, Integer.parseInt(item.getPrice()));
        } else {
            CoinViewHelper.setCoinRMBView(holder.coinView, holder.coinRmbText, Integer.parseInt(item.getPrice()));
        }
        // The tag is boxed as an Integer, which onClick casts back to pass to the detail fragment.
        holder.containerLayout.setTag(Integer.parseInt(item.getGoodsid()));
        holder.containerLayout.setOnClickListener(this);
        // Both branches set visibility so a recycled card never keeps the label from an earlier
        // item.
        if(item.getIsvip() == 1){
            holder.saleLabel.setVisibility(View.VISIBLE);
        }else {
            holder.saleLabel.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if (goods == null) {
            return 0;
        } else {
            return goods.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the container id is handled. Casting the context means the adapter must be
            // built with a WPMallActivity context, otherwise the tap throws ClassCastException.
            case R.id.main_container:
                ((WPMallActivity)context).addFragment(MallGoodsDetailFragment.newInstance((Integer) v.getTag(),mallTag));
                break;
            default:
                break;
        }
    }

    @Override
    public GoodsAdapter.GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's own layout_* attributes are not resolved against the
        // RecyclerView, so the layout manager's default params apply.
        View v = LayoutInflater.from(context).inflate(R.layout.mall_goods_item, null);
        GoodsAdapter.GoodsViewHolder holder = new GoodsAdapter.GoodsViewHolder(v);
        return holder;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView image;
        private TextView coinRmbText;
        private View coinView;
        private RelativeLayout containerLayout;
        private View saleLabel;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_image_icon);
            nameText = (TextView) itemView.findViewById(R.id.item_goods_name);
            coinRmbText = (TextView) itemView.findViewById(R.id.item_view_coin_rmb);
            coinView = itemView.findViewById(R.id.item_view_coin);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.main_container);
            saleLabel = itemView.findViewById(R.id.sale_label);
        }
    }
}
