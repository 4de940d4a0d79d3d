/*
 * Backs a BaseAdapter list of hero stat rows, filtered by a position value, showing each hero's
 * name, position and picture. The constructor picks the matching items once through
 * countFilteredItems and caches their count, which getCount then reports. getView fills a recycled
 * or new row from heroItems, takes the picture from an in-memory cache or loads it by URL, and
 * stripes alternate rows.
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

public class HeroStatAdapter extends BaseAdapter {
    private Context context;
    private DataStatModel.BaseStatsModel statsModel;
    private String statType, metaFilter;

    /**
     * Rows actually shown: either the model's own list or a filtered subset built up by
     * countFilteredItems.
     */
    private ArrayList<DataStatModel.BaseStatsModel.BaseStatItem> heroItems;

    /**
     * Computed once in the constructor, so later changes to the model are not reflected in
     * getCount.
     */
    private int itemCount;


    private static class HeroStatViewHolder {
        RelativeLayout itemLayout;
        ImageView heroImage;
        TextView heroName;
        TextView heroPosition;
    }


    public HeroStatAdapter(Context context, DataStatModel.BaseStatsModel baseStatsModel, String metaFilter, String statType) {
        this.context = context;
        this.statsModel = baseStatsModel;

        this.metaFilter = metaFilter;
        this.statType = statType;

        heroItems = new ArrayList<>();
        itemCount = countFilteredItems();
    }

    public int countFilteredItems() {
        int count = 0;

        // With no model or no items, heroItems stays empty and the count is 0.
        if (statsModel == null || statsModel.getStatItems() == null || statsModel.getStatItems().size() == 0) {
            return count;
        }

        //全部位置
        if (metaFilter.equals("全部位置")) {
            // The all-positions value takes the model's list as it is, sharing the same list
            // object instead of copying it.
            heroItems = statsModel.getStatItems();
            return statsModel.getStatItems().size();
        }

        // Otherwise each item whose meta equals the filter is appended, so a filter matching 4 of
        // 10 items leaves 4 rows and returns 4.
        for (int i = 0; i < statsModel.getStatItems().size(); i++) {
            if (statsModel.getStatItems().get(i).getMeta().equals(metaFilter)) {
                heroItems.add(statsModel.getStatItems().get(i));
                count++;
            }
        }
        Logger2.log("data list size : " + count);
        return count;
    }

    //返回条目数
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
        HeroStatViewHolder holder;
        View view;

        // Inflates the row and looks up its child views only for a new row; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.data_hero_left_item, null);
            holder = new HeroStatViewHolder();
            holder.heroImage = (ImageView) view.findViewById(R.id.data_image_list_hero);
            holder.heroName = (TextView) view.findViewById(R.id.data_text_heroname_item);
            holder.heroPosition = (TextView) view.findViewById(R.id.data_text_position_item);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.layout);
            view.setTag(holder);
        } else {
            holder = (HeroStatViewHolder) convertView.getTag();
            view = convertView;
        }

        //英雄名
        holder.heroName.setText(heroItems.get(position).getHeroname());
        //位置
        holder.heroPosition.setText(heroItems.get(position).getMeta());
        //图片
        holder.heroImage.setImageResource(R.drawable.icon_hero_default);
        // Until this block sets a picture, the row shows the default icon set just above, which
        // also replaces any picture left from a recycled row; an OutOfMemoryError here is only
        // printed.
        try {
            // The URL depends on the hero key and the stat type; a memory-cache hit sets the
            // bitmap at once, while a miss tags the view with the URL and hands it to the image
            // loader.
            String heroImageUrl = GameManager.getStatHeroImageUrl(context, heroItems.get(position).getHerokey(), statType);
            if (null != ImageCache.getmMemoryCache().get(heroImageUrl)) {// 命中缓存
                Bitmap bitmap = ImageCache.getmMemoryCache().get(heroImageUrl);
                holder.heroImage.setImageBitmap(bitmap);
                Logger2.log(" cache : " + GameManager.getStatHeroImageUrl(context, heroItems.get(position).getHerokey(), statType));
            } else {
                String url = GameManager.getStatHeroImageUrl(context, heroItems.get(position).getHerokey(), statType);
                holder.heroImage.setTag(url);

                GlideImageLoader.getInstance().loadImage(url, holder.heroImage);
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }

        // Odd positions get the gray background and even ones white, so rows 0, 2 and 4 are white
        // and rows 1, 3 and 5 are gray.
        if (position % 2 != 0) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
        }

        return view;
    }
}
