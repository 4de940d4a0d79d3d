/*
 * Parses the startup response by splitting its res object into four nested models: article
 * channels, followed channels, update check and splash screen. parseJson builds the wrapper
 * through the base constructor. Only when code is 0 does it take each sub-object that is present
 * in res, turn it back into a string and pass it to that model's own parseJson. A sub-object
 * missing from res leaves its field null, so callers must null-check each getter. The setters let
 * other code replace any part after parsing.
 */
package com.beltevio.wp.model;

import java.io.Serializable;

import org.json.JSONException;

/**
 * Description: 客户端请求服务初始化返回Model
 * 包含文章频道，我的关注，检查更新，闪屏
 */
public class IndexStartModel extends BaseModel implements Serializable{

    private static final long serialVersionUID = -5309616668515963682L;
    private ArticleChannelModel mArticleChannelModel;
    private ChannelMyFollowModel mChannelMyFollowModel;
    private UpdateCheckModel mUpdateCheckModel;
    private UpdateSplashModel mUpdateSplashModel;

    public IndexStartModel(String json) {
        super(json);
    }

    /**
     * Returns null only for null input. A non-null input always yields a model, even when code is
     * nonzero.
     */
    public static IndexStartModel parseJson(String json) throws JSONException {
        IndexStartModel model = null;
        if (json != null) {
            model = new IndexStartModel(json);
            // A nonzero code skips all four parts, so every getter on the returned model gives
            // null.
            if (model.code == 0) {   //当code = 0时解析数据
                // optJSONObject returns null for an absent key, so a missing sub-object
                // leaves its model null.
                model.mArticleChannelModel = model.mRes.optJSONObject("articlechannel") == null ? null : ArticleChannelModel.parseJson(model.mRes.optJSONObject("articlechannel").toString());
                // Each part is looked up twice with optJSONObject: once for the null test and once
                // to serialize it as text for the nested parser.
                model.mChannelMyFollowModel = model.mRes.optJSONObject("channelmyfollow") == null ? null : ChannelMyFollowModel.parseJson(model.mRes.optJSONObject("channelmyfollow").toString());
                model.mUpdateCheckModel = model.mRes.optJSONObject("updatecheck") == null ? null : UpdateCheckModel.parseJson(model.mRes.optJSONObject("updatecheck").toString());
                // UpdateSplashModel accepts this bare object because it parses any object without
                // a top-level "code" key directly as res.
                model.mUpdateSplashModel = model.mRes.optJSONObject("updatesplash") == null ? null : UpdateSplashModel.parseJson(model.mRes.optJSONObject("updatesplash").toString());
            }
            // mExt is cleared whatever code is, so this model never carries a server ext value.
            model.mExt = "";
        }
        // The caller receives the model whatever its code, so it must check code before trusting
        // the parts.
        return model;
    }

    public ArticleChannelModel getArticleChannelModel() {
        return mArticleChannelModel;
    }

    public ChannelMyFollowModel getChannelMyFollowModel() {
        return mChannelMyFollowModel;
    }

    public UpdateCheckModel getUpdateCheckModel() {
        return mUpdateCheckModel;
    }

    public UpdateSplashModel getUpdateSplashModel() {
        return mUpdateSplashModel;
    }


    public void setArticleChannelModel(ArticleChannelModel mArticleChannelModel) {
        this.mArticleChannelModel = mArticleChannelModel;
    }

    public void setChannelMyFollowModel(ChannelMyFollowModel mChannelMyFollowModel) {
        this.mChannelMyFollowModel = mChannelMyFollowModel;
    }

    public void setUpdateCheckModel(UpdateCheckModel mUpdateCheckModel) {
        this.mUpdateCheckModel = mUpdateCheckModel;
    }

    public void setUpdateSplashModel(UpdateSplashModel mUpdateSplashModel) {
        this.mUpdateSplashModel = mUpdateSplashModel;
    }
}
