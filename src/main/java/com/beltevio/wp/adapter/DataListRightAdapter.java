/*
 * Builds the rows of a right-hand data table whose layout, text view ids, row count and cell
 * values all come from a DataRightListModeInterf. The model is read from it once, in the
 * constructor. A cell value of the form "max,<n>" shows only n, in red. Other cells are black in
 * team detail mode and white otherwise. setModelType replaces the interface but keeps the model
 * read at construction.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;
import com.beltevio.wp.interf.data.DataRightListModeInterf;
import com.beltevio.wp.model.BaseModel;

/**
 * 
 * @ClassName: DataListRightAdapter
 * @Description: 数据列表右侧
 */

public class DataListRightAdapter extends BaseAdapter {

	Context mContext;
	BaseModel model;
	DataRightListModeInterf modelType;
	private boolean isTeamDetail;

	public DataListRightAdapter(Context mContext,DataRightListModeInterf modetype){
        this.mContext=mContext;
        // The model is read once here and then passed back to the interface for each row count.
        model = modetype.getModel();
        setModelType(modetype);
    }
	
	public void setTeamDetail(boolean isTeamDetail){
		this.isTeamDetail = isTeamDetail;
	}

    public void setModelType(DataRightListModeInterf modelType) {
        this.modelType = modelType;
    }

    @Override
	public int getCount() {
		return modelType.getListSize(model);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // This one length sizes the holder's array and bounds both loops, so getTextItemIds must
        // return at least this many ids.
        int textsLength=modelType.getTextItemLength();
		ViewHolder vh;
		if (convertView==null) {
			vh=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(modelType.getItemLayoutId(), null);
            vh.textViews=new TextView[textsLength];
            for(int i=0;i<textsLength;i++){
                // Text views are stored in the same order as the ids, so index i here matches
                // column i in getItemValueByIndex.
                vh.textViews[i]= (TextView) convertView.findViewById(modelType.getTextItemIds()[i]);
            }
			vh.layout = (LinearLayout) convertView.findViewById(R.id.data_layout_list_right);
			convertView.setTag(vh);
		}else {
			vh=(ViewHolder) convertView.getTag();
		}
		if (isTeamDetail) {
			// Even positions are gray and odd ones white, giving stripes in team detail mode.
			if (position % 2 == 0) {
				vh.layout.setBackgroundColor(mContext.getResources().getColor(
						R.color.team_item_gray_bg));
			} else {
				vh.layout.setBackgroundColor(Color.WHITE);
			}
		}
		for(int i=0;i<textsLength;i++){
            String value=modelType.getItemValueByIndex(position,i);
            DEBUG.i(value);
			// For example "max,12" shows as "12" in red; in "max,12,3" only the second field,
			// "12", is shown.
			if (value.startsWith("max,")) {
				if(value != null && vh.textViews[i] != null){
					vh.textViews[i].setText("" + value.split(",")[1]);
					vh.textViews[i].setTextColor(Color.RED);
				}
			} else {
				if(value != null && vh.textViews[i] != null){
					vh.textViews[i].setText("" + value);
					// Only plain cells get their color reset here; a recycled cell that was red
					// turns back to black or white.
					if (isTeamDetail) {
						vh.textViews[i].setTextColor(Color.BLACK);
					} else {
						vh.textViews[i].setTextColor(Color.WHITE);
					}	
				}
			
			}
        }

		return convertView;
	}
	
	private static class ViewHolder{
		TextView[]  textViews;
		LinearLayout layout;
	}

}
