/*
 * Feeds a list of SiteItem entries to a list view, each drawn by a SiteItemView that is reused
 * when the recycled view is one. setSiteList swaps the list in, and a null list counts as empty.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltevio.wp.model.submodel.SiteItem;
import com.beltevio.wp.view.SiteItemView;

import java.util.ArrayList;

public class IndexSiteListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<SiteItem> mSiteList;

    public IndexSiteListAdapter(Context context){
        mContext = context;
    }

    public ArrayList<SiteItem> getSiteList(){
        return mSiteList;
    }

    public void setSiteList(ArrayList<SiteItem> siteList){
        mSiteList = siteList;
    }

    @Override
    public int getCount() {
        return mSiteList == null ? 0 : mSiteList.size();
    }

    @Override
    public SiteItem getItem(int position) {
        return mSiteList == null ? null : mSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiteItemView siteItemView = null;
        if (convertView != null && convertView instanceof SiteItemView){
            siteItemView = (SiteItemView)convertView;
        }else{
            siteItemView = new SiteItemView(mContext);
        }
        // mSiteList is read without a null check; with a null list getCount returns zero, so no
        // position is requested.
        SiteItem siteItem = mSiteList.get(position);
        siteItemView.setSiteItem(siteItem);
        return siteItemView;
    }

}
