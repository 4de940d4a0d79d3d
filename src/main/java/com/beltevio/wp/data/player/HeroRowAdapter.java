/*
 * Provides hero stat columns in one of two shapes chosen by the type string: "ow" gives 12 columns
 * with its own layout, and any other value gives 4. Titles, view ids, keys, layout and cell text
 * all branch on the same test, so each shape stays aligned by index. getItemText takes a hero row
 * and the per-column maxima from a MainDataHeroModel and scales fractions to percentages. It adds
 * a "max," prefix when the value's text, with a trailing ".0" trimmed, is among the maxima.
 */
package com.beltevio.wp.data.player;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.MainDataHeroModel;

import java.text.DecimalFormat;
import java.util.List;

public class HeroRowAdapter implements DataItemProvider {

    BaseModel model;
    private String type;

    public HeroRowAdapter(BaseModel model,String type) {
        this.model = model;
        this.type = type;
    }

    /**
     * Unlike getItemText, this reads the argument rather than the field, and the argument must be
     * a MainDataHeroModel.
     */
    @Override
    public int getItemCount(BaseModel baseModel) {
        MainDataHeroModel mainDataHeroModel = (MainDataHeroModel) baseModel;
        return mainDataHeroModel.getHeroItems().size();
    }

    @Override
    public String[] getTitles() {
        // type must be non-null, because type.equals is called here and in every other
        // type-dependent method.
        if(type.equals("ow")){
            return new String[]{"出场率", "胜率", "KDR", "每局Medal", "武器命中率",
                    "场均击杀", "场均死亡", "场均伤害", "场均格挡伤害", "场均治疗", "场均目标占领时长", "场均目标点击杀"};
        }else {
            return new String[]{"出场率", "被禁率", "胜率", "KDA"};
        }
    }

    @Override
    public int[] getViewIds() {
        if(type.equals("ow")){
            return new int[]{R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
                    R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5, R.id.data_text_item_right6
                    , R.id.data_text_item_right7, R.id.data_text_item_right8, R.id.data_text_item_right9, R.id.data_text_item_right10,
                    R.id.data_text_item_right11};
        }else {
            return new int[]{R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2,
                    R.id.data_text_item_right3};
        }
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public String[] getKeys() {
        // Keys are selected by "ow", as titles, ids and layout are, so the 12-key set lines up
        // with the 12 titles.
        if(type.equals("ow")){
            return new String[]{"popularity", "winrate", "kdr", "mpg", "accuracy", "epg", "dtpg", "dpg", "bpg","hpg","otpg","okpg"};
        }else  {
            return new String[]{"popularity", "banrate", "winrate", "kda"};
        }
    }
    
    

    @Override
    public int getTitleCount() {
        return this.getTitles().length;
    }

    @Override
    public int getLayoutId() {
        if(type.equals("ow")){
            return R.layout.data_hero_item_overwatch_right;
        }else {
            return R.layout.data_hero_item_right;
        }
    }

    @Override
    public String getItemText(int rowPos, int rowChildPos) {
        MainDataHeroModel mainDataHeroModel = (MainDataHeroModel) model;
        MainDataHeroModel.DataHeroItem item = mainDataHeroModel.getHeroItems().get(rowPos);
        MainDataHeroModel.DataHeroMaxData maxData = mainDataHeroModel.getHeroMaxData();
        if(type.equals("ow")){
            // Column indexes are used as given, with no offset. Index 10 appends "s" to the value.
            // Accuracy arrives as a string and is parsed to float so it can take the percentage
            // path.
            switch (rowChildPos){
                case  0:
                    return formatPercent(maxData.getPopularity(),item.getPopularity());
                case  1:
                    return formatPercent(maxData.getWinrate(),item.getWinrate());
                case  2:
                    // The kdr value is turned into text with +"" for the string lookup; text like
                    // "2.0" is matched as "2" but still displayed as "2.0".
                    return formatMaxValue(maxData.getKdr(),item.getKdr()+"");
                case  3:
                    return formatMaxValue(maxData.getMpg(),item.getMpg());
                case  4:
                    return formatPercent(maxData.getAccuracy(),(Float.parseFloat(item.getAccuracy())));
                case  5:
                    return formatMaxValue(maxData.getEpg(),item.getEpg());
                case  6:
                    return formatMaxValue(maxData.getDtpg(),item.getDtpg());
                case  7:
                    return formatMaxValue(maxData.getDpg(),item.getDpg());
                case  8:
                    return formatMaxValue(maxData.getBpg(),item.getBpg());
                case  9:
                    return formatMaxValue(maxData.getHpg(),item.getHpg());
                case  10:
                    return formatMaxValue(maxData.getOtpg(),item.getOtpg()) + "s";
                case  11:
                    return formatMaxValue(maxData.getOkpg(),item.getOkpg());
            }
        }else {
            // Non-"ow" rate cells pair a percentage with a count followed by 场. For example,
            // popularity 0.456 with 12 appearances gives "45.6%/12场".
            switch (rowChildPos){
                case  0:
                    return formatWithSuffix(maxData.getPopularity(),item.getPopularity(), item.getAppearedtimes()+"场");
                case  1:
                    return formatWithSuffix(maxData.getBanrate(),item.getBanrate(), item.getBantimes()+"场");
                case  2:
                    return formatWithSuffix(maxData.getWinrate(),item.getWinrate(), item.getWintimes()+"场");
                case  3:
                    return formatMaxValue(maxData.getKda(),item.getKda()+"");
            }

        }

        // Returned for any column index outside the selected branch's range.
        return "";
    }
    
    
    
    /**
     * The unscaled fraction's text is looked up among the maxima, so the maxima must hold
     * fractions, not percentages.
     */
    private String formatWithSuffix(List<String> maxList,float f,String str){
        if(maxList.contains(trimTrailingZero((f+"")))){
            return "max,"+formatFloat(f*100)+'%'+"/"+str;
        }else {
            return formatFloat(f*100)+'%'+"/"+str;
        }

    }

    
    private String formatPercent(List<String> maxList,float f){
        if(maxList.contains(trimTrailingZero((f+"")))){
            return "max,"+formatFloat(f*100)+'%';
        }else {
            return formatFloat(f*100)+'%';
        }
    }

    /**
     * Only the lookup key is trimmed; the returned text keeps its original form.
     */
    private String formatMaxValue(List<String> maxList,String cur){
        if(maxList.contains(trimTrailingZero(cur))){
            return "max,"+cur;
        }else {
            return cur;
        }
    }

    /**
     * A float's text such as "1.0" from f+"" becomes "1" so it can match maxima stored without a
     * decimal part; "1.50" is left unchanged.
     */
    private String trimTrailingZero(String cur){
        if(cur.endsWith(".0")){
            return cur.substring(0,cur.length()-2);
        }else {
            return cur;
        }
    }

    // Values below 1 keep one decimal digit with a leading "0", e.g. "0.5"
    private String formatFloat(float f){
        if(f == 0){
            return "0";
        }else if(f < 1){
            // Takes the two characters after the leading digit of the float's text, so 0.25 gives
            // "0.2" by truncation, not rounding.
            return "0"+(f+"").substring(1,3);
        }else {
            // The ".0" pattern keeps one decimal digit, so 45.6 stays "45.6" and 100 becomes
            // "100.0".
            return new DecimalFormat(".0").format(f);
        }



    }



}
