/*
 * Shows the article footprint kept in local storage as a paged list. loadPage queries one page of
 * 20 records from ArticleFootprintDao on a background thread and applies it on the UI thread. The
 * first page creates the adapter and later pages are appended to it. The scroll listener asks for
 * the next page when the last visible item gets within 5 of page * pageSize, and the loading and
 * noMoreData flags keep requests from overlapping or running past the end.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.location.Logger2;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.ArticleRecordAdapter;
import com.beltevio.wp.database.ArticleFootprintDao;
import com.beltevio.wp.model.LocalArticleRecordModel;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintActivity extends BaseNewActivity {

    private RecyclerView recyclerView;
    private TextView emptyView;

    private List<LocalArticleRecordModel> records;

    private ArticleRecordAdapter recordAdapter;

    /**
     * Index of the next page to query; it advances only after a full page arrives.
     */
    private int page = 0;
    private final int pageSize = 20;
    /**
     * noMoreData is set once a short page arrives; loading blocks a second query while one is
     * running.
     */
    private boolean noMoreData = false;
    private boolean loading = false;

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.tool_bar);
        TextView textView = findViewById(R.id.center_title);
        textView.setTextSize(16);
        textView.setText("我的足迹");
        toolbar.setNavigationIcon(R.drawable.icon_back_black);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Example: 45 records load as pages of 20, 20 and 5. After the third, page stays at 2 and
     * noMoreData stops further loads.
     */
    private void loadPage() {
        if (noMoreData) {
            return;
        }
        if(loading){
            return;
        }
        loading = true;
        // Only the DAO query runs off the UI thread. records, the adapter and the flags are
        // changed inside runOnUiThread.
        new Thread(() -> {
            List<LocalArticleRecordModel> data = ArticleFootprintDao.getInstance().queryPage(page,pageSize);
            runOnUiThread(() -> {

                // An empty first page shows the placeholder and leaves loading set, so no further pages are requested
                if (data.size() == 0 && (records == null || records.size() == 0)) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (data.size() < pageSize) {
                        Logger2.debug(" ---- load size " + data.size());
                        noMoreData = true;
                    } else {
                        page++;
                    }
                    if (records == null) {
                        records = new ArrayList<>(data);
                        recordAdapter = new ArticleRecordAdapter(this, records, getRefer());
                        recyclerView.setAdapter(recordAdapter);
                    } else {
                        int currentSize = records.size();
                        records.addAll(data);
                        // Notifies only the range just appended, starting at the old end of the
                        // list.
                        recordAdapter.notifyItemRangeInserted(currentSize, data.size());
                    }
                    loading = false;
                }
            });
        }).start();

    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initToolbar();
        emptyView = findViewById(R.id.tv_no_record);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The first page is requested directly; the scroll listener only triggers later pages.
        loadPage();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Logger2.debug(" ---- " + noMoreData + "  " + lastVisibleItem + "  " + (page * pageSize - 5));
                // Example: with page = 1 the threshold is 1 * 20 - 5 = 15, so reaching item 15 of
                // the first 20 requests the second page.
                if (!noMoreData && lastVisibleItem >= page * pageSize - 5) {
                    loadPage();
                }

            }
        });
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_footprint;
    }

    /**
     * Starts the screen with the caller's refer in the "refer" extra.
     */
    public static void start3(Context context, String refer){
        Intent intent = new Intent(context, MyFootprintActivity.class);
        intent.putExtra("refer",refer);
        context.startActivity(intent);
    }
}
