/*
 * Shows a ranked list of live streams in a RecyclerView. Every row inflates one layout that holds
 * two alternative sections, and the view type picks which one is visible: the first three
 * positions get the larger top section with avatar and title, and the rest get a compact section.
 * Binding fills the text and starts Glide loads. The item is stored as the tag of the clickable
 * layout, so a click can read it back and ask the owning fragment to play it. The adapter also has
 * two blur paths: blurView blurs on the calling thread with RenderScript, while startBlurTask
 * hands the work to BlurBitmapThread, which reads this adapter's context and handler.
 */
package com.beltevio.wp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.fragment.LiveVideoFragment;
import com.beltevio.wp.fragment.MainLiveVideoFragment;
import com.beltevio.wp.model.MainLiveVideoModel;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.blur.ScrollableImageView;

import java.util.ArrayList;

public class LiveVideoAdapter extends RecyclerView.Adapter<LiveVideoAdapter.LiveVideoViewHolder> implements View.OnClickListener{
    /**
     * 图片透明度
     */
    private  static final float PLACEHOLDER_ALPHA = 0.6f;
    private static final int FADE_DURATION_MS = 700;
    private static final float BLUR_RADIUS = 15f;
    private static final String BLUR_IMAGE_FILE_NAME = "blurred_image.png";

    /**
     * view type classifications.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    /**
     * The list passed in is kept as is, so later changes to it show only after the adapter is
     * notified.
     */
    ArrayList<MainLiveVideoModel.LiveVideoItem> items;
    BaseFragment fragment;
    Context context;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so blur results
     * posted to it run on the thread that created the adapter.
     */
    Handler handler;
    private String titles[];

    public LiveVideoAdapter(BaseFragment fragment, ArrayList<MainLiveVideoModel.LiveVideoItem> items, String[] titles){
        // The context is taken once here, so the fragment must already be attached when the
        // adapter is built.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.items = items;
        this.titles = titles;
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty and shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public LiveVideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the root's layout_* attributes are not applied, and the layout
        // manager assigns its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.live_video_recycler_item,null);
        return new LiveVideoViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(LiveVideoViewHolder holder, int position) {
        // This threshold must match getItemViewType: positions 0 to 2 fill the top section that
        // the holder made visible for VIEW_TYPE_TOP.
        if (position <= 2){
            // The rank is one-based, so position 0 shows 1. Appending "" makes the argument a
            // String; an int would be read as a resource id.
            holder.numberText.setText(position + 1 + "");
            holder.nickText.setText(items.get(position).getAnchor());
            holder.platformText.setText(items.get(position).getPlatform() + "直播");
            holder.seeNumText.setText(items.get(position).getAudiencenum() + " 人正在观看");
            holder.titleText.setText(items.get(position).getTitle());
            //设置头像
            holder.avatarImage.setImageResource(R.drawable.wp_user_setting_photo);
            holder.avatarImage.setTag(items.get(position).getAvatar());
            GlideImageLoader.getInstance().loadImage(items.get(position).getAvatar(), holder.avatarImage);
            //设置封面图片
            holder.coverImage.setTag(items.get(position).getImg());
            // The cover shows the banner placeholder at PLACEHOLDER_ALPHA (0.6) until Glide
            // replaces it.
            holder.coverImage.setImageResource(R.drawable.wp_bbs_baner_default);
            holder.coverImage.setAlpha(PLACEHOLDER_ALPHA);
            GlideImageLoader.getInstance().loadImage(items.get(position).getImg(), holder.coverImage);
            //设置点击事件
            holder.layout1.setTag(items.get(position));
            holder.layout1.setOnClickListener(this);
        }else {
            holder.numberText2.setText(position + 1 + "");
            // The compact section puts the title in the nick field and joins anchor and platform,
            // as in "anchor | platform直播".
            holder.nickText2.setText(items.get(position).getTitle());
            holder.platformText2.setText(items.get(position).getAnchor() + " | " + items.get(position).getPlatform() + "直播");
            holder.seeNumText2.setText(items.get(position).getAudiencenum() + " 人正在观看");
            //设置封面图片
            holder.coverImage2.setTag(items.get(position).getImg());
            holder.coverImage2.setImageResource(R.drawable.wp_bbs_baner_default);
            holder.coverImage2.setAlpha(PLACEHOLDER_ALPHA);
            GlideImageLoader.getInstance().loadImage(items.get(position).getImg(), holder.coverImage2);
            holder.layout2.setTag(items.get(position));
            holder.layout2.setOnClickListener(this);
        }
    }

    /**
     * Copies the part of bitmap that lies under view into a bitmap of the view's size, blurs it
     * with RenderScript's intrinsic blur and sets the result as the view's background. The view
     * must already be measured, because createBitmap rejects a width or height of zero, and
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25.
     */
    @SuppressLint("NewApi")
    private void blurView(Bitmap bitmap, View view, float radius){
        Bitmap blurTemplate = Bitmap.createBitmap(
                view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurTemplate);
        // Drawing at minus the view's offsets lines the source up with the view. For example, a
        // view at left 40 and top 100 gets source pixel (40, 100) at its own (0, 0).
        canvas.drawBitmap(bitmap, -view.getLeft(), -view.getTop(), null);

        RenderScript rs = RenderScript.create(context);
        Allocation blurInAlloc = Allocation.createFromBitmap(rs, blurTemplate);

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, blurInAlloc.getElement());
        blur.setInput(blurInAlloc);
        blur.setRadius(radius);
        blur.forEach(blurInAlloc);
        // The blurred pixels are copied out of the allocation into blurTemplate before it is
        // wrapped as a drawable.
        blurInAlloc.copyTo(blurTemplate);

        view.setBackground(new BitmapDrawable(context.getResources(), blurTemplate));
        // A RenderScript context is created and destroyed on every call, so nothing is kept
        // between blurs.
        rs.destroy();
    }

