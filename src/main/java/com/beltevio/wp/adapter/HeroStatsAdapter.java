/*
 * Lists hero statistics in a ListView, narrowed to items whose meta equals the filter given at
 * construction. The constructor builds the filtered list and caches its size once, so getCount and
 * getView work from that snapshot. Each row shows name, meta and an icon taken from the memory
 * cache or, failing that, loaded through Glide, and rows alternate grey and white backgrounds.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.DataStatModel;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ImageCache;

import app.location.Logger2;

import java.util.ArrayList;

public class HeroStatsAdapter extends BaseAdapter {

    /**
     * Either the model's own list, shared by reference when no filtering applies, or a new list
     * holding the matching items.
     */
    private ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem> filteredItems;

    private DataStatModel.TimeStatsModel statsModel;
    private String metaFilter;
    private String region;

    private Context context;

    /**
     * Cached once in the constructor; getCount returns it without recounting.
     */
    private int itemCount;

    public HeroStatsAdapter(Context context, DataStatModel.TimeStatsModel statsModel, String metaFilter, String region) {
        this.context = context;
        this.statsModel = statsModel;
        this.metaFilter = metaFilter;
        this.region = region;

        filteredItems = new ArrayList<>();

        itemCount = countFilteredItems();
    }

    /**
     * Returns 0 and leaves filteredItems empty for a null or empty model; metaFilter must be
     * non-null since equals is called on it. Example: metas A, B, A with filter A adds two items
     * and returns 2.
     */
    public int countFilteredItems() {
        if (statsModel == null || statsModel.getStatItems() == null || statsModel.getStatItems().size() == 0) {
            return 0;
        }
        // This literal means no filtering, so the whole list is used as is.
        if (metaFilter.equals("全部位置")) {
            filteredItems = statsModel.getStatItems();
            return statsModel.getStatItems().size();
        } else {
            int num = 0;
            for (int i = 0; i < statsModel.getStatItems().size(); i++) {
                // Each item's meta must be non-null, as equals is called on it.
                if (statsModel.getStatItems().get(i).getMeta().equals(metaFilter)) {
                    filteredItems.add(statsModel.getStatItems().get(i));
                    num++;
                }
            }

            Logger2.debug("data list size : "+num);

            return num;
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HeroItemHolder holder;
        if (convertView == null) {
            holder = new HeroItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.data_hero_left_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.data_image_list_hero);
            holder.nameText = (TextView) convertView.findViewById(R.id.data_text_heroname_item);
            holder.positionText = (TextView) convertView.findViewById(R.id.data_text_position_item);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (HeroItemHolder) convertView.getTag();
        }

        // position stays below itemCount, which equals the size of filteredItems.
        holder.nameText.setText(filteredItems.get(position).getHeroname());
        holder.positionText.setText(filteredItems.get(position).getMeta());
        // Reset to the placeholder first so a recycled row does not show the previous hero while
        // the new icon loads.
        holder.image.setImageResource(R.drawable.icon_hero_default);
        try {
            String cacheKey = GameManager.getStatHeroImageUrl(context, filteredItems.get(position).getHerokey(), region);
            // A cache hit sets the bitmap directly; a miss tags the ImageView with the URL and
            // hands loading to Glide.
            if (ImageCache.getmMemoryCache().get(cacheKey) != null) {
                Bitmap bitmap = ImageCache.getmMemoryCache().get(cacheKey);
                holder.image.setImageBitmap(bitmap);
                Logger2.debug(" cache : " + GameManager.getStatHeroImageUrl(context, filteredItems.get(position).getHerokey(), region));
            } else {
                String url = GameManager.getStatHeroImageUrl(context, filteredItems.get(position).getHerokey(), region);
                holder.image.setTag(url);
                GlideImageLoader.getInstance().loadImage(url, holder.image);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Odd positions get grey and even ones white, e.g. position 3 is grey and position 4
        // white.
        if (position % 2 != 0) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    private static class HeroItemHolder {
        ImageView image;
        TextView nameText;
        TextView positionText;
        RelativeLayout layout;
    }
}
