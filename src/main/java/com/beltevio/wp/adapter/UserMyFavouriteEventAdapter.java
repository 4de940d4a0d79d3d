/*
 * Lists a user's favourited events as rows with a banner and a title. A tap on a row sends a click
 * report with the event id, the list size and the position from binding, then opens the event
 * detail screen with the source label my_favorite. A long press stores the adapter position, which
 * getLongPressPosition returns. The holder builds a context menu in which only the event delete
 * entry is visible.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.UserMyFavouriteActivity;
import com.beltevio.wp.model.UserMyFavouriteEventModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;

public class UserMyFavouriteEventAdapter extends RecyclerView.Adapter<UserMyFavouriteEventAdapter.EventViewHolder>{

    /**
     * Static so the static EventViewHolder can reach it; each new adapter overwrites it, and the
     * context-menu cast needs it to be a UserMyFavouriteActivity.
     */
    private static Context context;
    private ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items;
    private int longPressPosition;
    private String sourcePage;


    private String getSourcePage() {
        return sourcePage;
    }

    /**
     * Stores the list as given; a null list makes getItemCount report 0.
     */
    public UserMyFavouriteEventAdapter(Context context, ArrayList<UserMyFavouriteEventModel.UserMyFavouriteEventItem> items, String sourcePage) {
        UserMyFavouriteEventAdapter.context = context;
        this.items = items;
        this.sourcePage = sourcePage;
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_myfavourite_event_item, parent, false);
        EventViewHolder holder = new EventViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        UserMyFavouriteEventModel.UserMyFavouriteEventItem item = items.get(position);
        holder.bannerImage.setTag(item.getBanner());
        GlideImageLoader.getInstance().loadImage(item.getBanner(), holder.bannerImage);
        holder.titleText.setText(item.getTitle());
        holder.rootLayout.setTag(item.getEId());
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The (int) cast unboxes an Integer tag. The reported position is the one captured
                // when the row was bound, and uid is always sent empty.
                final int eid = (int)v.getTag();
                ReportService.reportClickWithRefer(context, getSourcePage(), new HashMap<String, String>() {
                    {
                        put("path", "my_favorite");
                        put("slot_id", "event_content");
                        put("eid", eid + "");
                        put("uid","");
                        put("nid", items.size()+"");
                        put("position", position+"");
                    }
                });
                ActivityLauncher.startLiveEventDetailActivity(context, eid, "my_favorite","");
            }
        });
        // Returning false leaves the long click unconsumed, so the root still shows the holder's
        // context menu after the position is stored.
        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressPosition = holder.getAdapterPosition();
                return false;
            }
        });
    }

    public int getLongPressPosition() {
        return longPressPosition;
    }

    public static class EventViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener{

        private ImageView bannerImage;
        private TextView titleText;
        private LinearLayout rootLayout;

        public EventViewHolder(View v) {
            super(v);
            bannerImage = (ImageView)v.findViewById(R.id.user_myfavourite_event_item_banner);
            titleText = (TextView)v.findViewById(R.id.user_myfavourite_event_item_title);
            rootLayout = (LinearLayout)v.findViewById(R.id.root_view);
            rootLayout.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            MenuInflater inflater = ((UserMyFavouriteActivity) context).getMenuInflater();
            inflater.inflate(R.menu.user_myfavourite_context_menu, menu);
            menu.findItem(R.id.user_myfavourite_context_menu_delete_article).setVisible(false);
            menu.findItem(R.id.user_myfavourite_context_menu_delete_video).setVisible(false);
        }
    }
}
