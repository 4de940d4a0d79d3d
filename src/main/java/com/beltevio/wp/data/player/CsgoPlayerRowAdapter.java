/*
 * Builds the right-hand stat columns for a list of CS:GO player rows. Parallel arrays of 24
 * titles, 24 view ids and 24 keys describe the columns by index, and getItemText renders one cell.
 * Each cell takes the row's value from the model's states items and the column maxima from its max
 * item. It shows "-1" as "-" and puts a "max," prefix on values found among the maxima. Only the
 * model given to the constructor is read, and it must be a CsgoPlayerModel for the casts to
 * succeed.
 */
package com.beltevio.wp.data.player;

import android.content.Context;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.CsgoPlayerModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CsgoPlayerRowAdapter implements DataItemProvider {

    private BaseModel model;
    private Context context;

    public CsgoPlayerRowAdapter(Context context, BaseModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Counts rows from the constructor's model and ignores the argument, so a null model gives
     * zero rows.
     */
    @Override
    public int getItemCount(BaseModel baseModel) {
        if(this.model == null) {
            return 0;
        }
        return ((CsgoPlayerModel) model).getStatesItems().size();
    }

    /**
     * Index i here pairs with getViewIds()[i], getKeys()[i] and the cell for rowChildPos i, so all
     * four must keep the same length (24) and order.
     */
    @Override
    public String[] getTitles() {
        return new String[]{"出场次数", "KDR", "技术得分", "场均贡献值", "爆头率", "每回合伤害", "每回合击杀",
                "每回合助攻", "每回合死亡", "每回合爆头数", "均场击杀", "场均死亡", "场均助攻", "5杀", "单场最高击杀", "单场最高死亡",
                "单场最高助攻", "单场最高clutch", "总击杀", "总助攻", "总死亡", "首杀", "mvp", "clutch"};
    }

    @Override
    public int[] getViewIds() {
        return new int[]{R.id.data_text_item_right0, 
                R.id.data_text_item_right1, R.id.data_text_item_right2,
                R.id.data_text_item_right3, R.id.data_text_item_right4,
                R.id.data_text_item_right5, R.id.data_text_item_right6,
                R.id.data_text_item_right7, R.id.data_text_item_right8,
                R.id.data_text_item_right9, R.id.data_text_item_right10,
                R.id.data_text_item_right11, R.id.data_text_item_right12,
                R.id.data_text_item_right13, R.id.data_text_item_right14,
                R.id.data_text_item_right15, R.id.data_text_item_right16,
                R.id.data_text_item_right17, R.id.data_text_item_right18,
                R.id.data_text_item_right19, R.id.data_text_item_right20,
                R.id.data_text_item_right21, R.id.data_text_item_right22, 
                R.id.data_text_item_right23};

    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public String[] getKeys() {
        return new String[]{"matchnum", "kdr", "rating", "spm", "hsr", "dpr", "kpr",
        "apr", "dtpr", "hspr", "kpm", "dpm", "apm", "fivek", "mk", "md", "ma", "mc",
        "kills", "assists", "deaths", "openkills", "mvp", "clutch"};
    }
    
    

    /**
     * The titles array is rebuilt on every call, so the column count follows any edit to
     * getTitles.
     */
    @Override
    public int getTitleCount() {
        return this.getTitles().length;
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_csgoplayer_item_right;
    }

    @Override
    public String getItemText(int rowPos, int rowChildPos) {
        // Both lookups use the field model; rowPos must be below getItemCount or the list get
        // throws IndexOutOfBoundsException.
        CsgoPlayerModel.CsgoPlayerStatesItem item = ((CsgoPlayerModel)model).getStatesItems().get(rowPos);
        CsgoPlayerModel.CsgoPlayerMaxItem maxItem = ((CsgoPlayerModel)model).getMaxItems();
        // The switch adds one to the column index, so column 0 lands on case 1 (match count) and
        // column 23 on case 24 (clutch). Case 0, the 1-based row number, is reached only for
        // rowChildPos -1. Any other index falls through to the empty string.
        switch (rowChildPos + 1){

            case 0:
                return (rowPos+1)+"";

            case 1:
                return formatMax(maxItem.getMatchnum(),item.getMatchnum()) ;

            case 2:
                return formatMax(maxItem.getKdr(),item.getKdr()) ;

            case 3:
                return formatMax(maxItem.getRating(),item.getRating()) ;

            case 4:
                return formatMax(maxItem.getScore(),item.getScore()) ;

            // Headshot rate is the only percentage column in this table; a stored fraction such as
            // "0.456" is shown as "45.6%".
            case 5:
                return formatMaxPercent(maxItem.getHsr(),item.getHsr(),true) ;

            case 6:
                return formatMax(maxItem.getAdr(),item.getAdr()) ;

            case 7:
                return formatMax(maxItem.getKpr(),item.getKpr()) ;

            case 8:
                return formatMax(maxItem.getApr(),item.getApr()) ;

            case 9:
                return formatMax(maxItem.getDpr(),item.getDpr()) ;

            case 10:
                return formatMax(maxItem.getHspr(),item.getHspr()) ;

            case 11:
                return formatMax(maxItem.getKpm(),item.getKpm()) ;

            case 12:
                return formatMax(maxItem.getDpm(),item.getDpm()) ;

            case 13:
                return formatMax(maxItem.getApm(),item.getApm()) ;

            case 14:
                return formatMax(maxItem.getK5k(),item.getK5k()) ;

            case 15:
                return formatMax(maxItem.getMk(),item.getMk()) ;

            case 16:
                return formatMax(maxItem.getMd(),item.getMd()) ;

            case 17:
                return formatMax(maxItem.getMa(),item.getMa()) ;

            case 18:
                return formatMax(maxItem.getMc(),item.getMc()) ;

            case 19:
                return formatMax(maxItem.getKills(),item.getKills()) ;

            case 20:
                return formatMax(maxItem.getAssets(),item.getAssets()) ;

            case 21:
                return formatMax(maxItem.getDeaths(),item.getDeaths()) ;

            case 22:
                return formatMax(maxItem.getOpenkill(),item.getOpenkill()) ;

            case 23:
                return formatMax(maxItem.getMvp(),item.getMvp()) ;

            case 24:
                return formatMax(maxItem.getClutch(),item.getClutch()) ;

        }
        return "";
    }
    

    // "-1" means no data; values found among the column maxima get a "max," prefix
    private String formatMax(ArrayList<String> maxDataList,String src){
        // Matching is by exact string, so a maxima entry "1.0" does not mark a value "1".
        if(src.equals("-1")){
            return "-";
        }
        if(maxDataList.contains(src)){
            return "max,"+ src;
        }
        return src;
    }


    /**
     * Works like formatMax, but a nonzero value with isHasPercentFilter set is multiplied by 100
     * and formatted with "#.0". For example, "0.456" gives "45.6%", while "0.004" gives ".4%"
     * because the pattern has no required integer digit. An exact "0" becomes "0%" without
     * parsing. The max test compares the raw string before any scaling.
     */
    private String formatMaxPercent(ArrayList<String> maxDataList,String src,boolean isHasPercentFilter){
        if(src.equals("-1")){
            return "-";
        }else if(maxDataList.contains(src)){
            if(src.equals("0")){
                return "max,0%";
            }else {
                return "max,"+ (isHasPercentFilter ? (new DecimalFormat("#.0").format(Float.parseFloat(src)*100)+"%") : src);
            }
        }else{
            if(src.equals("0")){
                return "0%";
            }else {
                return isHasPercentFilter ? (new DecimalFormat("#.0").format(Float.parseFloat(src)*100)+"%") : src;
            }

        }
    }
}
