/*
 * Shows one row per MVP candidate with avatar, name, vote count and a heart, and lets the user
 * open a player's detail page or cast one vote. Tapping the avatar sends a tracking event and
 * opens the player detail screen; tapping the vote area turns the heart red and raises the count
 * on screen at once, then posts the vote and restores both if the request fails. The voted flag is
 * shared by all rows, so a vote on any row, or any row bound as already supported, blocks further
 * votes in every row.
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
import com.beltevio.wp.model.LiveDetailModel;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.view.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class MvpAdapter extends RecyclerView.Adapter<MvpAdapter.MvpViewHolder> implements View.OnClickListener {
    private Context context;
    private List<LiveDetailModel.MvpBean> mvps;
    private String fromPage;
    private int eventId;
    private int scheduleId;
    private String trackingTag;

    /**
     * Set true by binding any row the server marks as supported or by a tap on a vote area; reset
     * only when a vote request fails.
     */
    private boolean voted = false;

    public MvpAdapter(Context context, List<LiveDetailModel.MvpBean> mvps, int scheduleId, String fromPage, int eventId, String trackingTag) {
        this.context = context;
        this.mvps = mvps;
        this.fromPage = fromPage;
        this.eventId = eventId;
        this.scheduleId = scheduleId;
        this.trackingTag = trackingTag;
    }

    @Override
    public int getItemCount() {
        return mvps == null ? 0 : mvps.size();
    }

    @Override
    public MvpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MvpViewHolder holder = new MvpViewHolder(LayoutInflater.from(context).inflate(R.layout.live_detail_mvp_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(MvpViewHolder holder, int position) {
        LiveDetailModel.MvpBean mvp = mvps.get(position);

        // The default image is set first so a recycled holder does not show the previous player's
        // avatar while the new one loads.
        holder.icon.setImageResource(R.drawable.wp_player_default);
        GlideImageLoader.getInstance().loadImage(mvp.getIcon(), holder.icon);
        holder.bindData(mvp, position);
        holder.icon.setOnClickListener(this);
        // The tag holds the player id as read from the bean; onClick casts it back to int.
        holder.icon.setTag(mvps.get(position).getPlayerid());

        // Rows already voted for show a red heart and get no vote listener; other rows carry their
        // bean as the vote area's tag for onClick.
        if (mvp.getSupported() == 1) {
            //已经投过票
            holder.heart.setImageResource(R.drawable.heart_red);
            voted = true;
        } else {
            holder.heart.setImageResource(R.drawable.heart_gray);
            holder.touchArea.setTag(mvp);
            holder.touchArea.setOnClickListener(this);
        }
    }

    public static class MvpViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView icon;
        private RelativeLayout mvpItem;
        private TextView name;
        private ImageView heart;
        private TextView supportNum;
        private RelativeLayout touchArea;

        public MvpViewHolder(View view) {
            super(view);
            icon = (CircleImageView) view.findViewById(R.id.item_icon);
            mvpItem = (RelativeLayout) view.findViewById(R.id.item_mvp);
            name = (TextView) view.findViewById(R.id.item_name);
            heart = (ImageView) view.findViewById(R.id.item_heart);
            supportNum = (TextView) view.findViewById(R.id.item_num);
            touchArea = (RelativeLayout) view.findViewById(R.id.touch_area);
        }

        private void bindData(LiveDetailModel.MvpBean mvp, int position) {
            // Only the first row shows the mvpItem view.
            if (position == 0) {
                mvpItem.setVisibility(View.VISIBLE);
            } else {
                mvpItem.setVisibility(View.GONE);
            }
            name.setText(mvp.getPlayername());
            supportNum.setText(mvp.getSupportnum() + "");
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.item_icon:
                //点击头像
                if (v.getTag() != null) {
                    try {
                        int playerId = (int) v.getTag();
                        // Example: eventId 3, scheduleId 12 and playerId 45 give the tag
                        // eid=3&scheduleid=12&playerid=45.
                        String tag = String.format("eid=%d&scheduleid=%d&playerid=%d", eventId, scheduleId, playerId);
                        VideoDownloadService.startClick(v.getContext(), "schedule", tag, trackingTag, "player_click");
                        ActivityLauncher.changeToPlayerDetailActivityByPlayerId(context, playerId, "AppLiveList", fromPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.touch_area:
                //点击投票
                if (voted) {
                    //已经投过票
                } else {
                    try {
                        // The flag and the disabled view are set before the request so a second
                        // tap cannot send another vote while this one is pending.
                        voted = true;
                        v.setEnabled(false);
                        LiveDetailModel.MvpBean mvp = (LiveDetailModel.MvpBean) v.getTag();
                        ImageView heart = (ImageView) v.findViewById(R.id.item_heart);
                        heart.setImageResource(R.drawable.heart_red);
                        TextView mvpSupportNum = (TextView) v.findViewById(R.id.item_num);
                        // The count is read back from the displayed text, so 17 is shown as 18;
                        // text that is not a number throws, is caught below, and the request is
                        // skipped.
                        int supportNum = Integer.parseInt(mvpSupportNum.getText().toString());
                        mvpSupportNum.setText("" + (supportNum + 1));

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("scheduleid", scheduleId);
                        params.put("playerid", mvp.getPlayerid());

                        // On success only a tracking event is sent; the red heart and raised count
                        // already on screen stay as they are.
                        RequestHelper.fetch("c=App_Event&m=mvpSupport", params, new RequestHelper.ResultCallback() {
                            @Override
                            public void onPostExecute(String data) {
                                String tag = "playerid=" + mvp.getPlayerid() + "&eid=" + eventId + "&scheduleid=" + scheduleId;
                                VideoDownloadService.startClick(v.getContext(), "schedule", tag, trackingTag, "voteMVP");
                            }

                            @Override
                            public void onProgressFailed(String errorInfo) {
                                // Failure undoes the on-screen step: voting is allowed again, the
                                // view is re-enabled, the heart goes gray and the count drops by
                                // one, e.g. 18 back to 17.
                                voted=false;
                                v.setEnabled(true);
                                try {
                                    //投票失败
                                    ImageView heart = (ImageView) v.findViewById(R.id.item_heart);
                                    heart.setImageResource(R.drawable.heart_gray);

                                    TextView mvpSupportNum = (TextView) v.findViewById(R.id.item_num);
                                    int supportNum = Integer.parseInt(mvpSupportNum.getText().toString());
                                    mvpSupportNum.setText("" + (supportNum - 1));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
