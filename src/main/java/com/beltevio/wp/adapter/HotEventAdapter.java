/*
 * Binds hot events into rows showing an icon and a title, and reports a row tap as the event's id
 * to an optional listener. The list reference comes from the constructor. Each bind attaches a
 * click handler that captures that row's event and checks the listener field only when the tap
 * happens.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.MainDataModel;

import java.util.ArrayList;

/**
 * 数据中心热门事件的RecycleView内部的adapter
 */
public class HotEventAdapter extends RecyclerView.Adapter<HotEventAdapter.HotEventViewHolder> {
    private Context context;
    /**
     * The caller's list reference; changes to it need an adapter notify call before they show.
     */
    private ArrayList<MainDataModel.HotEventItemModel> events;
    private HotEventClickListener listener;

    public HotEventAdapter(Context c, ArrayList<MainDataModel.HotEventItemModel> l) {
        context = c;
        events = l;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (events == null || events.size() == 0) {
            return 0;
        } else {
            return events.size();
        }
    }

    @Override
    public void onBindViewHolder(HotEventViewHolder holder, int position) {
        final MainDataModel.HotEventItemModel event = events.get(position);
        // Hidden on every bind; this adapter never shows it.
        holder.moreText.setVisibility(View.GONE);
        // Uses the follow-group image loader rather than the plain loadImage call used by the
        // other adapters.
        GlideImageLoader.getInstance().loadFollowGroupImage(event.getIcon(), holder.iconImage);
        holder.nameText.setText(event.getTitle());
        // A new handler per bind captures this position's event, so a recycled row reports the
        // event it now shows.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEventClick(event.getEid());
                }
            }
        });
    }

    @Override
    public HotEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row's layout params and
        // leaves adding the view to RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_hot_event_item, parent, false);
        HotEventViewHolder holder = new HotEventViewHolder(v);
        return holder;
    }

    /**
     * Null turns taps into no-ops; the listener can be swapped at any time because it is read at
     * click time.
     */
    public void setListener(@Nullable HotEventClickListener l) {
        listener = l;
    }

    public class HotEventViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootLayout;
        public ImageView iconImage;
        public TextView moreText;
        public TextView nameText;

        public HotEventViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.data_hot_event_item_root);
            iconImage = (ImageView) itemView.findViewById(R.id.data_hot_event_icon);
            moreText = (TextView) itemView.findViewById(R.id.data_hot_event_more);
            nameText = (TextView) itemView.findViewById(R.id.data_hot_event_name);
        }
    }

    /**
     * Receives the eid of the tapped event.
     */
    public interface HotEventClickListener {
        void onEventClick(int eventId);
    }
}
