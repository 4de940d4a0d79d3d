/*
 * Supplies sixteen right-hand columns of a player statistics list from a MainDataPlayerModel, with
 * titles and cell text depending on the game. Titles follow GameUtil's game type, while cell
 * values read the game from GlobalDBHelper, and columns 13 to 15 change meaning between lol and
 * dota2. Each cell is the player's value, prefixed with "max," when the player id, as an Integer,
 * is in the model's max-data list for that column. getTextItemIds gives sixteen view ids in the
 * same order as the titles and indexes.
 */
package com.beltevio.wp.interf.data;

import android.content.Context;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataPlayerModel;
import com.beltevio.wp.storage.GlobalDBHelper;
import com.beltevio.wp.tools.GameUtil;

public class DataPlayerRightListImpl implements DataRightListModeInterf{

	BaseModel model;
	Context mContext;

	public DataPlayerRightListImpl(Context context ,BaseModel model){
		this.model = model;
		this.mContext = context;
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
		return R.layout.data_player_item_right;
	}

	@Override
	public String[] getRightListTitle() {
		// Only "lol" and "dota2" yield titles, and any other game type returns null. The two lists
		// share their first 13 titles and differ in the last three, which match cases 13 to 15 of
		// getItemValueByIndex.
		String game = GameUtil.getInstance(mContext).getGameType();
		if (game.equals("lol")){
			String[] titles = {"出场次数","KDA","参团率","场均击杀","单场最高击杀","场均死亡","单场最高死亡","场均助攻","单场最高助攻","GPM","CSPM","每分钟输出","输出占比","每分承受伤害","承受伤害占比","每分排眼数"};
			return titles;
		}else if (game.equals("dota2")){
			String[] titles = {"出场次数","KDA","参团率","场均击杀","单场最高击杀","场均死亡","单场最高死亡","场均助攻","单场最高助攻","GPM","CSPM","每分钟输出","输出占比","每分钟经验","经验占比","场均治疗"};
			return titles;
		}
		return null;
	}

	@Override
	public int getTextItemLength() {
		// Sixteen for both known games, matching the length of the id array.
		return getRightListTitle().length;
	}

	@Override
	public int[] getTextItemIds() {
		// Entry k is the TextView filled with the value for column index k, so this order must
		// follow the titles.
		int[] itemIds = {R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
				R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5,
				R.id.data_text_item_right6, R.id.data_text_item_right7, R.id.data_text_item_right8,
				R.id.data_text_item_right9, R.id.data_text_item_right10, R.id.data_text_item_right11,
				R.id.data_text_item_right12, R.id.data_text_item_right13, R.id.data_text_item_right14,
				R.id.data_text_item_right15};
		return itemIds;
	}

	@Override
	public String getItemValueByIndex(int position, int index) {
		MainDataPlayerModel.DataPlayerItem item = ((MainDataPlayerModel) model).getPlayerItems().get(position);
		String text;
		// The game is read on each call from GlobalDBHelper and picks the branch in cases 13 to
		// 15. It is a separate source from the GameUtil value used for the titles.
		String game = GlobalDBHelper.getInstance().getGame();
		switch (index) {
			case 0:
				//出场次数
						text = ((MainDataPlayerModel)model).getPlayerMaxData().getAppearedtimes().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getAppearedtimes():""+item.getAppearedtimes();
				break;
			case 1:
				//kda
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getKda().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getKda():""+item.getKda();
				break;
			case 2:
			//参团率
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getKillsparticipant().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getBValue(item.getKillsparticipant()):""+DataCaculate.getBValue(item.getKillsparticipant());
				break;
			case 3:
			//场均击杀
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getKillspermatch().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getKillspermatch():""+item.getKillspermatch();

				break;
			case 4:
			//单场最高击杀
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getHighestkills().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getHighestkills():""+item.getHighestkills();
				break;
			case 5:
			//场均死亡
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getDeathspermatch().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getDeathspermatch():""+item.getDeathspermatch();
				break;
			case 6:
			//单场最高死亡
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getHighestdeaths().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getHighestdeaths():""+item.getHighestdeaths();
				break;
			case 7:
			//场均助攻
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getAssistspermatch().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getAssistspermatch():""+item.getAssistspermatch();
				break;
			case 8:
			//单场最高助攻
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getHighestassists().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getHighestassists():""+item.getHighestassists();
				break;
			case 9:
			//GPM
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getGoldpermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getIntegerValue(item.getGoldpermin()):""+DataCaculate.getIntegerValue(item.getGoldpermin());
				break;
			case 10:
			//CSPM
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getLasthitpermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getLasthitpermin():""+item.getLasthitpermin();
				break;
			case 11:
			//每分钟输出
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getDamagetoheropermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getIntegerValue(item.getDamagetoheropermin()):""+DataCaculate.getIntegerValue(item.getDamagetoheropermin());
				break;
			case 12:
			//输出占比
				text = ((MainDataPlayerModel)model).getPlayerMaxData().getDamagetoheropercentage().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getBValue(item.getDamagetoheropercentage()):""+DataCaculate.getBValue(item.getDamagetoheropercentage());
				break;
			case 13:
			//lol: 每分承受伤害, dota2: 每分钟经验
			    if (game.equals("lol")){
			        // Lol damage taken per minute is trimmed by getIntegerValue, like GPM.
			        text = ((MainDataPlayerModel)model).getPlayerMaxData().getDamagetakenpermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getIntegerValue(item.getDamagetakenpermin()):""+DataCaculate.getIntegerValue(item.getDamagetakenpermin());
			    }else if (game.equals("dota2")){
				    // Dota2 experience per minute, and experience share in case 14, are shown
				    // without formatting, unlike the lol columns at the same indexes.
				    text = ((MainDataPlayerModel)model).getPlayerMaxData().getExperiencepermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getExperiencepermin():""+item.getExperiencepermin();

			    }else {
			        // Any game other than lol or dota2 shows "0" in cases 13 to 15 rather than a
			        // value.
			        text = "0";
			    }
				break;
			case 14:
			//lol: 承受伤害占比, dota2: 经验占比
			    if (game.equals("lol")){
			        text = ((MainDataPlayerModel)model).getPlayerMaxData().getDamagetakenpercentage().contains(Integer.valueOf(item.getPlayerid()))?"max,"+DataCaculate.getBValue(item.getDamagetakenpercentage()):""+DataCaculate.getBValue(item.getDamagetakenpercentage());
			    }else if (game.equals("dota2")){
				    text = ((MainDataPlayerModel) model).getPlayerMaxData().getExperiencepercentage().contains(Integer.valueOf(item.getPlayerid())) ?"max,"+item.getExperiencepercentage():""+item.getExperiencepercentage();

			    }else {
			        text = "0";
			    }
				break;
			case 15:
			//lol: 每分排眼数, dota2: 场均治疗
			    if (game.equals("lol")){
				    text = ((MainDataPlayerModel)model).getPlayerMaxData().getWardskilledpermin().contains(Integer.valueOf(item.getPlayerid()))?"max,"+item.getWardskilledpermin():""+item.getWardskilledpermin();

			    }else if (game.equals("dota2")){
				    // The dota2 branch shows healing per match, matching the dota2 title list ending
				    // with 场均治疗.
				    text = ((MainDataPlayerModel) model).getPlayerMaxData().getHealingpermatch().contains(Integer.valueOf(item.getPlayerid())) ?"max,"+item.getHealingpermatch():""+item.getHealingpermatch()+"";
			    }else {
			        text = "0";
			    }
				break;
			default:
				// Indexes beyond 15 give an empty cell.
				text = "";
		}
		return text;
	}
}
