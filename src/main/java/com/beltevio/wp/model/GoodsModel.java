/*
 * Turns a JSON response into a page of goods: parseJson builds the model through the json
 * constructor, then reads the end flag, the coin total, the goods array and the game types from
 * the inherited mRes. Each goods element goes through GoodsItem.parseJson, which maps the object
 * onto a GoodsItem with Gson, while the game types are read as text and mapped by Gson onto a list
 * of GameType.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsModel extends BaseModel {
    
    private static final long	serialVersionUID	= -3677862714652701140L;
    
    private ArrayList<GoodsItem> goodsItems;
    
    private String totalCoin;
    
    private boolean isEnd;
    
    private List<GameType> gameTypes;									//游戏分类列表

    public GoodsModel(String json) {
        super(json);
    }
    
    /**
     * A null json returns null without building anything; otherwise a missing isEnd reads as false
     * and a missing totalCoin as the String "0".
     */
    public static GoodsModel parseJson(String json) throws JSONException {
        GoodsModel model = null;
        if (json != null) {
            model = new GoodsModel(json);
            model.isEnd = model.mRes.optBoolean("isEnd", false);
            model.totalCoin = model.mRes.optString("totalCoin", "0");
            
            // goodsItems is always a fresh non-null list, left empty when the goods array is
            // absent, so callers can iterate it without a null check.
            model.goodsItems = new ArrayList<GoodsItem>();
            JSONArray arr = model.mRes.optJSONArray("goods");
            if (arr != null) {
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    // Each element is cast to JSONObject; an element of another type, such as a
                    // number, throws ClassCastException and aborts the whole parse.
                    GoodsItem gi = GoodsItem.parseJson((JSONObject) arr.get(i));
                    model.goodsItems.add(gi);
                }
            }

            Gson gson = new Gson();
            // optString turns the gametypes array into its JSON text and returns an empty string
            // when the key is absent; Gson maps that empty text to null, so gameTypes can be null
            // even when parsing succeeds.
            String gameTypesJson = model.mRes.optString("gametypes");
            Type listType = new TypeToken<List<GameType>>() {
            }.getType();
            model.gameTypes = gson.fromJson(gameTypesJson, listType);

        }
        return model;
    }

    public List<GameType> getGameTypes() {
        return gameTypes;
    }

    public ArrayList<GoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public void setGameTypes(ArrayList<GameType> gameTypes) {
        this.gameTypes = gameTypes;
    }

    public void setGoodsItems(ArrayList<GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public static class GoodsItem extends BaseModel {
        
        private static final long	serialVersionUID	= 5030865565273382074L;
        
        /**
         * 商品ID
         */
        private String				goodsid;
        
        /**
         * 商品图片
         */
        private String				img;
        
        /**
         * 商品标题
         */
        private String				title;
        
        private String				price;
        
        /**
         * 兑换平台
         */
        private String				ptype;

        private int				    isvip;
        
        public GoodsItem() {
            super();
        }
        
        /**
         * 解析json数据
         * 
         * @throws JSONException 异常
         */
        public static GoodsItem parseJson(JSONObject json) throws JSONException {
            // Converts the object back to text and lets Gson fill a GoodsItem by matching field
            // names; the Gson result replaces the instance created first, and a null json returns
            // null.
            GoodsItem item = null;
            if (json != null) {
                item = new GoodsItem();
                Gson gson = new Gson();
                String jsonStr = json.toString();
                item = gson.fromJson(jsonStr, GoodsItem.class);
            }
            return item;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getImg() {
            return img;
        }

        public int getIsvip() {
            return isvip;
        }

        public String getPrice() {
            return price;
        }

        public String getPtype() {
            return ptype;
        }

        public String getTitle() {
            return title;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * GameType exposes public fields that Gson fills directly by name when the gametypes text is
     * mapped.
     */
    public static class GameType implements java.io.Serializable {
        public String gametype;
        public String gm;
        public String name;
    }
}
