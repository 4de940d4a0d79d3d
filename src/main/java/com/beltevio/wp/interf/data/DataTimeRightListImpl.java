/*
 * Turns a DataStatModel's time statistics into rows for the right-hand part of a data list, where
 * each row holds five values, one per game-time period. The constructor keeps only the stat items
 * whose meta equals posName, or all of them when posName is "全部位置", and caches how many there are.
 * getTextItemIds, getRightListTitle and TITLES all follow the same index order, 0 to 4.
 * getItemValueByIndex reads one value from a row. It adds the prefix "max," when that value
 * appears in the model's max list for the same position and period.
 */
package com.beltevio.wp.interf.data;

import android.content.Context;

import com.beltevio.framework.tools.DEBUG;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.DataStatModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DataTimeRightListImpl implements DataRightListModeInterf{

    DataStatModel model;
    Context mContext;
    /**
     * Keys for the per-period max arrays in the max item's position maps. The entry at index i
     * matches period i, text view i and title i.
     */
    private static final String[] TITLES = {"one","two","three","four","five"};
    /**
     * Worked out once, in the constructor. getListSize returns this cached value and does not
     * count again.
     */
    private int listSize = 0;
    private String posName;

    /**
     * Holds the rows for posName only, so row n of the list is statItems.get(n).
     */
    ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem> statItems;
    /**
     * 根据模型生成list右侧的统计数据adapter
     * @param context
     * @param model
     * @param posName
     */
    public DataTimeRightListImpl(Context context,DataStatModel model,String posName){
        this.model = model;
        this.mContext = context;
        this.posName = posName;
        statItems = new ArrayList<DataStatModel.TimeStatsModel.BaseStatTimeItem>();
        // This must come after model and posName are set, because the filtering reads both of
        // them.
        listSize = getListSizeByPosName();
    }

    @Override
    public DataStatModel getModel() {
        return model;
    }

    @Override
    public int getListSize(BaseModel model){
        return listSize;
    }

    @Override
    public int getItemLayoutId(){
        return R.layout.data_time_stat_item_right;
    }

    /**
     * 按位置筛选统计条目，返回条目数
     * @return
     */
    public int getListSizeByPosName(){
        int realSize = 0;
        // With no model, no time stats, or no items, the result is 0 and statItems stays empty.
        if(model == null || model.getTimeStatsModel() == null ||
                model.getTimeStatsModel().getStatItems() == null ||
                model.getTimeStatsModel().getStatItems().size() == 0){

        }else if(posName.equals("全部位置")){
            // In the all-positions case, statItems becomes the model's list as it is returned, not
            // a filtered copy.
            statItems = model.getTimeStatsModel().getStatItems();
            realSize = model.getTimeStatsModel().getStatItems().size();
        }else{
            for (int i = 0; i < model.getTimeStatsModel().getStatItems().size();i++){
                // An item is kept only when its meta equals posName exactly. For example, if 3 of
                // 10 items match, realSize is 3 and statItems has those 3 in model order.
                if(model.getTimeStatsModel().getStatItems().get(i).getMeta().equals(posName)){
                    statItems.add(model.getTimeStatsModel().getStatItems().get(i));
                    realSize++;
                }
            }
            DEBUG.i("data list size : " + realSize);

        }
        return realSize;
    }


    /**
     * 五个时间段的标题
     * @return
     */
    @Override
    public String[] getRightListTitle(){
        // There is one title per period, and their order matches TITLES and the text view ids.
        String[] titles = {"前期0-25分钟","前中期25-30分钟",
                "中期30-35分钟","后期35-40分钟","大后期40+分钟"
        };
        return titles;
    }

    /**
     * 得到右边listitem 每个条目TextView的个数。
     * @return
     */
    @Override
    public int getTextItemLength(){
        // This is always 5, so it stays in step with the five ids and the five TITLES keys.
        return getRightListTitle().length;
    }

    /**
     * 取得每个条目内的所有textview的id
     * @return
     */
    @Override
    public int[] getTextItemIds(){
        // Id i receives the value that getItemValueByIndex returns for index i.
        int[] ids = {R.id.data_text_item_right0,
                R.id.data_text_item_right1,
                R.id.data_text_item_right2,
                R.id.data_text_item_right3,
                R.id.data_text_item_right4};
        return ids;
    }

    /**
     * 判断是否是最大值数据
     * @param datas
     * @param data
     * @return
     */
    private boolean isMaxData(JSONArray datas,float data){
        boolean isMax = false;
        if(datas != null){
            for (int i = 0; i < datas.length(); i++) {
                try {
                    // Entries are compared as text, so a match needs both to print the same way,
                    // for example 2.5 and 2.5.
                    if(("" + datas.get(i)).equals("" + data)){
                        isMax = true;
                        break;
                    }
                } catch (JSONException e) {
                    // When an entry cannot be read, it is skipped and the scan goes on.
                    e.printStackTrace();
                }
            }
        }
        return isMax;
    }

    /**
     * 判断是否是最大值数据
     * @param datas
     * @param flag
     * @return
     */
    private boolean isMaxData(JSONArray datas,int flag){
        boolean isMax = false;
        if(datas == null){
            isMax = false;
        }else{
            for (int i = 0; i < datas.length(); i++) {
                try {
                    // Compares numerically, so Integer, Long and Double entries all work.
                    if(datas.getDouble(i) == flag){
                        isMax = true;
                        break;
                    }
                } catch (JSONException e) {
                    // An entry that cannot be read as a number is skipped, and the loop goes on.
                    e.printStackTrace();
                }
            }
        }
        return isMax;
    }
    /**
     * 根据每个textview控件的序列号求取值
     * @param position
     * @param index
     * @return
     */
    @Override
    public String getItemValueByIndex(int position,int index){
        // An empty string is returned when there are no rows or when index is outside 0 to 4.
        String value = "";
       if( model == null ||
               model.getTimeStatsModel() == null ||
               model.getTimeStatsModel().getStatItems() == null ||
               statItems == null ||
               statItems.size() == 0){

       }else{
           // position must be below listSize. Only the empty cases are checked before this.
           DataStatModel.TimeStatsModel.BaseStatTimeItem item = statItems.get(position);
           switch (index) {
               case 0:
                   // Looks up posName in the max item's position map, then the period key, and
                   // casts that value to a JSONArray of the period's top values.
                   if (isMaxData((JSONArray) model.getTimeStatsModel().getMaxItem().getPosMaps().get(posName).get(TITLES[index]), item.getOne())) {
                       // For example, if item.getOne() is 12 and 12 is in the array, the text
                       // becomes "max,12", which lets the caller highlight it.
                       value = "max," + item.getOne();
                   } else {
                       value = "" + item.getOne();
                   }

                   break;
               case 1:
                   if (isMaxData((JSONArray) model.getTimeStatsModel().getMaxItem().getPosMaps().get(posName).get(TITLES[index]), item.getTwo())) {
                       value = "max," + item.getTwo();
                   } else {
                       value = "" + item.getTwo();
                   }

                   break;
               case 2:
                   if (isMaxData((JSONArray) model.getTimeStatsModel().getMaxItem().getPosMaps().get(posName).get(TITLES[index]), item.getThree())) {
                       value = "max," + item.getThree();
                   } else {
                       value = "" + item.getThree();
                   }

                   break;
               case 3:
                   if (isMaxData((JSONArray) model.getTimeStatsModel().getMaxItem().getPosMaps().get(posName).get(TITLES[index]), item.getFour())) {
                       value = "max," + item.getFour();
                   } else {
                       value = "" + item.getFour();
                   }

                   break;

               case 4:
                   if (isMaxData((JSONArray) model.getTimeStatsModel().getMaxItem().getPosMaps().get(posName).get(TITLES[index]), item.getFive())) {
                       value = "max," + item.getFive();
                   } else {
                       value = "" + item.getFive();
                   }

                   break;
               default:
                   break;
           }
       }

        return value;
    }

}
