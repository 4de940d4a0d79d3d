/*
 * Turns a team stats model into text for a row of twenty cells, in the same way as the player
 * adapter but with total, average, max and min columns and a total score. The title, key and view
 * id arrays are parallel, and getItemText's column number indexes all three: column 19 is 总积分,
 * keyed totalscore and shown in data_text_item_right19. The model is held as a BaseModel and cast
 * to BobTeamModel on each read, so a model of any other type throws ClassCastException on the
 * first row lookup. No column is formatted as a percentage.
 */
package com.beltevio.wp.data.player;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.BobTeamModel;

import java.util.List;

public class BobTeamStatsAdapter implements DataItemProvider {
    /**
     * Typed as BaseModel for getModel; getItemText casts it back to BobTeamModel on every call.
     */
    BaseModel model;

    public BobTeamStatsAdapter(BaseModel model){
        this.model = model;
    }

    /**
     * Unlike getItemText, this counts rows from the argument rather than the field, so callers
     * must pass the same model the adapter was built with. A null argument gives zero rows.
     */
    @Override
    public int getItemCount(BaseModel model) {
        if(model == null){
            return 0;
        }else{
            return ((BobTeamModel)model).getData().getStatsList().size();
        }
    }

    @Override
    public String[] getTitles() {
        // Order must match getKeys, getViewIds and the switch in getItemText. getTitleCount takes
        // its count of 20 from here.
        return new String[]{
                "比赛场数", "MVP数", "全队0死亡数",
                "总体积", "场均体积", "最大体积", "最小体积",
                "总吞噬", "场均吞噬", "最大吞噬", "最小吞噬",
                "总炸刺", "场均炸刺", "最大炸刺", "最小炸刺",
                "总死亡", "场均死亡", "最大死亡", "最小死亡",
                "总积分"
        };
    }

    @Override
    public int[] getViewIds() {
        return new int[]{
                R.id.data_text_item_right0, R.id.data_text_item_right1, R.id.data_text_item_right2
                , R.id.data_text_item_right3, R.id.data_text_item_right4, R.id.data_text_item_right5, R.id.data_text_item_right6
                , R.id.data_text_item_right7, R.id.data_text_item_right8, R.id.data_text_item_right9, R.id.data_text_item_right10
                , R.id.data_text_item_right11, R.id.data_text_item_right12, R.id.data_text_item_right13, R.id.data_text_item_right14
                , R.id.data_text_item_right15, R.id.data_text_item_right16, R.id.data_text_item_right17, R.id.data_text_item_right18
                , R.id.data_text_item_right19
        };
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public String[] getKeys() {
        return new String[]{
                "matchnum", "mvpnum", "nodeathsnum",
                "totalvolume", "volume", "maxvolume", "minvolume",
                "totalswallow", "swallow", "maxswallow", "minswallow",
                "totalthorns", "thorns", "maxthorns", "minthorns",
                "totaldeaths", "deaths", "maxdeaths", "mindeaths",
                "totalscore"
        };
    }

    @Override
    public int getTitleCount() {
        // Always 20, the length of getTitles.
        return getTitles().length;
    }

    /**
     * index must lie inside the stats list. Each column reads the same-named getter from the row
     * and from the max list, and a column past 19 returns null.
     */
    @Override
    public String getItemText(int index, int column) {
        BobTeamModel.DataBean.StatsListBean statsListBean = ((BobTeamModel)model).getData().getStatsList().get(index);
        BobTeamModel.DataBean.MaxListBean maxListBean = ((BobTeamModel)model).getData().getMaxList();
        switch (column){
            case 0:
                return formatValue(maxListBean.getMatchnum(), statsListBean.getMatchnum());
            case 1:
                return formatValue(maxListBean.getMvpnum(), statsListBean.getMvpnum());
            case 2:
                return formatValue(maxListBean.getNodeathsnum(), statsListBean.getNodeathsnum());
            case 3:
                return formatValue(maxListBean.getTotalvolume(), statsListBean.getTotalvolume());
            case 4:
                return formatValue(maxListBean.getVolume(), statsListBean.getVolume());
            case 5:
                return formatValue(maxListBean.getMaxvolume(), statsListBean.getMaxvolume());
            case 6:
                return formatValue(maxListBean.getMinvolume(), statsListBean.getMinvolume());
            case 7:
                return formatValue(maxListBean.getTotalswallow(), statsListBean.getTotalswallow());
            case 8:
                return formatValue(maxListBean.getSwallow(), statsListBean.getSwallow());
            case 9:
                return formatValue(maxListBean.getMaxswallow(), statsListBean.getMaxswallow());
            case 10:
                return formatValue(maxListBean.getMinswallow(), statsListBean.getMinswallow());
            case 11:
                return formatValue(maxListBean.getTotalthorns(), statsListBean.getTotalthorns());
            case 12:
                return formatValue(maxListBean.getThorns(), statsListBean.getThorns());
            case 13:
                return formatValue(maxListBean.getMaxthorns(), statsListBean.getMaxthorns());
            case 14:
                return formatValue(maxListBean.getMinthorns(), statsListBean.getMinthorns());
            case 15:
                return formatValue(maxListBean.getTotaldeaths(), statsListBean.getTotaldeaths());
            case 16:
                return formatValue(maxListBean.getDeaths(), statsListBean.getDeaths());
            case 17:
                return formatValue(maxListBean.getMaxdeaths(), statsListBean.getMaxdeaths());
            case 18:
                return formatValue(maxListBean.getMindeaths(), statsListBean.getMindeaths());
            case 19:
                return formatValue(maxListBean.getTotalscore(), statsListBean.getTotalscore());
        }
        return null;
    }

    /**
     * 格式化指定值，如果是-1返回-，
     * 如果在最大值列表中则在结果前加上"max,"
     * @param values 最大值列表
     * @param value 当前值
     */
    private String formatValue(List<Double> values, double value){
        return formatValue(values, value, false);
    }

    /**
     * Every call in this class passes isPercent false, so only the first branch runs: 12.0 shows
     * as "12" and 12.25 as "12.25". -1.0 returns "-" before the max check, and that check needs an
     * exact Double match in values.
     */
    private String formatValue(List<Double> values, double value, boolean isPercent){
        if(value == -1.0){
            return "-";
        }else{
            String result;
            if(!isPercent){
                result = String.format("%.2f" , value).replaceAll("\\.0+?$", "");
            }else{
                result = String.format("%.2f%%", 100 * value).replaceAll("\\.0+?%$", "%");
            }
            if(values.contains(value)) return "max,"+result;
            return result;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.data_bobteam_item_right;
    }
}
