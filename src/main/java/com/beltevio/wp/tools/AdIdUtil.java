/*
 * Picks the first ad slot id from a server list; a null list or no match gives an empty string.
 * For example, types 1, 3 with no id and 5 with id "x" give "x".
 */
package com.beltevio.wp.tools;

import android.content.Context;
import android.text.TextUtils;

import com.beltevio.wp.model.MainBBSArticalModel;

import java.util.List;

/**
 * 信息流联盟广告的广告位 id
 */
public class AdIdUtil {

    /**
     * 取服务器下发的第一条联盟广告（非自有广告 type 1/2）的广告位，没有时为空
     */
    public static String adId(Context context, List<MainBBSArticalModel.DataBean.ArticleListBean> ads) {
        if (ads != null) {
            for (MainBBSArticalModel.DataBean.ArticleListBean bean : ads) {
                // Items of type 1 or 2 are skipped, and so are items with an empty advertid.
                if (bean.getType() != 1 && bean.getType() != 2 && !TextUtils.isEmpty(bean.getAdvertid())) {
                    return bean.getAdvertid();
                }
            }
        }
        return "";
    }
}
