/*
 * Backs a list of subscribed sites, drawing each SiteItem with a SubscriptionItemView and
 * reporting taps on a row's edit button by position. The caller sets the list and the edit flag as
 * plain fields. Neither setter refreshes the list, so visible rows pick up changes only when
 * rebound, for example after notifyDataSetChanged.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.beltevio.wp.listener.OnItemEditClickListener;
import com.beltevio.wp.model.submodel.SiteItem;
import com.beltevio.wp.view.SubscriptionItemView;

import java.util.ArrayList;

public class SubscriptionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Null until setSiteList is called; until then the count is 0 and getItem returns null.
     */
    public ArrayList<SiteItem> mSiteList;
    private boolean isEdit = false;
    private OnItemEditClickListener mOnItemEditClickListener;

    public SubscriptionAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<SiteItem> getSiteList() {
        return mSiteList;
    }

    public void setSiteList(ArrayList<SiteItem> siteList) {
        this.mSiteList = siteList;
    }

    @Override
    public int getCount() {
        return (mSiteList == null) ? 0 : mSiteList.size();
    }

    @Override
    public SiteItem getItem(int position) {
        return (mSiteList == null) ? null : mSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if ((convertView == null) || !(convertView instanceof SubscriptionItemView)) {
            convertView = new SubscriptionItemView(mContext);
        }
        SubscriptionItemView subscriptionItemView = ((SubscriptionItemView) convertView);
        // The current edit flag goes to each row as it is bound, so all rows share one mode.
        subscriptionItemView.setSiteItem(mSiteList.get(position), isEdit);
        ImageView editBtn = subscriptionItemView.getEditBtn();
        editBtn.setOnClickListener(new View.OnClickListener() {

            // Copies the bound position; each bind replaces the button's listener, so a recycled
            // button reports the row it now shows.
            int itemPosition = position;

            @Override
            public void onClick(View v) {

                if (mOnItemEditClickListener != null) {
                    mOnItemEditClickListener.onItemEditClick(itemPosition);
                }

            }
        });
        return convertView;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener listener) {
        this.mOnItemEditClickListener = listener;
    }

    public void setEditState(boolean state) {
        isEdit = state;
    }
}
