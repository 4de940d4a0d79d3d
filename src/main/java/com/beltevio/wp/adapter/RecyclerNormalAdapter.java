/*
 * Feeds a RecyclerView with video items, using one layout for every row. Each bind first sends a
 * hot-tag report with the video id and row position, then hands the item and this adapter to a
 * RecyclerItemNormalHolder. setItems swaps the whole list and redraws it.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.VideoModel;
import com.beltevio.wp.service.ReportService;

import java.util.HashMap;
import java.util.List;

public class RecyclerNormalAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RecyclerBaseAdapter";
    private Context context = null;
    private List<VideoModel.VideoItem> items = null;

    public RecyclerNormalAdapter(Context context, List<VideoModel.VideoItem> items) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<VideoModel.VideoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, whether it came from the constructor or from setItems.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoModel.VideoItem item = items.get(position);
        // The report fires on every bind, so a row scrolled off and back on screen is reported
        // again.
        ReportService.reportHotTag(context, new HashMap<String, String>() {
            {
                put("path", "pgc");
                put("slot_id", "video_list");
                put("vid", String.valueOf(item.getId()));
                put("position", String.valueOf(position));
            }
        });

        RecyclerItemNormalHolder videoHolder =
                (RecyclerItemNormalHolder) holder;

        videoHolder.setAdapter(this);
        videoHolder.bind(position, items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.main_new_video, parent, false);
        return new RecyclerItemNormalHolder(context, v);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type never varies, onCreateViewHolder ignores viewType and always builds a
        // RecyclerItemNormalHolder, which the cast in onBindViewHolder relies on.
        return 1;
    }
}
