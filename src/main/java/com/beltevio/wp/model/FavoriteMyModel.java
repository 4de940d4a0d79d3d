package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ArticleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description: 客户端得到的 我的收藏文章 Model
 */
public class FavoriteMyModel extends BaseModel{

    private static final long serialVersionUID = -3037269178703805140L;
    private String mCurrent;      //当前
    private int mTotal;          //总数
    /**
     * Built at construction, so getArticles never returns null.
     */
    private ArrayList<ArticleItem> mArticles = new ArrayList<ArticleItem>();

    public int getCnId() {
        return mCnId;
    }

    public String getCurrent() {
        return mCurrent;
    }

    public int getTotal() {
        return mTotal;
    }

    public ArrayList<ArticleItem> getArticles() {
        return mArticles;
    }

    //频道ID
    private int mCnId;

    public FavoriteMyModel(String json) {
        super(json);
    }

    /**
     * Returns null for null input; a nonzero code yields an empty article list and null mCurrent.
     */
    public static FavoriteMyModel parseJson(String json) throws JSONException {
        FavoriteMyModel model = null;
        if (json != null) {
            model = new FavoriteMyModel(json);
            if (model.code == 0) {
                //当code = 0时解析数据
                model.mCurrent = model.mRes.optString("current", "");
                model.mExt = model.mRes.optString("ext", "");
                // optJSONArray returns null when "articles" is absent, and the list then stays
                // empty.
                JSONArray articles = model.mRes.optJSONArray("articles");
                for (int i = 0; articles != null && i < articles.length(); i++) {
                    // mExt must be set before this point because each item is parsed with it.
                    ArticleItem article = ArticleItem.parseJson(articles.getJSONObject(i), model.mExt);
                    model.mArticles.add(article);
                }
                model.mExt = model.mRes.optString("ext", "");
            }
        }
        return model;
    }
}
