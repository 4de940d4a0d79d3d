/*
 * Implements the right-list contract for player data with only getModel and getListSize returning
 * real data. Layout id and text length are 0, and titles, cell values and text ids are null.
 */
package com.beltevio.wp.interf.data;

import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataPlayerModel;

public class DataPlayerDota2Right implements DataRightListModeInterf {

	BaseModel model;

	public DataPlayerDota2Right(BaseModel model){
		this.model = model;
	}

	@Override
	public BaseModel getModel() {
		return model;
	}

	@Override
	public int getListSize(BaseModel model) {
		return ((MainDataPlayerModel) model).getPlayerItems().size();
	}

	@Override
	public int getItemLayoutId() {
		return 0;
	}

	@Override
	public String[] getRightListTitle() {
		return null;
	}

	@Override
	public int getTextItemLength() {
		return 0;
	}

	@Override
	public String getItemValueByIndex(int position, int index) {
		return null;
	}

	@Override
	public int[] getTextItemIds() {
		return null;
	}
}
