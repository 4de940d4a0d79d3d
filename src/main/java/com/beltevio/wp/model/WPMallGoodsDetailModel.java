/*
 * Parses in two stages. The BaseModel constructor takes the JSON string, then parseJson turns the
 * inherited mRes value into a package-private Data using Gson. The public getters read through
 * data, so callers never see its layout. getDiscounts and isvirtual convert null and the 0/1 flag.
 */
package com.beltevio.wp.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商城商品详情
 */
public class WPMallGoodsDetailModel extends BaseModel {

    private Data data;

    /**
     * Leaves data null, and only parseJson fills it. Build models through parseJson, because every
     * getter dereferences data.
     */
    public WPMallGoodsDetailModel(String json) {
        super(json);
    }

    public static WPMallGoodsDetailModel parseJson(String json) throws JSONException {
        WPMallGoodsDetailModel model = null;
        if (json != null) {
            model = new WPMallGoodsDetailModel(json);
            // When mRes is null, an empty Data is used, so the getters return null strings and
            // zeros instead of failing. Otherwise mRes.toString() is parsed again as JSON, and a
            // malformed value makes Gson throw an unchecked exception.
            model.data = model.mRes == null ? new Data() : new Gson().fromJson(model.mRes.toString(), Data.class);
        }
        return model;
    }

    public String getImg() {
        return data.img;
    }

    public String getTitle() {
        return data.title;
    }

    public String getInfo() {
        return data.info;
    }

    public int getNum() {
        return data.num;
    }

    public int getPrice() {
        return data.price;
    }

    public int getPayprice() {
        return data.payprice;
    }

    public int getPtype() {
        return data.ptype;
    }

    public int getTotalCoin() {
        return data.totalCoin;
    }

    public boolean isvirtual() {
        // Only the value 1 counts as virtual; 0, 2 or a missing key all give false.
        return data.isvirtual == 1;
    }

    public List<DiscountsBean> getDiscounts() {
        // A null list gives a new empty list on each call, so anything added to it is not kept.
        return data.discounts == null ? new ArrayList<DiscountsBean>() : data.discounts;
    }

    /**
     * Fields are package-private with no getters of their own. Gson sets them by name, and the
     * outer class's getters read them directly.
     */
    static class Data {
        String img;
        String title;
        String info;
        int num;
        int price;
        int payprice;
        int ptype;
        int totalCoin;
        int isvirtual;
        List<DiscountsBean> discounts;
    }

    public static class DiscountsBean {
        private String title;
        private int price;

        public String getTitle() {
            return title;
        }

        public int getPrice() {
            return price;
        }
    }
}
