/*
 * Binds each banner page's image and ad label, then reports one hot-tag exposure per item
 * position. reportedPositions records positions already reported and is cleared whenever setData
 * replaces the items, so a new list is reported again. setChannel must be called before any item
 * is bound, because the channel string is used while the report is built.
 */
package com.beltevio.wp.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.beltevio.wp.R;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.service.ReportService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends BaseBannerAdapter<MainBBSArticalModel.DataBean.BannerListBean> {

    private boolean reportEnabled = true;

    /**
     * Keys are item positions as strings; the presence of a value means the exposure was already
     * sent.
     */
    private Map<String, String> reportedPositions = new HashMap<>();

    /**
     * 渠道
     */
    private String channel;

    public BannerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bbs_viewpager_item;
    }

    private void reportExposure(View v, final MainBBSArticalModel.DataBean.BannerListBean bean, final int position) {
        if (!reportEnabled) {
            return;
        }
        // The position is the index after the modulo in the base adapter, so each real item is
        // reported once even though the pager has a huge page count.
        boolean has = !TextUtils.isEmpty(reportedPositions.get("" + position));
        if (has) {
            return;
        }
        reportedPositions.put("" + position, "1");
        String slotName = channel;
        // Example: channel "lol" in any case gives slot_id "LOL_banner", "news" gives
        // "news_banner", and an empty channel gives "recommend_banner".
        if (channel.toLowerCase().equals("lol"))
            slotName = "LOL";
        final String finalSlotName = slotName;
        ReportService.reportHotTag(v.getContext(), new HashMap<String, String>() {{
            put("path", "pgc");
            put("slot_id", TextUtils.isEmpty(finalSlotName) ? "recommend_banner" : finalSlotName + "_banner");
            put("bid", bean.getId());
            put("position", position + "");
        }});
    }

    @Override
    public void setData(List<MainBBSArticalModel.DataBean.BannerListBean> data) {
        // Cleared before the new items are bound, so the new list's positions are reported again.
        reportedPositions.clear();
        super.setData(data);
    }

    @Override
    protected void bindItem(View v, final MainBBSArticalModel.DataBean.BannerListBean bean, int position) {
        loadImage(R.id.bbs_artical_header_image, bean.getBanner());
        // An isad value of 1 shows the ad label; any other value hides it.
        setTextVisibility(R.id.bbs_viewpager_ad_label, bean.getIsad());

        reportExposure(v, bean, position);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

}
