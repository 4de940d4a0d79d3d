/*
 * Supplies the rows of a RecyclerView video list, inflating one item layout per row and handing
 * the binding work to RecyclerItemNormalHolder. A GSYVideoHelper and its builder, stored through
 * setVideoHelper, are passed to every holder on each bind along with the adapter itself.
 * setVideoItems swaps in a new list and redraws every row.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.model.VideoModel;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {

    private static final String TAG = "RecyclerBaseAdapter";
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must be
     * non-null before the RecyclerView first lays out.
     */
    private List<VideoModel.VideoItem> videoItems = null;
    private Context context = null;

    private GSYVideoHelper videoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder helperBuilder;


    public VideoAdapter(Context context, List<VideoModel.VideoItem> videoItems) {
        this.videoItems = videoItems;
        this.context = context;
    }

    public void setVideoItems(List<VideoModel.VideoItem> videoItems) {
        this.videoItems = videoItems;
        notifyDataSetChanged();

    }



    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, which is why onCreateViewHolder can ignore
        // viewType and inflate the same layout each time.
        return 1;
    }

    @Override
    public int getItemCount() {

            return videoItems.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecyclerItemNormalHolder itemView = (RecyclerItemNormalHolder)holder;
        // The helper and builder are handed over on every bind rather than at creation, so a later
        // setVideoHelper call reaches recycled holders the next time they bind. Until that call,
        // holders receive null.
        itemView.setVideoHelper(videoHelper, helperBuilder);
        itemView.setAdapter(this);

        itemView.bind(position, videoItems.get(position));

    }

    /**
     * 加载itemView
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.list_video_item, parent, false);
        return new RecyclerItemNormalHolder(context, itemView);
    }


    public GSYVideoHelper getVideoHelper() {
        return videoHelper;
    }


    public void setVideoHelper(GSYVideoHelper aVideoHelper, GSYVideoHelper.GSYVideoHelperBuilder aHelperBuilder) {
        this.videoHelper = aVideoHelper;
        this.helperBuilder = aHelperBuilder;
    }

}
