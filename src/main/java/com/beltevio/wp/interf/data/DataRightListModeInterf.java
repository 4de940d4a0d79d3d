/*
 * Contract giving a data list its model, row count, row layout, column titles, view ids and cell
 * text.
 */
package com.beltevio.wp.interf.data;

import com.beltevio.wp.model.BaseModel;

public interface DataRightListModeInterf {
	BaseModel getModel();
	int getListSize(BaseModel model);
	int getItemLayoutId();
	String[] getRightListTitle();
	int getTextItemLength();
	String getItemValueByIndex(int position,int index);
	int [] getTextItemIds();
}
