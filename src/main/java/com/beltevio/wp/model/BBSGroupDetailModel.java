/*
 * Parses one page of a group's posts. Each entry of data.list goes through FollowHotItem's parser,
 * and the end flag comes from data.isEnd.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBSGroupDetailModel extends BaseModel{

  private ArrayList<BBSFollowModel.FollowHotItem> detailItems;

  private boolean isEnd = false;

  public BBSGroupDetailModel(String s) {
    super(s);
  }

  public static BBSGroupDetailModel parseJson(String json) throws JSONException{
    if(json != null){
      BBSGroupDetailModel model = new BBSGroupDetailModel(json);
      // Created before reading, so getDetailItems is non-null even when data.list is missing.
      model.detailItems = new ArrayList<BBSFollowModel.FollowHotItem>();
      // The end flag sits directly in data rather than inside a hot object as in BBSFollowModel; a
      // missing flag means false.
      model.isEnd = model.mRes.optBoolean("isEnd", false);
      JSONArray jsonArray = model.mRes.optJSONArray("list");
      if(jsonArray != null){
        for(int i = 0; i< jsonArray.length(); i++){
          model.detailItems.add(BBSFollowModel.FollowHotItem.parseJson((JSONObject) jsonArray.get(i)));
        }
      }

      return model;
    }else{
      return null;
    }
  }

  public ArrayList<BBSFollowModel.FollowHotItem> getDetailItems() {
    return detailItems;
  }

  public boolean isEnd() {
    return isEnd;
  }
}
