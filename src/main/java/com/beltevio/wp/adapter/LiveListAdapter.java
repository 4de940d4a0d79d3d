/*
 * Feeds the older schedule list view. Each row shows the event name, day, time, both team names
 * and the two scores joined as "a : b". Data arrives through setData, and rows are reused through
 * convertView.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.model.submodel.MainLiveItem;

import java.util.ArrayList;

/**
 * 旧赛程页的比赛列表：每场一行，赛事名、日期时间、两队和比分
 */
public class LiveListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Starts empty so that getCount returns 0 before setData is called.
     */
    private ArrayList<MainLiveItem> liveItems = new ArrayList<>();

    public LiveListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 列表按引用保存，之后的增删要再 notifyDataSetChanged
     */
    public void setData(ArrayList<MainLiveItem> liveItems) {
        this.liveItems = liveItems;
    }

    @Override
    public int getCount() {
        return liveItems == null ? 0 : liveItems.size();
    }

    @Override
    public Object getItem(int position) {
        return liveItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A new row is inflated only when the list offers no view to reuse; otherwise the old row
        // is filled again.
        if (v == null) {
            v = LayoutInflater.from(activity).inflate(R.layout.main_live_item_old, parent, false);
        }
        MainLiveItem item = liveItems.get(position);
        ((TextView) v.findViewById(R.id.tv_live_name)).setText(item.getEventName());
        ((TextView) v.findViewById(R.id.tv_live_time1)).setText(item.getDay());
        ((TextView) v.findViewById(R.id.tv_live_time2)).setText(item.getTime());
        ((TextView) v.findViewById(R.id.tv_corps1_name)).setText(item.getTeamOneName());
        ((TextView) v.findViewById(R.id.tv_corps2_name)).setText(item.getTeamTwoName());
        ((TextView) v.findViewById(R.id.tv_score)).setText(item.getScore_one() + " : " + item.getScore_two());
        // Every child view is searched and set on each call, so a reused row never keeps values
        // from the match it showed before.
        return v;
    }
}
