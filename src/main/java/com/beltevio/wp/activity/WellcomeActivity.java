/*
 * Welcome screen with one enter button. The button opens MainActivity, passing this page's id as
 * the referer, and then closes itself so that back does not return here.
 */
package com.beltevio.wp.activity;

import android.content.Intent;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.wp.R;

/**
 * 首次登录后的欢迎页，点击进入主界面
 */
public class WellcomeActivity extends BaseNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wellcome;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        setPageIdOnly("welcome");
        findViewById(R.id.wellcome_enter).setOnClickListener(v -> {
            Intent intent = new Intent(this, MainActivity.class);
            // MainActivity receives "welcome" as where the user came from.
            intent.putExtra(referKey, getPageId());
            startActivity(intent);
            // Finishing removes this screen from the back stack, so it is not shown again when
            // backing out of the main screen.
            finish();
        });
    }
}
