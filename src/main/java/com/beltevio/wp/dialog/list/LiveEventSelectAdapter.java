/*
 * Shows a multi-select list of LiveEventItem names with checkboxes and writes every change to
 * LiveEventStore. A tap on a row flips that item's userSelected flag, saves it, updates the
 * checkbox, and then counts the selected items to tell SelectionCallback whether all of them are
 * now selected. toggleAllSelected asks the store whether everything is selected and sets every
 * item to the opposite state, saving each one. Each holder records its row position and checked
 * state, and the tapped view's tag carries the holder so onClick can find the item. Without a
 * callback set, taps still update and save the items but send no notices.
 */
package com.beltevio.wp.dialog.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.wp.R;
import com.beltevio.wp.database.LiveEventStore;
import com.beltevio.wp.model.MainLiveModel.LiveEventItem;

import java.util.ArrayList;

public class LiveEventSelectAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private ArrayList<LiveEventItem> liveEvents;
	private SelectionCallback callback;
	private ArrayList<String> names;
	private final static int TYPE_ITEM = 0, TYPE_HEADER = 1;

	public LiveEventSelectAdapter(Context context,
			ArrayList<LiveEventItem> events) {
		this.context = context;
		this.liveEvents = events;
	}
	
	public void setNames(ArrayList<String> names){
		this.names = names;
	}
	
	public void toggleAllSelected(){
		// The direction comes from the store's isAllSelected, not from the flags in liveEvents.
		// The rows show the new state only after the list redraws, for example after
		// notifyDataSetChanged.
		if(!LiveEventStore.getInstance().isAllSelected()){
			if(liveEvents != null){
				for(int i = 0 , count = liveEvents.size() ; i < count ; i++){
					liveEvents.get(i).setUserSelected(true);
					LiveEventStore.getInstance().saveEvent(liveEvents.get(i));
				}
			}
		}else{
			if(liveEvents != null){
				for(int i = 0 , count = liveEvents.size() ; i < count ; i++){
					liveEvents.get(i).setUserSelected(false);
					LiveEventStore.getInstance().saveEvent(liveEvents.get(i));
				}
			}
		}
	}

	@Override
	public int getCount() {
		return liveEvents == null ? 0 : liveEvents.size();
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
		View v = convertView;
		// getView runs only for positions below getCount, which is 0 for a null list, so
		// liveEvents is non-null here.
		LiveEventItem item = liveEvents.get(position);
		LiveEventHolder holder;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(
					R.layout.event_select_item, null);
			holder = new LiveEventHolder(v);
			v.setTag(holder);
		}else {
			holder = (LiveEventHolder)v.getTag();
		}
		// Position and listener are set on every bind because holders are reused. The holder's
		// itemView is the item_layout child, so both the row root and item_layout carry the same
		// holder as their tag.
		holder.position = position;
		holder.itemView.setTag(holder);
		holder.itemView.setOnClickListener(this);
		// The checkbox state comes from the model, so a reused row never shows the previous row's
		// check.
		holder.setChecked(liveEvents.get(position).isUserSelected());
		holder.nameText.setText(item.getName());
		return v;
	}

	@Override
	public void onClick(View v) {
		// getView gives this listener only to item_layout; the layout case runs only when this
		// adapter is also the listener of a view with that id.
		switch (v.getId()) {
		case R.id.item_layout:
			// onSelectionChanged is sent before the item is flipped.
			if (callback != null)
				callback.onSelectionChanged(true);
			LiveEventHolder holder = (LiveEventHolder)v.getTag();
			LiveEventItem item = liveEvents.get(holder.position);
			// holder.checked matches the model because getView set it from isUserSelected.
			item.setUserSelected(!holder.checked);
			LiveEventStore.getInstance().saveEvent(item);
			holder.setChecked(!holder.checked);
			// With 3 events, 2 selected after the tap gives onAllSelectedChanged(false), and 3
			// selected gives true.
			int count = 0;
			for(LiveEventItem event : liveEvents){
				if(event.isUserSelected()){
					count++;
				}
			}
			if (callback != null) {
				if(count < liveEvents.size()){
					callback.onAllSelectedChanged(false);
				}else {
					callback.onAllSelectedChanged(true);
				}
			}
			break;
		case R.id.layout:
			if (callback != null)
				callback.cancel(true);
			break;
		default:
			break;
		}
	}

	public void setCallback(SelectionCallback callback) {
		this.callback = callback;
	}

	public interface SelectionCallback {
		public void onSelectionChanged(boolean show);

		public void cancel(boolean show);

		public void onAllSelectedChanged(boolean selected);
	}

	public ArrayList<String> getNames() {
		return names;
	}

	public static class LiveEventHolder {
		private TextView nameText;
		private ImageView checkImage;
		private View itemView;
		private int position;
		private boolean checked;

		public LiveEventHolder(View itemView) {
			nameText = (TextView) itemView.findViewById(R.id.text1);
			checkImage = (ImageView) itemView
					.findViewById(R.id.select_event_dialog_image);
			// Clicks and the tag go on this item_layout child, not on the inflated root.
			this.itemView = itemView.findViewById(R.id.item_layout);
			checked = false;
		}
		
		/**
		 * Keeps the flag and the checkbox drawable in step; onClick reads the flag to know which
		 * way to flip.
		 */
		public void setChecked(boolean checked){
			this.checked = checked;
			if (checked)
				checkImage.setImageResource(R.drawable.wp_checkbox_checked);
			else
				checkImage.setImageResource(R.drawable.wp_checkbox_empty);
		}
	}

}
