/*
 * Turns one player's stats model into text for a row of fifteen cells. getTitles, getKeys and
 * getViewIds return parallel arrays, and the column number in getItemText indexes all of them:
 * column 4 is titled 场均体积占比, keyed volumepercent and shown in data_text_item_right4. For each
 * cell, getItemText takes the row's entry from the stats list and that column's list of top values
 * from the max list, and formatValue turns the pair into a string. Row counts and cell texts both
 * read the model passed to the constructor.
 */
package com.beltevio.wp.data.player;

import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.BobPlayerModel;

import java.util.List;

public class BobPlayerStatsAdapter implements DataItemProvider{

    /**
     * Read by every method and may be null, in which case getItemCount reports no rows.
     */
    BobPlayerModel model;

    public BobPlayerStatsAdapter(BobPlayerModel model){
        this.model = model;
    }

    /**
     * Uses the constructor's model, not the baseModel argument: a null model gives zero rows,
     * otherwise one row per stats list entry.
     */
    @Override
    public int getItemCount(BaseModel baseModel) {
        if(model == null){
            return 0;
        }
        return model.getData().getStatsList().size();
    }

    @Override
    public String[] getTitles() {
        // Order must match getKeys, getViewIds and the cases in getItemText, so a new column goes
        // at the same position in all four.
        return new String[]{
                "比赛场数", "MVP数",
                "总体积", "场均体积", "场均体积占比",
                "总吞噬", "场均吞噬", "场均吞噬占比",
                "总炸刺", "场均炸刺", "场均炸刺占比",
                "总死亡", "场均死亡", "场均死亡占比",
                "0死亡次数"
        };
    }

    @Override
    public int[] getViewIds() {
        return new int[]{
                R.id.data_text_item_right0, R.id.data_text_item_right1,
                R.id.data_text_item_right2, R.id.data_text_item_right3,
                R.id.data_text_item_right4, R.id.data_text_item_right5,
                R.id.data_text_item_right6, R.id.data_text_item_right7,
                R.id.data_text_item_right8, R.id.data_text_item_right9,
                R.id.data_text_item_right10, R.id.data_text_item_right11,
                R.id.data_text_item_right12, R.id.data_text_item_right13,
                R.id.data_text_item_right14
        };
    }

    @Override
    public BaseModel getModel() {
        return model;
    }

    @Override
    public String[] getKeys() {
        return new String[]{
                "matchnum", "mvpnum",
                "totalvolume", "volume", "volumepercent",
                "totalswallow", "swallow", "swallowpercent",
                "totalthorns", "thorns", "thornspercent",
                "totaldeaths", "deaths", "deathspercent",
                "nodeathsnum"
        };
    }

    @Override
    public int getTitleCount() {
        // Derived from getTitles, so it is 15 and follows any change to that array.
        return getTitles().length;
    }

    /**
     * index must lie inside the stats list, since there is no bounds check. The four percentage
     * columns (4, 7, 10 and 13) pass isPercent true, and a column outside 0 to 14 falls through to
     * null.
     */
    @Override
    public String getItemText(int index, int column) {
        BobPlayerModel.DataBean.StatsListBean statsListBean = model.getData().getStatsList().get(index);
        BobPlayerModel.DataBean.MaxListBean maxListBean = model.getData().getMaxList();

        switch (column){
            case 0:
                // 比赛场数
                return formatValue(maxListBean.getMatchnum(), statsListBean.getMatchnum());

            case 1:
                //MVP数
                return formatValue(maxListBean.getMvpnum(), statsListBean.getMvpnum());

            case 2:
                // 总体积
                return formatValue(maxListBean.getTotalvolume(), statsListBean.getTotalvolume());

            case 3:
                // 场均体积
                return formatValue(maxListBean.getVolume(), statsListBean.getVolume());

            case 4:
                // 场均体积占比
                return formatValue(maxListBean.getVolumepercent(), statsListBean.getVolumepercent(), true);

            case 5:
                // 总吞噬
                return formatValue(maxListBean.getTotalswallow(), statsListBean.getTotalswallow());

            case 6:
                // 场均吞噬
                return formatValue(maxListBean.getSwallow(), statsListBean.getSwallow());

            case 7:
                // 场均吞噬占比
                return formatValue(maxListBean.getSwallowpercent(), statsListBean.getSwallowpercent(), true);

            case 8:
                // 总炸刺
                return formatValue(maxListBean.getTotalthorns(), statsListBean.getTotalthorns());

            case 9:
                // 场均炸刺
                return formatValue(maxListBean.getThorns(), statsListBean.getThorns());

            case 10:
                // 场均炸刺占比
                return formatValue(maxListBean.getThornspercent(), statsListBean.getThornspercent(), true);

            case 11:
                // 总死亡
                return formatValue(maxListBean.getTotaldeaths(), statsListBean.getTotaldeaths());

            case 12:
                // 场均死亡
                return formatValue(maxListBean.getDeaths(), statsListBean.getDeaths());

            case 13:
                // 场均死亡占比
                return formatValue(maxListBean.getDeathspercent(), statsListBean.getDeathspercent(), true);

            case 14:
                // 0 死亡次数
                return formatValue(maxListBean.getNodeathsnum(), statsListBean.getNodeathsnum());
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
     * Both branches round to two decimals and then drop the decimals only when both are zero: 3.0
     * gives "3.00" and then "3", 3.5 stays "3.50", and a percentage of 0.5 gives "50.00%" and then
     * "50%".
     */
    private String formatValue(List<Double> values, double value, boolean isPercent){
        // -1.0 returns before any formatting. The max check uses the raw, unscaled value, so a
        // cell is marked only when values holds a Double exactly equal to it.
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
        return R.layout.data_bobplayer_item_right;
    }
}
