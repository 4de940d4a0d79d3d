/*
 * Supplies the right-hand columns of a hero statistics list from a MainDataHeroModel: four column
 * titles, the matching TextView ids, and the text of each cell. A cell's text is a formatted
 * value, prefixed with "max," when the hero's heroid_meta key is in the model's max-data list for
 * that column.
 */
package com.beltevio.wp.interf.data;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataHeroModel;

import java.text.DecimalFormat;

public class DataHeroRightListImpl implements DataRightListModeInterf{
	BaseModel model;

	public DataHeroRightListImpl(BaseModel model){
		this.model = model;
	}
	@Override
	public BaseModel getModel() {
		return model;
	}

	@Override
	public int getListSize(BaseModel model) {
		// Uses the model argument, not the stored field, and it must be a MainDataHeroModel.
		return ((MainDataHeroModel) model).getHeroItems().size();
	}

	@Override
	public int getItemLayoutId() {
		return R.layout.data_hero_item_right;
	}

	@Override
	public String[] getRightListTitle() {
		String[] titles = {"出场率","被禁率","胜率","KDA"};
		return titles;
	}

	@Override
	public int getTextItemLength() {
		return getRightListTitle().length;
	}

	@Override
	public String getItemValueByIndex(int position, int index) {
		MainDataHeroModel.DataHeroItem item = ((MainDataHeroModel) model).getHeroItems().get(position);
		String text;
		switch (index) {
			case 0:
				// Example: popularity 0.523 with 12 appearances gives 52.3 through getOneD and
				// "52.3%/12场". If the key "7_3" (heroid 7, meta 3) is in the popularity max list,
				// the text becomes "max,52.3%/12场".
				text = ((MainDataHeroModel)model).getHeroMaxData().getPopularity().contains(item.getHeroid()+"_"+item.getMeta())?"max,"+getOneD(item.getPopularity()*100.0f) + "%/" + item.getAppearedtimes()+"场":getOneD(item.getPopularity()*100.0f) + "%/" + item.getAppearedtimes()+"场";

				break;
			case 1:
				text = ((MainDataHeroModel)model).getHeroMaxData().getBanrate().contains(item.getHeroid()+"_"+item.getMeta())?"max,"+getOneD(item.getBanrate()*100.0f) + "%/" + item.getBantimes()+"场":getOneD(item.getBanrate()*100.0f) + "%/" + item.getBantimes()+"场";
				break;
			case 2:
				text = ((MainDataHeroModel)model).getHeroMaxData().getWinrate().contains(item.getHeroid()+"_"+item.getMeta())?"max,"+getOneD(item.getWinrate()*100.0f) + "%/" + item.getWintimes()+"场":getOneD(item.getWinrate()*100.0f) + "%/" + item.getWintimes()+"场";
				break;
			case 3:
				// KDA is shown as is, with no scaling, percent sign or count.
				text = ((MainDataHeroModel)model).getHeroMaxData().getKda().contains(item.getHeroid()+"_"+item.getMeta())?"max,"+item.getKda():item.getKda()+"";
				break;
			default:
				text = "";
		}
		return text;
	}

	@Override
	public int[] getTextItemIds() {
		return new int[]{R.id.data_text_item_right0,R.id.data_text_item_right1,R.id.data_text_item_right2,R.id.data_text_item_right3};
	}
	/**
	 * Formats a percentage with one decimal. 0 gives "0". Below 1, the float's text is cut after
	 * its first decimal, so 0.5 gives "0.5" and 0.05 gives "0.0". From 1 up, DecimalFormat(".0")
	 * rounds, so 52.26 gives "52.3".
	 */
	private String getOneD(float value) {
		String text;
		if(value ==0.0f) {
			text = "0";
		}
		else if(value < 1.0f){
			text = "0"+(String.valueOf(value)).substring(1, 3);
		}
		else {
			DecimalFormat decimalFormat=  new DecimalFormat(".0");
			text=decimalFormat.format(value);
		}
		return text;
	}
}
