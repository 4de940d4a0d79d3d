/*
 * ListView adapter that renders a table of text cells. The layout, view ids, column count, row
 * count and cell text all come from a DataItemProvider. The model is taken from the provider once
 * in the constructor and handed back to it to get the row count. Each row alternates its
 * background color and fills its cells from getItemText by row and column index.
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

import com.beltevio.wp.R;
import com.beltevio.wp.data.player.DataItemProvider;
import com.beltevio.wp.model.BaseModel;

public class StatsTableAdapter extends BaseAdapter {

    Context context;
    BaseModel model;
    DataItemProvider dataSource;
    private boolean highlighted;

    public StatsTableAdapter(Context context, DataItemProvider dataSource) {
        this.context = context;
        // The model is captured only here; a later setDataSource changes the provider but keeps
        // this model.
        this.model = dataSource.getModel();
        setDataSource(dataSource);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public int getCount() {
        return dataSource.getItemCount(model);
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

        // A recycled row keeps the cells array sized when the row was created, so the title count
        // and layout must stay fixed while rows exist; a larger count would index past that array.
        final int titleCount = dataSource.getTitleCount();

        RowViewHolder holder;

        if (convertView == null) {
            holder = new RowViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(dataSource.getLayoutId(), null);

            holder.cells = new TextView[titleCount];

            for (int index = 0; index < titleCount; index++) {
                // A view id not found in the layout leaves a null cell, which the fill loop below
                // skips.
                holder.cells[index] = (TextView) convertView.findViewById(dataSource.getViewIds()[index]);
            }

            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.data_layout_list_right);
            convertView.setTag(holder);

        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        // Odd rows are gray and even rows white; the color is reset on each bind because views are
        // reused.
        if (position % 2 != 0) {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.team_item_gray_bg));
        } else {
            holder.rowLayout.setBackgroundColor(Color.WHITE);
        }

        for (int index = 0; index < titleCount; index++) {
            String content = dataSource.getItemText(position, index);
            // A cell value prefixed with "max," is shown without the prefix in red; for "max,12.5"
            // the cell shows 12.5. A null cell value leaves the cell as it is.
            if(content != null && content.startsWith("max,")){
                if (content != null && holder.cells[index] != null) {
                    holder.cells[index].setText(""+content.split(",")[1]);
                    holder.cells[index].setTextColor(Color.RED);
                }
            }else{
                if (content != null && holder.cells[index] != null) {
                    holder.cells[index].setText("" + content);
                    if(highlighted){
                        holder.cells[index].setTextColor(context.getResources().getColor(R.color.wp_new_color_black));
                    }else{
                        holder.cells[index].setTextColor(context.getResources().getColor(R.color.wp_new_color_black));
                    }
                }
            }

        }

        return convertView;

    }

    private static class RowViewHolder {
        LinearLayout rowLayout;
        TextView[] cells;
    }

    /**
     * Replaces the provider used for counts, layout and cell text, while the model stays the one
     * taken in the constructor.
     */
    public void setDataSource(DataItemProvider dataSource) {
        this.dataSource = dataSource;
    }
}
