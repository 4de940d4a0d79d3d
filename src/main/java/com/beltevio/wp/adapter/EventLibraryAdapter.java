/*
 * Shows a list of events, each with a banner image and a title, and opens the event's detail page
 * when a row is tapped. During binding, each row's event id is stored as the tag of its root view.
 * The adapter is the click listener for every row, and its onClick reads that tag back to send a
 * click report under the page path and to start the detail activity. The context is kept in a
 * static field, so each new instance replaces it for all instances.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;

public class EventLibraryAdapter extends RecyclerView.Adapter<EventLibraryAdapter.EventViewHolder> implements View.OnClickListener {

    private int selectedPosition;
    /**
     * This field is static, so the context from the newest instance is the one every instance uses
     * for reports and launches.
     */
    private static Context appContext;
    private ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items;
    /**
     * Holds only the item most recently bound and is overwritten on every bind.
     */
    private UserMyFavouriteEventModel.UserMyFavouriteEventItem currentItem;
    private String pagePath;


    public EventLibraryAdapter(Context context,
                               ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items,
                               String pagePath) {
        appContext = context;
        this.items = items;
        this.pagePath = pagePath;
    }

    @Override
    public int getItemCount() {
        if(items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the value that onBindViewHolder set from getEId, and it is unboxed here as an
        // int.
        int eventId = (int) view.getTag();
        ReportService.reportClickWithRefer(appContext, getPagePath(), new HashMap<String, String>() {{
            put("path", "pgc_event");
            put("slot_id", "event");
            put("eid", "" + eventId);
        }});
        ActivityLauncher.startLiveEventDetailActivity(appContext,eventId,"pgc_event","");//跳转到赛事详情页
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
            currentItem = items.get(position);

            holder.bannerView.setTag(currentItem.getBanner());
            // The default blurred drawable is set before loading, so a reused row does not show
            // the previous event's banner while the new image loads.
            holder.bannerView.setImageResource(R.drawable.wp_video_blur_default_big);
            GlideImageLoader.getInstance().loadImage(currentItem.getBanner(),holder.bannerView);
            holder.titleView.setText(currentItem.getTitle());
            holder.rootView.setTag(currentItem.getEId());
            holder.rootView.setOnClickListener(this);
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_myfavourite_event_item, parent, false);
        return new EventViewHolder(itemView);
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder {

        private ImageView bannerView;
        private TextView titleView;
        private LinearLayout rootView;

        public EventViewHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.user_myfavourite_event_item_banner);
            titleView = itemView.findViewById(R.id.user_myfavourite_event_item_title);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    private String getPagePath() {
        return pagePath;
    }
    
    /**
     * Only swaps the list reference; the caller has to notify the adapter before the RecyclerView
     * shows the new items.
     */
    public void setItems(ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items)
    {
        this.items = items;
    }
}
