package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ArticleItem;

import org.json.JSONException;

/**
 * Description: 客户端收藏文章返回Model
 */
public class FavoriteModel extends BaseModel{

    private static final long serialVersionUID = -1439588127892190099L;
    private ArticleItem mArticles;  //文章详情

    public ArticleItem getArticles() {
        return mArticles;
    }

    public FavoriteModel(String json) {
        super(json);
    }

    /**
     * Returns null when json is null; when code is not 0 the model is returned with mArticles
     * left null.
     */
    public static FavoriteModel parseJson(String json) throws JSONException {
        FavoriteModel model = null;
        if (json != null) {
            model = new FavoriteModel(json);
            if (model.code == 0) {
                //当code = 0时解析数据
                model.mExt = model.mRes.optString("ext", "");
                // The item is parsed from mRes itself, not from a nested key, after mExt has been
                // read.
                model.mArticles = ArticleItem.parseJson(model.mRes, model.mExt);
            }
        }
        return model;
    }
}
