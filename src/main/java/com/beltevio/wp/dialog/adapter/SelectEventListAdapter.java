/*
 * Lists LiveEventItem names for choosing an event, highlighting in gray with a visible image the
 * row whose event id equals the id given at construction. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package com.beltevio.wp.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;
import com.beltevio.wp.model.submodel.LiveEventItem;

import java.util.ArrayList;

public class SelectEventListAdapter extends BaseAdapter {
    Context mContext;
    private ArrayList<LiveEventItem> eventItems;
    /**
     * Event id to mark as selected. It is compared with each item's getEventId, not with a row
     * position.
     */
    private int curSelectEventId;

    public SelectEventListAdapter(Context context, ArrayList<LiveEventItem> eventItems ,int curSelectEventId){
        this.mContext = context;
        this.eventItems = eventItems;
        this.curSelectEventId = curSelectEventId;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not called and its eventItems.get calls are
        // not reached.
        return eventItems == null?0:eventItems.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	    ViewHolder viewHolder;
	    if (null == convertView){
		    viewHolder = new ViewHolder();
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.event_select_item,null);
		    viewHolder.tv_event = (TextView)convertView.findViewById(R.id.text1);
		    viewHolder.image_event = (ImageView)convertView.findViewById(R.id.select_event_dialog_image);
		    convertView.setTag(viewHolder);
	    }else{
		    viewHolder = (ViewHolder) convertView.getTag();
	    }

	    viewHolder.image_event.setVisibility(View.GONE);
	     // Example: with curSelectEventId 0, row 0 is highlighted here even if its own event id
	     // differs. With curSelectEventId 12, only rows whose item has event id 12 match the next
	     // branch, and several rows light up if ids repeat.
	     if(position == 0 && curSelectEventId == 0){
			viewHolder.tv_event.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_text_gray));
		     viewHolder.image_event.setVisibility(View.VISIBLE);
		}else if( eventItems.get(position).getEventId() == curSelectEventId){
		    viewHolder.tv_event.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_text_gray));
		    viewHolder.image_event.setVisibility(View.VISIBLE);
	    }else{
		    // A white background and hidden image reset any highlight left on a recycled view.
		    viewHolder.tv_event.setBackgroundColor(Color.WHITE);
		    viewHolder.image_event.setVisibility(View.GONE);
		}
	    // Logs position, selected id and the row's event id for each bound row through the DEBUG
	    // helper.
	    DEBUG.i("position : "+position+"curSelectEventId = "+curSelectEventId+",eventId : "+eventItems.get(position).getEventId());
	    viewHolder.tv_event.setText(eventItems.get(position).getEventName());
        return convertView;
    }
	private static class ViewHolder {
		TextView tv_event;
		ImageView image_event;

	}
}
