/*
 * Fills rows of a team's past matches with date, time, event name, both sides' names and the score
 * as wins one : wins two. Each side's flag image is loaded from the app's assets. Rows alternate
 * background colour by position, and tapping a row opens the live detail screen for the schedule
 * id stored in its tag.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.TeamDetailHistoryModel.HistoryItem;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;

/**
 * @description 战队详情页-比赛历史数据列表的RecyclerView适配器
 */
public class TeamHistoryAdapter extends RecyclerView.Adapter<TeamHistoryAdapter.HistoryViewHolder> implements View.OnClickListener {

    //上下文
    private Context context;
    //数据
    ArrayList<HistoryItem> history;
    private final String sourceTag;

    public TeamHistoryAdapter(Context context, ArrayList<HistoryItem> history, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
        this.history = history;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder,
                                 int position) {
        holder.dateText.setText(history.get(position).getDate());
        holder.timeText.setText(history.get(position).getTime());
        holder.liveNameText.setText(history.get(position).getEname());
        holder.corps1NameText.setText(history.get(position).getOneseedname());
        holder.corps2NameText.setText(history.get(position).getTwoseedname());
        // A 2–1 result reads "2 : 1".
        holder.scoreText.setText(history.get(position).getOnewin() + " : " + history.get(position).getTwowin());
        holder.corps1NameText.setTextColor(Color.GRAY);
        holder.timeText.setTextColor(Color.BLACK);
        holder.liveNameText.setTextColor(Color.GRAY);
        holder.corps1NameText.setTextColor(Color.BLACK);
        holder.corps2NameText.setTextColor(Color.BLACK);
        holder.scoreText.setTextColor(Color.BLACK);
        // Only the first side's icon is made visible here; the second keeps whatever visibility
        // the layout gives it.
        holder.corps1Icon.setVisibility(View.VISIBLE);

        Bitmap mBitmap;
        try {
            // The flag is read from assets as country/<code>.png using the first side's country
            // value; if the file cannot be opened, the error is logged and the icon keeps its
            // previous image.
            mBitmap = BitmapFactory.decodeStream(context.getAssets().open("country/" + history.get(position).getOnecountry() + ".png"));
            holder.corps1Icon.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The same lookup for the second side, with its own catch so one missing flag does not
            // stop the other.
            mBitmap = BitmapFactory.decodeStream(context.getAssets().open("country/" + history.get(position).getTwocountry() + ".png"));
            holder.corps2Icon.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even positions (0, 2, 4, …) get the gray background and odd ones white, giving striped
        // rows.
        if (position % 2 == 0) {
            holder.itemLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.team_item_gray_bg));
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
        }
        // The schedule id is kept as the tag and parsed back to an int in onClick.
        holder.itemLayout.setTag(history.get(position).getScheduleid());
        holder.itemLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return history == null ? 0 : history.size();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_layout) {
            // The tag is turned into text and parsed, so a non-numeric schedule id throws
            // NumberFormatException here.
            int liveId = Integer.parseInt(view.getTag() + "");
            ActivityLauncher.changeToLiveDetailActivityById(context, liveId, "TeamMatchHistory");
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.main_live_item_old, null));
    }

    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView timeText;
        private TextView liveNameText;
        private TextView corps1NameText;
        private TextView corps2NameText;
        private TextView scoreText;
        private ImageView corps1Icon;
        private ImageView corps2Icon;
        private LinearLayout itemLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_live_time1);
            timeText = (TextView) itemView.findViewById(R.id.tv_live_time2);
            liveNameText = (TextView) itemView.findViewById(R.id.tv_live_name);
            corps1NameText = (TextView) itemView.findViewById(R.id.tv_corps1_name);
            corps2NameText = (TextView) itemView.findViewById(R.id.tv_corps2_name);
            scoreText = (TextView) itemView.findViewById(R.id.tv_score);
            corps1Icon = (ImageView) itemView.findViewById(R.id.image_corps1);
            corps2Icon = (ImageView) itemView.findViewById(R.id.image_corps2);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_layout);
        }
    }

}
