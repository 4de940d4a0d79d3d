/*
 * Shows a list of videos as cards with a preview image, a game icon, a title, a duration, and like
 * and comment counts. It sizes every card from the screen width at bind time. Liking is applied to
 * the screen and the item first, then sent to the server through a Q1 request whose reply goes to
 * SupportModelCallback. Taps on the bottom area or title open the item and share taps request
 * sharing, both through the VideoActionListener. That listener must be set before rows can be
 * tapped.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.tools.DeviceInfo;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.view.wheelpicker.AreaWheelPicker;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private Context context;
    private ArrayList<VideoModel.VideoItem> items;
    /**
     * Called without a null check in the item, title and share click handlers, so it must be set
     * before any of those taps.
     */
    private VideoActionListener listener;

    public VideoListAdapter(Context c, ArrayList<VideoModel.VideoItem> l) {
        context = c;
        items = l;
    }

    public void setListener(VideoActionListener l) {
        listener = l;
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    float touchDownX = 0;
    float touchDownY = 0;
    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final VideoModel.VideoItem item = items.get(position);
        // A gametype of -1 uses the bundled all-games icon; any other value is turned into a
        // string and asked of GameManager for an icon URL.
        if (item.getGametype() == -1) {
            holder.groupIcon.setImageResource(R.drawable.all_game);
        } else {
            GlideImageLoader.getInstance().loadImage(GameManager.getInstance(context).getGmIconUrl("" + item.getGametype()), holder.groupIcon);
        }

        // The card width is the screen width minus 28dp, which the 14dp left and right margins
        // take up, and the height is 9/16 of that width. For example, a 1080px screen at density 3
        // gives 28dp = 84px, so width 996 and height 996 * 9 / 16 = 560, with integer division
        // dropping the .25.
        holder.layoutParams = new LinearLayout.LayoutParams(holder.videoCard.getLayoutParams());
        holder.layoutParams.height = ((DeviceInfo.getScreenWidth() - AreaWheelPicker.dp2px(context, 28.0F)) * 9 / 16);
        holder.layoutParams.width = DeviceInfo.getScreenWidth() - AreaWheelPicker.dp2px(context, 28.0F);
        holder.layoutParams.topMargin = AreaWheelPicker.dp2px(context, 10.0F);
        holder.layoutParams.leftMargin = AreaWheelPicker.dp2px(context, 14.0F);
        holder.layoutParams.rightMargin = AreaWheelPicker.dp2px(context, 14.0F);
        holder.videoCard.setLayoutParams(holder.layoutParams);
        // The preview image is tagged with this row's adapter position.
        holder.previewImage.setTag(position);

        // A preview tap only makes the second position layout visible and tints the loading
        // spinner red.
        holder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.positionLayout1.setVisibility(View.VISIBLE);
                holder.loadingProgress.getIndeterminateDrawable().setColorFilter(
                        context.getResources().getColor(R.color.wp_new_color_red), PorterDuff.Mode.SRC_IN);
            }
        });
        // An empty preview URL skips the load.
        if (!TextUtils.isEmpty(items.get(position).getPreview())) {
            GlideImageLoader.getInstance().loadImageWithPlaceholder(items.get(position).getPreview() + "",
                    holder.previewImage, R.drawable.wp_video_blur_default_big);
        }

        // The icon follows the item's supported flag on every bind, so recycled rows show the
        // current state.
        if (item.isSupported()) {
            holder.thumbUpIcon.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
        } else {
            holder.thumbUpIcon.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
        }
        holder.commentNum.setText(item.getReplynum());
        holder.thumbUpNum.setText(item.getSupportnum());
        holder.titleText.setText(item.getTitle());
        holder.durationText.setText(item.getDuration());
        // The change is applied before the request is sent: with supportnum "12" and not yet
        // supported, the text and the item both become "13" and the flag flips to true, so isup is
        // sent as 1. Unliking from "12" gives "11" and isup 0. supportnum is parsed with
        // Integer.parseInt, so a non-numeric count throws NumberFormatException.
        holder.thumbUpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isSupported()) {
                    holder.thumbUpIcon.setImageResource(R.drawable.live_detail_match_comment_thumb_up);
                    holder.thumbUpNum.setText(Integer.parseInt(item.getSupportnum()) - 1 + "");
                    item.setSupportnum(Integer.parseInt(item.getSupportnum()) - 1 + "");
                } else {
                    holder.thumbUpIcon.setImageResource(R.drawable.live_detail_match_comment_thumb_upped);
                    holder.thumbUpNum.setText(Integer.parseInt(item.getSupportnum()) + 1 + "");
                    item.setSupportnum(Integer.parseInt(item.getSupportnum()) + 1 + "");
                }
                // The flag is flipped after the counts are updated and before the params are
                // built, so isup carries the new state.
                item.setSupported(!item.isSupported());
                final BaseRequest request = RequestFactory.getInstance().createQ1Request(false, false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", item.getId());
                params.put("type", 11);
                params.put("action", "support");
                params.put("isup", item.isSupported() ? 1 : 0);
                // The callback receives this adapter.
                request.execute(params, new SupportModelCallback(VideoListAdapter.this));
            }
        });
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler and the title handler pass the same id to
                // ClickUtils.isFastDoubleClick before opening the item.
                if (!ClickUtils.isFastDoubleClick(R.id.layout_bottom)) {
                    // Reports the position captured when the row was bound.
                    listener.onItemClick(position);
                }
            }
        });
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastDoubleClick(R.id.layout_bottom)) {
                    listener.onItemClick(position);
                }
            }
        });
        // Unlike the open handlers, share taps skip the fast-double-click check.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(position);

            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout manager supplies the row's layout params; card
        // sizing is set explicitly in onBindViewHolder.
        View v = LayoutInflater.from(context).inflate(R.layout.main_live_item_ow_hot_no_video, null);
        VideoViewHolder holder = new VideoViewHolder(v);
        return holder;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView previewImage;
        private ImageView groupIcon;
        private ImageView shareIcon;
        private TextView titleText;
        private TextView durationText;
        private CardView videoCard;
        private TextView thumbUpNum;
        private TextView commentNum;
        private ImageView thumbUpIcon;
        /**
         * A new LayoutParams is built on every bind from the card's current params and then
         * assigned to the card.
         */
        private LinearLayout.LayoutParams layoutParams;
        private LinearLayout liveItemLayout;
        private RelativeLayout bottomLayout;

        private ImageView controllerPause;
        private ImageView controllerFullscreen;
        private ImageView coverImage;
        private ProgressBar loadingProgress;
        private TextView controllerTitle;
        private TextView controllerCurrent;
        private TextView controllerTotal;
        private FrameLayout controllerLayout;
        private SeekBar controllerProgress;
        private RelativeLayout positionLayout;
        private RelativeLayout positionLayout1;
        public VideoViewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.play_item_image_preview);
            thumbUpIcon = (ImageView) itemView.findViewById(R.id.thumb_up);
            positionLayout1 = (RelativeLayout) itemView.findViewById(R.id.rl_video_position1);
            positionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_position);
            groupIcon = (ImageView) itemView.findViewById(R.id.group_name);
            shareIcon = (ImageView) itemView.findViewById(R.id.video_item_share);
            titleText = (TextView) itemView.findViewById(R.id.play_item_text_title);
            durationText = (TextView) itemView.findViewById(R.id.play_item_text_time);
            videoCard = (CardView) itemView.findViewById(R.id.cv_video);
            thumbUpNum = (TextView) itemView.findViewById(R.id.thumb_up_num);
            commentNum = (TextView) itemView.findViewById(R.id.comment_num);
            liveItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_live_video_item);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.layout_bottom);
            controllerPause = (ImageView) itemView.findViewById(R.id.video_controller_pause);
            controllerFullscreen = (ImageView) itemView.findViewById(R.id.video_controller_fullscreen);
            coverImage = (ImageView) itemView.findViewById(R.id.video_cover_image);
            loadingProgress = (ProgressBar) itemView.findViewById(R.id.video_loading_image);
            controllerTitle = (TextView) itemView.findViewById(R.id.video_controller_title);
            controllerCurrent = (TextView) itemView.findViewById(R.id.video_controller_current);
            controllerTotal = (TextView) itemView.findViewById(R.id.video_controller_total);
            controllerLayout = (FrameLayout) itemView.findViewById(R.id.video_detail_controller);
            controllerProgress = (SeekBar) itemView.findViewById(R.id.video_controller_progress);
        }
    }

    /**
     * Both methods receive the adapter position captured at bind time.
     */
    public interface VideoActionListener {
        void onItemClick(int position);

        void onShareClick(int position);
    }
}
