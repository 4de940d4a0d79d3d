/*
 * Displays the banner list of a BBS square model as cards, each with an image, a title and an ad
 * label. Each card's position is stored as its item tag. A tap looks the banner up again in the
 * model and reports the click through VideoDownloadService, using a different key for ads. It then
 * logs an analytics event with the URL and passes the URL to UrlJumpUtil, opening it in
 * WebActivity when that returns false.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.model.BBSSquareModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.UrlJumpUtil;

import java.util.HashMap;

public class RecommendBannerAdapter extends RecyclerView.Adapter<RecommendBannerAdapter.BannerViewHolder>
        implements View.OnClickListener {

    private Context context;
    private BBSSquareModel model;

    public RecommendBannerAdapter(Context context, BBSSquareModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(
                R.layout.fragment_main_bbs_square_recommend_item, parent, false);
        return new BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        BBSSquareModel.DataBean.BannerBean bannerBean
                = model.getData().getBanner().get(position);
        holder.title.setText(bannerBean.getTitle());
        holder.image.setImageResource(R.drawable.wp_video_blur_default_big);
        GlideImageLoader.getInstance().loadImage(bannerBean.getBanner(), holder.image);

        // Only an isad value of exactly 1 shows the label; the GONE branch resets recycled cards.
        if (bannerBean.getIsad() == 1) {
            holder.adLabel.setVisibility(View.VISIBLE);
        } else {
            holder.adLabel.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        // Any exception while reading the nested data, such as a missing data object or banner
        // list, is treated as an empty list.
        try {
            return model.getData().getBanner().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {

        // The tag holds the position at bind time, but the banner is read from the model at tap
        // time, so the model must still have an entry at that index.
        int pos = (int)v.getTag();
        BBSSquareModel.DataBean.BannerBean b = model.getData().getBanner().get(pos);

        String jumpUrl = b.getUrl();
        if (b.getIsad() == 1) {
            VideoDownloadService.startClickWithExtraKey(v.getContext(),
                    "MainBBSArticleList.BBSBanner.RcmdAd", "url=" + jumpUrl);
        } else {
            VideoDownloadService.startClickWithExtraKey(context,
                    "MainBBSArticleList.BBSBanner", "url=" + jumpUrl);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("BANNER_URL", jumpUrl);
        MobclickAgent.onEvent(context, "BBS_BANNER_CLICK", map);
        // A false return from doUrlJump means the URL was not handled as an in-app jump, so it
        // opens as a web page instead.
        if (!UrlJumpUtil.doUrlJump(context, jumpUrl)) {
            WebActivity.start(context, jumpUrl, "MainBBSArticleList.BBSBanner.RcmdAd");
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;
        private TextView adLabel;

        public BannerViewHolder(View v) {
            super(v);
            image = (ImageView)v.findViewById(R.id.recommend_item_image);
            title = (TextView)v.findViewById(R.id.recommend_item_text);
            adLabel = (TextView) v.findViewById(R.id.ad_label);
        }

    }
}
