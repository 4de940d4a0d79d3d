/*
 * Builds a tabbed pager with one EventLibraryFragment per game key. Keys come from the "list"
 * extra; when that extra is absent, a single key comes from the "gm" extra, or is empty if that is
 * missing too. Each tab title is the matching game's name from GameManager, falling back to "赛事库".
 * The tab bar is shown only when there is more than one key.
 */
package com.beltevio.wp.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.fragment.EventLibraryFragment;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.tools.GameManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心-赛事库：每个游戏一页赛事列表
 */
public class EventLibraryActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_library;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.event_library_back).setOnClickListener(v -> finish());
        ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> games = getIntent().getParcelableArrayListExtra("list");
        List<String> keys = new ArrayList<>();
        if (games != null) {
            for (MainBBSArticalModel.DataBean.FuncConfListBean.GameBean game : games) {
                keys.add(game.getKey());
            }
        } else {
            // Only a null list reaches this branch. A list that is present but empty yields no
            // pages at all.
            keys.add(getIntent().hasExtra("gm") ? getIntent().getStringExtra("gm") : "");
        }
        List<BaseFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (String key : keys) {
            EventLibraryFragment fragment = EventLibraryFragment.newInstance(key);
            fragment.setReferer(getReferer());
            fragments.add(fragment);
            // Fragments and titles are appended in the same order, so index i of both lists refers
            // to the same key.
            titles.add(gameName(key));
        }
        ViewPager pager = findViewById(R.id.event_library_pager);
        pager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.event_library_tabs);
        tabs.setupWithViewPager(pager);
        // For example, a list of two games shows the tabs, while a single gm key hides them.
        tabs.setVisibility(keys.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the name of the first game whose key equals this key, scanning GameManager's list in
     * order.
     */
    private String gameName(String key) {
        for (GameBean game : GameManager.getInstance(this).getGamelists()) {
            if (game.getKey().equals(key)) {
                return game.getName();
            }
        }
        return "赛事库";
    }
}
