/*
 * Builds the right-hand stat columns for a list of CS:GO team rows. Parallel arrays of 22 titles,
 * 22 view ids and 22 keys describe the columns by index, and getItemText renders one cell. Each
 * cell combines the row's value from the model's states items with the column maxima from its max
 * item. Win rate, headshot rate and the seven map columns are fractions shown as percentages; the
 * rest are shown as stored, with "-1" as "-" and a "max," prefix for values among the maxima. The
 * constructor's model must be a CsgoTeamModel for the casts to succeed.
 */
package com.beltevio.wp.data.player;

import android.content.Context;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.CsgoTeamModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CsgoTeamRowAdapter implements DataItemProvider {

    private BaseModel model;
    private Context context;

    public CsgoTeamRowAdapter(Context context, BaseModel model) {
        this.context = context;
        this.model = model;
    }

    /**
     * Reads the constructor's model, not the argument; a null model gives zero rows.
     */
    @Override
    public int getItemCount(BaseModel baseModel) {
        if(this.model == null) {
            return 0;
        }
        return ((CsgoTeamModel) model).getCsgoStatesItems().size();
    }

    /**
     * Index i pairs with the view id, key and cell column at the same position; the map columns
     * Cache to Nuck sit at indexes 14 to 20.
     */
    @Override
    public String[] getTitles() {
        return new String[]{"胜率","总场次","KDR","技术得分","每轮伤害","场均时长","场均击杀","场均死亡","场均助攻",
        "总击杀","总助攻","总死亡","总爆头","爆头率","Cache","Dust2","Inferno","Mirage","Train","Overpass","Nuck","灭队总数"};

    }

    @Override
    public int[] getViewIds() {
        return new int[]{R.id.data_text_item_right0,
                R.id.data_text_item_right1,
                R.id.data_text_item_right2,
                R.id.data_text_item_right3,
                R.id.data_text_item_right4,
                R.id.data_text_item_right5,
                R.id.data_text_item_right6,
                R.id.data_text_item_right7,
                R.id.data_text_item_right8,
                R.id.data_text_item_right9,
                R.id.data_text_item_right10,
                R.id.data_text_item_right11,
                R.id.data_text_item_right12,
                R.id.data_text_item_right13,
                R.id.data_text_item_right14,
                R.id.data_text_item_right15,
                R.id.data_text_item_right16,
                R.id.data_text_item_right17,
                R.id.data_text_item_right18,
                R.id.data_text_item_right19,
                R.id.data_text_item_right20,
                R.id.data_text_item_right21
                };
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public String[] getKeys() {
        return new String[]{"winrate", "matchnum", "kdr", "rating", "dpr", "tpm", "kpm",
                "dpm", "apm","kills", "assists", "deaths", "headshot", "hsr", "deCache",
                "deDust2", "deInferno", "deMirage", "deTrain", "deOverpass", "deNuck", "clutch"};
    }
    
    
    
    

    /**
     * Derived from a freshly built titles array, so it always equals that array's length (22).
     */
    @Override
    public int getTitleCount() {
        return this.getTitles().length;
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_csgoteam_item_right;
    }

    @Override
    public String getItemText(int rowPos, int rowChildPos) {
        // rowPos must be below getItemCount, otherwise the list get throws
        // IndexOutOfBoundsException.
        CsgoTeamModel.CsgoTeamStatesItem item = ((CsgoTeamModel)model).getCsgoStatesItems().get(rowPos);
        CsgoTeamModel.CsgoTeamMaxItem maxItem = ((CsgoTeamModel)model).getCsgoMaxItem();
        // Column indexes are shifted by one, so column 0 maps to case 1 (win rate) and column 21
        // to case 22 (clutch). Case 0, the row number, only matches rowChildPos -1.
        switch (rowChildPos + 1){
            
            case 0:
                return (rowPos+1)+"";
            
            // A fraction is scaled to a percentage, e.g. winrate "0.625" becomes "62.5%", or
            // "max,62.5%" if "0.625" is among the maxima.
            case 1:
                return formatMaxPercent(maxItem.getWinrate(),item.getWinrate(),true);

            case 2:
                return formatMax(maxItem.getMatchnum(),item.getMatchnum()) ;

            case 3:
                return formatMax(maxItem.getKdr(),item.getKdr()) ;

            case 4:
                return formatMax(maxItem.getRating(),item.getRating()) ;

            case 5:
                return formatMax(maxItem.getDpr(),item.getDpr()) ;

            case 6:
                return formatMax(maxItem.getTpm(),item.getTpm()) ;

            case 7:
                return formatMax(maxItem.getKpm(),item.getKpm()) ;

            case 8:
                return formatMax(maxItem.getDpm(),item.getDpm()) ;

            case 9:
                return formatMax(maxItem.getApm(),item.getApm()) ;

            case 10:
                return formatMax(maxItem.getKills(),item.getKills()) ;

            case 11:
                return formatMax(maxItem.getAssists(),item.getAssists()) ;

            case 12:
                return formatMax(maxItem.getDeaths(),item.getDeaths()) ;

            case 13:
                return formatMax(maxItem.getHeadshot(),item.getHeadshot()) ;

            case 14:
                return formatMaxPercent(maxItem.getHsr(),item.getHsr(),true);

            // The map columns reuse the percentage path, so a stored "0" shows as "0%" and "-1"
            // shows as "-".
            case 15:
                return formatMaxPercent(maxItem.getDe_cache(),item.getDe_cache(),true);

            case 16:
                return formatMaxPercent(maxItem.getDe_dust2(),item.getDe_dust2(),true);

            case 17:
                return formatMaxPercent(maxItem.getDe_inferno(),item.getDe_inferno(),true);

            case 18:
                return formatMaxPercent(maxItem.getDe_mirage(),item.getDe_mirage(),true);

            case 19:
                return formatMaxPercent(maxItem.getDe_train(),item.getDe_train(),true);

            case 20:
                return formatMaxPercent(maxItem.getDe_overpass(),item.getDe_overpass(),true);

            case 21:
                return formatMaxPercent(maxItem.getDe_nuck(),item.getDe_nuck(),true);

            case 22:
                return formatMax(maxItem.getClutch(),item.getClutch()) ;

        }
        // Reached for any column index outside -1..21.
        return "";
    }


    // "-1" means no data; values found among the column maxima get a "max," prefix
    private String formatMax(ArrayList<String> maxDataList,String src){
        // The comparison is by exact string, so "0.50" and "0.5" count as different values.
        if(src.equals("-1")){
            return "-";
        }
        if(maxDataList.contains(src)){
            return "max,"+ src;
        }
        return src;
    }

    /**
     * A nonzero value is parsed, multiplied by 100 and formatted with "#.0", e.g. "0.004" gives
     * ".4%". The max lookup uses the unscaled string. A non-numeric string other than "-1" or "0"
     * makes parseFloat throw NumberFormatException.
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