    private void startBlurTask(String key, Bitmap blurBitmap, ScrollableImageView view, int position){
        // Each call starts its own thread; the result reaches the view later, through the handler.
        Thread blurThread = new BlurBitmapThread(this, view, blurBitmap, key);
        blurThread.start();
    }

    @Override
    public int getItemViewType(int position) {
        //前三个为头部
        if (position <= 2){
            return VIEW_TYPE_TOP;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        MainLiveVideoModel.LiveVideoItem item;
        // Both sections lead to the same action, and either id's tag was set to a LiveVideoItem in
        // onBindViewHolder.
        switch (v.getId()){
            case R.id.live_video_layout1:
                item = (MainLiveVideoModel.LiveVideoItem) v.getTag();
                openVideo(item);
                break;
            case R.id.live_video_layout2:
                item = (MainLiveVideoModel.LiveVideoItem) v.getTag();
                openVideo(item);
                break;
        }
    }
    /**
     * Plays the stream from whichever list built this adapter: LiveVideoFragment or the older
     * MainLiveVideoFragment.
     */
    private void openVideo(MainLiveVideoModel.LiveVideoItem item) {
        // The adapter must be built by one of these two fragments, because any other fragment type
        // fails the cast in the else branch.
        if (fragment instanceof MainLiveVideoFragment) {
            ((MainLiveVideoFragment) fragment).playVideo(item);
        } else {
            ((LiveVideoFragment) fragment).openVideo(item);
        }
    }

    /**
     * Looks up the views of both sections in every holder and then hides one of them by view type.
     * Fields ending in 2 belong to the compact section.
     */
    public static class LiveVideoViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView nickText;
        private TextView platformText;
        private TextView seeNumText;
        private TextView titleText;
        private CircleImageView avatarImage;
        private ImageView coverImage;

        private TextView numberText2;
        private TextView nickText2;
        private TextView platformText2;
        private TextView seeNumText2;
        private ImageView coverImage2;

        private VideoView videoView;
        private ScrollableImageView blurImage;
        private ScrollableImageView blurImage2;

        private RelativeLayout layout1;
        private RelativeLayout layout2;

        public LiveVideoViewHolder(View view, int viewType) {
            super(view);
            numberText = (TextView) view.findViewById(R.id.live_video_item_num);
            nickText = (TextView) view.findViewById(R.id.live_video_nick);
            platformText = (TextView) view.findViewById(R.id.live_video_platname);
            seeNumText = (TextView) view.findViewById(R.id.live_video_item_text_see_num);
            titleText = (TextView)view.findViewById(R.id.live_video_item_text_video_name);
            avatarImage = (CircleImageView) view.findViewById(R.id.live_video_image_icon);
            coverImage = (ImageView)view.findViewById(R.id.live_video_image);

            numberText2 = (TextView) view.findViewById(R.id.live_video_item_num2);
            nickText2 = (TextView) view.findViewById(R.id.live_video_nick2);
            platformText2 = (TextView) view.findViewById(R.id.live_video_platname2);
            seeNumText2 = (TextView) view.findViewById(R.id.live_video_seenum2);
            coverImage2 = (ImageView)view.findViewById(R.id.live_video_item_image2);

            layout1 = (RelativeLayout) view.findViewById(R.id.live_video_layout1);
            layout2 = (RelativeLayout) view.findViewById(R.id.live_video_layout2);

            blurImage = (ScrollableImageView) view.findViewById(R.id.live_video_blur);
            blurImage2 = (ScrollableImageView) view.findViewById(R.id.live_video_blur2);
            // Visibility is fixed when the holder is created, which works because RecyclerView
            // only reuses a holder for rows of the same view type.
            switch (viewType){
                case VIEW_TYPE_TOP:
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    break;
                default:
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.VISIBLE);
                    break;
            }
        }


    }
}
