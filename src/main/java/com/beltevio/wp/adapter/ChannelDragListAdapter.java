/*
 * Supplies rows for a channel list that can switch into an edit mode with drag sorting. getView
 * builds a new ChannelItemView every time and chooses its form from isEdit. In edit mode, rows
 * also learn whether they are among the first publicChannelNumber entries and get the edit-click
 * listener. While sorting, the row at downPosition (set through update) is hidden. The row whose
 * cnId equals selectedCnId is drawn as selected.
 */
package com.beltevio.wp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.beltevio.wp.listener.OnItemEditClickListener;
import com.beltevio.wp.model.submodel.ChannelItem;
import com.beltevio.wp.view.ChannelItemView;

import java.util.ArrayList;

public class ChannelDragListAdapter extends BaseAdapter {

    private boolean isEdit;
    private Context context;
    private boolean isSorting;
    private ArrayList<ChannelItem> mChannels;
    private int selectedCnId;
    private OnItemEditClickListener mOnItemEditClickListener;
    private int downPosition;
    private int publicChannelNumber;

    public ChannelDragListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call makes a new view.
        ChannelItemView itemView = new ChannelItemView(this.context);
        if (isEdit) {
            if (isSorting && position == downPosition) {
                // GONE hides the slot of the row being dragged while sorting is on.
                itemView.setVisibility(View.GONE);
            } else {
                // The third argument is true for positions below publicChannelNumber. Example:
                // with 4 public channels, positions 0 to 3 pass true.
                itemView.setEditItem(mChannels.get(position),
                        mChannels.get(position).getCnId() == selectedCnId,
                        position < this.publicChannelNumber, position);
                itemView.setOnItemEditClickListener(mOnItemEditClickListener);
            }
        } else {
            itemView.setChannelItem(mChannels.get(position),
                    mChannels.get(position).getCnId() == selectedCnId);

        }
        return itemView;
    }

    /**
     * Only records the dragged position and does not refresh the list.
     */
    public void update(int position) {
        downPosition = position;
    }

    @Override
    public int getCount() {
        return mChannels == null ? 0 : mChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return mChannels == null ? null : mChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setChannels(ArrayList<ChannelItem> list) {
        // null is ignored and the previous list kept. A non-null list is copied, so the caller's
        // later edits do not reach the adapter.
        if (list != null) {
            mChannels = new ArrayList<ChannelItem>(list);
        }
    }

    public void setPublicChannelNumber(int publicChannelNumber) {
        this.publicChannelNumber = publicChannelNumber;
    }

    public int getPublicChannelNumber() {
        return publicChannelNumber;
    }

    /**
     * Returns the adapter's own copy, so changes made through it affect the rows directly.
     */
    public ArrayList<ChannelItem> getChannels() {
        return mChannels;
    }

    public void setEditStatus(boolean edit) {
        // Refreshes only when the mode actually changes.
        if (isEdit != edit) {
            isEdit = edit;
            this.notifyDataSetChanged();
        }
    }

    public boolean getEditMode() {
        return isEdit;
    }

    /**
     * Sets the selection without refreshing. setSelectCnIdAndRefresh also redraws the rows.
     */
    public void setSelectCnId(int cnId) {
        selectedCnId = cnId;
    }

    public void setSelectCnIdAndRefresh(int cnId) {
        selectedCnId = cnId;
        this.notifyDataSetChanged();
    }

    public boolean getSortingStatus() {
        return isSorting;
    }

    /**
     * Does not refresh. The next getView call reads the new value.
     */
    public void setSortingStatus(boolean isSorting) {
        this.isSorting = isSorting;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener l) {
        this.mOnItemEditClickListener = l;

    }

}
