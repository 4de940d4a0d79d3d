/*
 * Contract for a table data source: row count, column headings and keys, row layout, view ids and
 * the text of each cell.
 */
package com.beltevio.wp.data.player;

import com.beltevio.wp.model.BaseModel;

public interface DataItemProvider {

    public int getItemCount(BaseModel model);
    public String[] getTitles();
    public BaseModel getModel();
    public String[] getKeys();
    public int getTitleCount();
    public int getLayoutId();
    public String getItemText(int item, int column);
    public int[] getViewIds();

}
