/*
 * Shows a list of strings, marking the row whose index equals the position given at construction
 * with a gray background and a visible image. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, and sets both background and image on every bind.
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

import com.beltevio.wp.R;

import java.util.List;

public class DataEventListAdapter extends BaseAdapter {
    Context mContext;
    List<String> datas;
    /**
     * Index into datas of the highlighted row, set only by the constructor.
     */
    private int selectPosition;


    public DataEventListAdapter(Context context, List<String> datas,int selectPosition){
        this.mContext = context;
        this.datas =datas;
        this.selectPosition = selectPosition;
    }
    @Override
    public int getCount() {
        // The row count comes straight from datas, so datas must not be null.
        return datas.size();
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
		    // The holder is stored in the tag so a recycled convertView skips the findViewById
		    // lookups in the else branch.
		    convertView.setTag(viewHolder);
	    }else{
		    viewHolder = (ViewHolder) convertView.getTag();
	    }

	    viewHolder.image_event.setVisibility(View.GONE);
	     // Both branches set the background and the image visibility, because a recycled view may
	     // still carry the highlight of the row it showed before.
	     if(position == selectPosition){
			viewHolder.tv_event.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_text_gray));
		     viewHolder.image_event.setVisibility(View.VISIBLE);
		}else {
		    viewHolder.tv_event.setBackgroundColor(Color.WHITE);
		     viewHolder.image_event.setVisibility(View.GONE);
		}
	    viewHolder.tv_event.setText(datas.get(position));
        return convertView;
    }
	private static class ViewHolder {
		TextView tv_event;
		ImageView image_event;

	}
}
