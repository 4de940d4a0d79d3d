/*
 * Binds search results to RecyclerView rows, each showing a name and an icon. An idtype of 3 shows
 * the circular image and hides the square one; every other type shows the square image with a
 * type-specific placeholder. In both cases the icon URL comes from GameManager and Glide loads it.
 * The item is stored in the row layout's tag so a click can hand it to the listener.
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
import com.beltevio.wp.model.SearchModel;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.CircleImageView;

import app.location.Logger2;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchItemHolder> implements View.OnClickListener {

    private OnSearchItemClickListener listener;

    ArrayList<SearchModel.SearchItem> searchItems;

    Context context;

    public SearchResultAdapter(Context context, ArrayList<SearchModel.SearchItem> searchItems, OnSearchItemClickListener listener) {
        this.context = context;
        this.searchItems = searchItems;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SearchItemHolder holder, int position) {
        // idtype decides which image view is used and which placeholder is shown first.
        int idtype = searchItems.get(position).getIdtype();

        //选手使用圆形头像
        if(idtype==3){
            holder.circleIcon.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the square icon's space in the layout, while other types use GONE
            // for the circle.
            holder.iconImage.setVisibility(View.INVISIBLE);
            holder.circleIcon.setImageResource(R.drawable.wp_player_default);
            holder.circleIcon.setTag(GameManager.getSearchUrlBySearchItem(context, searchItems.get(position)));
            GlideImageLoader.getInstance().loadImage(GameManager.getSearchUrlBySearchItem(context, searchItems.get(position)), holder.circleIcon);
        }else {
            holder.circleIcon.setVisibility(View.GONE);
            holder.iconImage.setVisibility(View.VISIBLE);
            switch (idtype) {
                case 1:
                    holder.iconImage.setImageResource(R.drawable.wp_bbs_icon_default);
                    // Only type 1 sets a scale type; the other cases leave whatever scale type the
                    // view already has.
                    holder.iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    holder.iconImage.setImageResource(R.drawable.wp_team_default);
                    break;
                case 3:
                    holder.iconImage.setImageResource(R.drawable.wp_player_default);
                    break;
                case 4:
                    holder.iconImage.setImageResource(R.drawable.wp_bbs_icon_default);
                    break;
                default:
                    holder.iconImage.setImageResource(R.drawable.wp_bbs_icon_default);
                    break;
            }
            // The URL is put on the view's tag before the load starts.
            holder.iconImage.setTag(GameManager.getSearchUrlBySearchItem(context, searchItems.get(position)));
            GlideImageLoader.getInstance().loadImage(GameManager.getSearchUrlBySearchItem(context, searchItems.get(position)), holder.iconImage);
        }

        Logger2.debug("search adapter url :" + GameManager.getSearchUrlBySearchItem(context, searchItems.get(position)));

        holder.nameText.setText(searchItems.get(position).getIdname());
        // The bound item rides on the row layout's tag and is read back in onClick.
        holder.itemLayout.setTag(searchItems.get(position));
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // A null result list counts as empty.
        return searchItems == null ? 0 : searchItems.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick((SearchModel.SearchItem) view.getTag());
        }
    }

    @Override
    public SearchItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchItemHolder(LayoutInflater.from(context).inflate(R.layout.search_list_item, null));
    }

    public static class SearchItemHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconImage;
        private CircleImageView circleIcon;
        private RelativeLayout itemLayout;

        public SearchItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.search_item_text_name);
            iconImage = (ImageView) view.findViewById(R.id.search_item_image_icon);
            circleIcon=(CircleImageView) view.findViewById(R.id.search_item_circleimage_icon);
            itemLayout = (RelativeLayout) view.findViewById(R.id.search_item_layout);
        }
    }

    /**
     * Receives the SearchItem of the tapped row.
     */
    public interface OnSearchItemClickListener {
        void onItemClick(SearchModel.SearchItem item);
    }

}
