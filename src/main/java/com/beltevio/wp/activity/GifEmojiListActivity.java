/*
 * Two-tab pager showing the emoji page at index 0 and the GIF page at index 1, with titles from
 * string resources. start stores the referer both in the static pageName and in the intent. The
 * first page shown comes from the index extra, defaulting to 0.
 */
package com.beltevio.wp.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.fragment.CommunityEmojiFragment;
import com.beltevio.wp.fragment.CommunityGifFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 社区 - 表情 / GIF 列表，index 0 打开表情页，1 打开GIF页
 */
public class GifEmojiListActivity extends BaseNewActivity {

    private static final String INDEX_KEY = "index";
    /**
     * Page name of the last opener, used by the list pages for their reports.
     */
    public static String pageName = "";

    public static void start(Context context, int index, String referer) {
        // Set before the activity starts, so the list pages can read it as soon as they are
        // created.
        pageName = referer;
        Intent intent = new Intent(context, GifEmojiListActivity.class);
        intent.putExtra(INDEX_KEY, index);
        intent.putExtra(REFER_KEY, referer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gif_emoji_list;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        findViewById(R.id.action_image_left).setOnClickListener(v -> finish());
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new CommunityEmojiFragment());
        fragments.add(new CommunityGifFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments,
                Arrays.asList(getString(R.string.community_emoji), getString(R.string.community_gif))));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // Runs after the adapter is set, so the requested page exists when it is selected.
        viewPager.setCurrentItem(getIntent().getIntExtra(INDEX_KEY, 0));
    }
}
