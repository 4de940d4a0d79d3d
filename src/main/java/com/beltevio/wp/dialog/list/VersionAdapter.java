/*
 * Shows each string in versionLines as one text row with a leading dash. A null list gives zero
 * rows.
 */
package com.beltevio.wp.dialog.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.wp.R;

import java.util.ArrayList;

public class VersionAdapter extends RecyclerView.Adapter<VersionAdapter.VersionHolder>{
	private Context context;
	private ArrayList<String> versionLines;
	
	public VersionAdapter(Context context,ArrayList<String> versionLines){
		this.context = context;
		this.versionLines = versionLines;
	}

	@Override
	public int getItemCount() {
		return versionLines == null ? 0 : versionLines.size();
	}

	@Override
	public void onBindViewHolder(VersionHolder holder, int position) {
		// For example, the line "new layout" is shown as "-new layout".
		holder.versionText.setText("-"+versionLines.get(position));
	}

	@Override
	public VersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates without a parent, so the root layout params from the XML are not applied
		// against the RecyclerView.
		return new VersionHolder(LayoutInflater.from(context).inflate(R.layout.update_version_item, null));
	}
	
	static public class VersionHolder extends RecyclerView.ViewHolder{
		private TextView versionText;
		
		public VersionHolder(View itemView) {
			super(itemView);
			versionText = (TextView) itemView.findViewById(R.id.update_text);
		}
	}
}
