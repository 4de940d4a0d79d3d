/*
 * Shows a two-column grid of map images fetched from the server and opens the tapped map's page in
 * a web screen. onInitView sets up the toolbar, the grid and its dividers, and binds the adapter
 * to the shared maps list. It then calls loadData, whose success callback appends every returned
 * entry to that same list and refreshes the adapter. Taps on either of the two known map names
 * also send a click report before navigating, and the report tag chosen there becomes the web
 * screen's page id.
 */
package com.beltevio.wp.activity;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.model.PubgDataMapBean;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.decoration.LinearInnerDivider;
import com.beltevio.wp.decoration.LinearLeadingEdgeDivider;
import com.beltevio.wp.decoration.LinearTrailingEdgeDivider;

import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class PubgMapActivity extends BaseNewActivity {
    @BindView(R.id.xrv_pubg_map)
    RecyclerView xrvPubgMap;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Backing list owned by the activity. The adapter holds this same instance, so loadData adds
     * to it in place and then notifies, rather than handing over a new list.
     */
    private List<PubgDataMapBean.DataBean.ListBean> maps;
    private MapAdapter mapAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pubg_map;
    }

    @Override
    public String getRefer() {
        // Falls back to "mapList" when the base class supplies no refer value, whether null or
        // empty.
        return TextUtils.isEmpty(super.getRefer()) ? "mapList" : super.getRefer();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle("");
        centerTitle.setText("地图选择");
        // Two spans per row with vertical scrolling, so items fill the left then the right cell
        // before moving down a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        xrvPubgMap.setLayoutManager(gridLayoutManager);

        maps = new ArrayList<>();

        // Created before loadData runs, so the network callback has an adapter to notify.
        mapAdapter = new MapAdapter(R.layout.map_item, maps);
        xrvPubgMap.setAdapter(mapAdapter);

        xrvPubgMap.addItemDecoration(new LinearLeadingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_16dp)));
        xrvPubgMap.addItemDecoration(new LinearTrailingEdgeDivider(getResources().getDimensionPixelOffset(R.dimen.margin_16dp)));
        xrvPubgMap.addItemDecoration(new LinearInnerDivider(ContextCompat.getDrawable(this, R.drawable.divider_16dp)));

        // The request is asynchronous, so the grid stays empty until its success callback fills
        // maps.
        loadData();

        // This page id is sent as "path" in the click reports below and passed on as the web
        // screen's referer.
        setPageIdOnly("pgc_map");
        mapAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Stays empty for names that match neither case. Such taps send no report and open the
            // web screen with an empty description.
            String desc = "";
            // equals is called on getName(), so each entry must carry a name. Matching is by the
            // exact server-supplied name text.
            if (maps.get(position).getName().equals("沙漠地图")) {
                // Double-brace initialisation: an anonymous HashMap subclass whose instance block
                // fills in the report fields.
                ReportService.reportClickWithRefer(PubgMapActivity.this, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", getPageId());
                        put("slot_id", "desert");
                        put("refer", getRefer());
                    }
                });
                desc = "pgc_map_desert ";
            } else if (maps.get(position).getName().equals("荒岛地图")) {
                ReportService.reportClickWithRefer(PubgMapActivity.this, getRefer(), new HashMap<String, String>() {
                    {
                        put("path", getPageId());
                        put("slot_id", "island");
                        put("refer", getRefer());
                    }
                });
                desc = "pgc_map_island";
            }
            // Passes the item's URL, the report tag picked above (used as the web screen's page
            // id) and this page's id as the referer.
            PubgMapWebActivity.start(PubgMapActivity.this,
                    maps.get(position).getUrl(), desc, getPageId());
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so any menu selection counts as consumed here.
        return true;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {


        HashMap<String, Object> params = BaseRequest.getCommonParams();
        // Adds the game key to the common request params. The endpoint selector is passed
        // separately to buildUrl.
        params.put("gm", "pubg");

        HttpClient2.get(BaseRequest.buildUrl("c=App_Pubg&m=mapList", params, null)).tag(this)
                .execute(new JsonCallback<PubgDataMapBean>() {
                    @Override
                    public void onSuccess(PubgDataMapBean o, Call call, Response response) {
                        // Entries are appended to whatever maps already holds; nothing clears the
                        // list first.
                        for (PubgDataMapBean.DataBean.ListBean bean :
                                o.getData().getList()) {
                            maps.add(bean);
                        }
                        mapAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onBLError(int errorCode, int code, String errMsg) {
                        // Lets the base callback run its own error handling first, then shows the
                        // server's message as a short toast.
                        super.onBLError(errorCode, code, errMsg);
                        Toast.makeText(PubgMapActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class MapAdapter extends BaseQuickAdapter<PubgDataMapBean.DataBean.ListBean, BaseViewHolder> {

        public MapAdapter(@Nullable int layoutResId, List<PubgDataMapBean.DataBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each cell only loads the entry's image into iv_map. The name and URL are used only by
         * the click handler.
         */
        @Override
        protected void convert(BaseViewHolder helper, PubgDataMapBean.DataBean.ListBean item) {
            GlideImageLoader.getInstance().loadImage(item.getImg(), (ImageView) helper.getView(R.id.iv_map));
        }
    }


}
