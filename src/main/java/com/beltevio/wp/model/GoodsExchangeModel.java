/*
 * Builds the exchange history from raw JSON: parseJson lets BaseModel read the reply, then takes
 * isEnd and walks the list array from mRes, converting each element to an ExChangeItem with one
 * shared Gson instance.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商城兑换记录
 */
public class GoodsExchangeModel extends BaseModel {

    private ArrayList<ExChangeItem> exChangeItems;

    private boolean isEnd;

    public GoodsExchangeModel(String json) {
        super(json);
    }

    /**
     * Null input gives null; otherwise the item list is always created, so an absent mRes or list
     * array yields an empty list with isEnd false.
     */
    public static GoodsExchangeModel parseJson(String json) throws JSONException {
        GoodsExchangeModel model = null;
        if (json != null) {
            model = new GoodsExchangeModel(json);
            model.exChangeItems = new ArrayList<ExChangeItem>();
            if (model.mRes != null) {
                model.isEnd = model.mRes.optBoolean("isEnd", false);
                JSONArray arr = model.mRes.optJSONArray("list");
                Gson gson = new Gson();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    // Each element is turned back into JSON text so Gson can map img, title, price
                    // and time by field name.
                    model.exChangeItems.add(gson.fromJson(arr.get(i).toString(), ExChangeItem.class));
                }
            }
        }
        return model;
    }

    public ArrayList<ExChangeItem> getExChangeItems() {
        return exChangeItems;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public static class ExChangeItem {
        private String img;
        private String title;
        private String price;
        private String time;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }
    }
}
