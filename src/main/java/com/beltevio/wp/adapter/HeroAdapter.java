/*
 * Backs a ListView of heroes from a MainDataHeroModel, giving each row a name, a position label,
 * an image and an alternating background. getView reuses convert views through a tag-stored
 * holder. For the image it first asks the in-memory ImageCache for a bitmap keyed by the hero
 * image URL and falls back to a Glide load on a miss. A simple mode, set before rows are drawn,
 * turns the name black and hides the position label.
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
import com.beltevio.wp.model.MainDataHeroModel;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ImageCache;

import app.location.Logger2;

/**
 * 数据中心 英雄条目对象
 */
public class HeroAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null with a non-null hero list, because getCount reads its size without a check.
     */
    private MainDataHeroModel heroData;
    private boolean simpleMode;

    public HeroAdapter(Context c, MainDataHeroModel d) {
        context = c;
        heroData = d;
    }

    /**
     * Read in getView, so the flag affects rows drawn after it is set.
     */
    public void setSimpleMode(boolean flag) {
        simpleMode = flag;
    }

    @Override
    public int getCount() {
        return heroData.getHeroItems().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final HeroViewHolder holder;
        // Standard holder pattern: views are looked up once per inflated row and fetched from the
        // tag when ListView recycles a row.
        if (convertView == null) {
            holder = new HeroViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.data_hero_left_item, null);
            holder.heroImage = (ImageView) convertView.findViewById(R.id.data_image_list_hero);
            holder.nameText = (TextView) convertView.findViewById(R.id.data_text_heroname_item);
            holder.positionText = (TextView) convertView.findViewById(R.id.data_text_position_item);
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (HeroViewHolder) convertView.getTag();
        }
        holder.nameText.setText(heroData.getHeroItems().get(position).getHeroname());
        holder.positionText.setText(heroData.getHeroItems().get(position).getMeta());
        // The default icon is set first, so a row still shows it if the cache misses and the Glide
        // load has not finished, or if an OutOfMemoryError is caught below.
        holder.heroImage.setImageResource(R.drawable.icon_hero_default);
        // Odd positions get the gray row color and even positions white, so position 0 is white, 1
        // gray and 2 white.
        if (position % 2 != 0) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.rowLayout.setBackgroundColor(Color.WHITE);
        }
        // Applied only while the flag is true; the false case leaves the colors and visibility
        // from the layout or an earlier bind.
        if (simpleMode) {
            holder.nameText.setTextColor(Color.BLACK);
            holder.positionText.setVisibility(View.GONE);
        }
        // Catches OutOfMemoryError from URL building, cache lookup or bitmap setting, prints it
        // and keeps the default icon.
        try {
            String heroImageUrl = GameManager.getHeroImageUrl(context, heroData.getHeroItems().get(position).getCpherokey());
            // The cache is keyed by the full image URL from GameManager. A hit sets the bitmap
            // directly; a miss tags the view with the URL and hands it to Glide.
            if (ImageCache.getmMemoryCache().get(heroImageUrl) != null) {
                Bitmap map = ImageCache.getmMemoryCache().get(heroImageUrl);
                holder.heroImage.setImageBitmap(map);
                Logger2.debug(" cache : " + GameManager.getHeroImageUrl(context, heroData.getHeroItems().get(position).getCpherokey()));
            } else {
                String imgUrl = GameManager.getHeroImageUrl(context, heroData.getHeroItems().get(position).getCpherokey());
                holder.heroImage.setTag(imgUrl);
                GlideImageLoader.getInstance().loadImage(imgUrl, holder.heroImage);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private static class HeroViewHolder {
        RelativeLayout rowLayout;
        ImageView heroImage;
        TextView nameText;
        TextView positionText;
    }
}
