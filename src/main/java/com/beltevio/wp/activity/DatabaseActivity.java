/*
 * Hosts one MainDataFragmentNew built from the intent's eid and type extras, using -1 when either
 * is absent. It also takes the field extra, a gm extra that defaults to an empty string, a fixed 0
 * and true. The fragment receives this screen's referer and is added to main_container.
 */
package com.beltevio.wp.activity;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.MainDataFragmentNew;

/**
 * 数据中心-总览：按赛事、类型和标识打开数据页
 */
public class DatabaseActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_database;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        MainDataFragmentNew fragment = MainDataFragmentNew.createWithFlag(getIntent().getIntExtra("eid", -1),
                getIntent().getIntExtra("type", -1), getIntent().getStringExtra("field"), 0,
                getIntent().hasExtra("gm") ? getIntent().getStringExtra("gm") : "", true);
        fragment.setReferer(getReferer());
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // add may then be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.main_container, fragment).commitAllowingStateLoss();
    }
}
