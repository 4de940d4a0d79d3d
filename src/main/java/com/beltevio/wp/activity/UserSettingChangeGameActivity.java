/*
 * Lists every game from GameUtil as a tappable row, each with the game's background image and its
 * name at the right. Every row except the currently selected game is covered by a half-transparent
 * black layer. Tapping a different game stores it as the selected game type and sets
 * NavigationBarActivity.isNeedRefreshFragment before closing. Tapping the current game, or any of
 * the three text views, just closes the screen.
 */
package com.beltevio.wp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.GameBean;
import com.beltevio.wp.tools.GameUtil;

/**
 * 关于变更游戏的代码
 */
public class UserSettingChangeGameActivity extends BaseActivity {
    public static final String CHANGE_GAME_TYPE = "changeGame";
    LinearLayout gameListLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uset_setting_changegame_activity);

        gameListLayout = (LinearLayout) findViewById(R.id.uset_setting_selectgame_layout_games);

        // All three text views only finish the activity and leave the selected game unchanged.
        TextView text = (TextView) findViewById(R.id.uset_setting_text);
        TextView text1 = (TextView) findViewById(R.id.uset_setting_text1);
        TextView text2 = (TextView) findViewById(R.id.uset_setting_text2);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSettingChangeGameActivity.this.finish();
            }
        });
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSettingChangeGameActivity.this.finish();
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSettingChangeGameActivity.this.finish();
            }
        });

        // Rows are added once, in onCreate; the list is not rebuilt if the selection changes
        // elsewhere while the screen is open.
        addGameItems();
    }

    /**
     * 向页面中添加游戏
     */
    private void addGameItems() {
        //所有游戏条目共用的布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.uset_setting_selectgame_image_height));

        //遍历游戏列表
        for (final GameBean info : GameUtil.getInstance(UserSettingChangeGameActivity.this).getGames()) {
            // Each game gets its own RelativeLayout. The outer layoutParams, whose height comes
            // from a dimension resource, is shared by every row when it is added at the end of the
            // loop.
            RelativeLayout gameItem = new RelativeLayout(UserSettingChangeGameActivity.this);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // getDimension returns pixels as a float; the cast truncates it to a whole pixel
            // count.
            textParams.rightMargin = (int)getResources().getDimension(R.dimen.uset_setting_selectgame_text_margin_right);

            gameItem.setBackgroundResource(info.getGameBgId());

            TextView textView = new TextView(UserSettingChangeGameActivity.this);
            textView.setText(info.getGameRealName());
            textView.setTextColor(Color.WHITE);
            gameItem.addView(textView, textParams);

            // The stored game type is compared with getGameName(), not the display name, so only
            // the row whose name equals the current type stays undimmed.
            if (!GameUtil.getInstance(UserSettingChangeGameActivity.this).getGameType().equals(info.getGameName())) {
                //如果不是当前游戏
                RelativeLayout.LayoutParams shieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                View shieldView = new View(UserSettingChangeGameActivity.this);
                shieldView.setBackgroundColor(Color.BLACK);
                shieldView.setAlpha(0.5f);
                // Added after the text, so the dark layer covers both the background and the game
                // name.
                gameItem.addView(shieldView, shieldParams);
            }


            /**
             * 游戏条目的点击事件
             */
            gameItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current type is read again at click time. Choosing the game already
                    // selected stores nothing and leaves the refresh flag alone.
                    if (!GameUtil.getInstance(UserSettingChangeGameActivity.this).getGameType().equals(info.getGameName())) {
                        GameUtil.getInstance(UserSettingChangeGameActivity.this).setGameType(info.getGameName());
                        // A static flag on NavigationBarActivity, set only when the stored game
                        // actually changed.
                        NavigationBarActivity.isNeedRefreshFragment = true;
                    }
                    finish();
                }
            });

            gameListLayout.addView(gameItem, layoutParams);

        }


    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void initPage() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start here is paired with page end in onPause under the same simple class
        // name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
