/*
 * Shows a hero's detail header (name, avatar, type tags) and hosts one of two fragments in the
 * R.id.fragment container, chosen by an intent extra. onCreate reads the ids, installs the
 * fragment, links the title bar's alpha to how far the app bar has collapsed, then loads the hero
 * through a lazily built request whose success callback fills the header. Fragment switches go
 * onto the back stack, and both the back key and the go-back image pop it, finishing the activity
 * once only the first entry is left. setEventId forwards a new event id to the hosted fragment
 * when it is the event fragment.
 */
package com.beltevio.wp.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.HeroDetailEventFragment;
import com.beltevio.wp.fragment.HeroDetailPlayerUseFragment;
import com.beltevio.wp.model.HeroDetailModel;
import com.beltevio.wp.request.MatchModel;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import network.http.request.callback.ResultCallback;

public class HeroDetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int TAB_HERO = 0;
    public static final int TAB_EVENT = 1;
    public static final int TAB_OTHER = 2;
    public static final String EXTRA_FRAGMENT_INDEX = "fragmentIndex";
    public static final String EXTRA_HERO_ID = "heroId";
    public static final String  EXTRA_EVENT_ID = "eventId";
    public static final String EXTRA_POS_KEY = "posKey";

    private RelativeLayout titleLayout;
    private AppBarLayout appBarLayout;
    private CircleImageView heroIcon;
    private TextView heroNameText;
    private TextView eventNameText;
    private RelativeLayout eventNameLayout;
    private LinearLayout heroTypeLayout;

    private TextView centerTitleText;
    private TextView usePlayerText;

    //数据:英雄细节数据源
    private MatchModel dataSource;

    //模型:英雄细节实体
    private HeroDetailModel heroDetail;
    private int heroId;
    private int eventId;
    private int posKey;
    private int fragmentIndex;
    //上下文:当前片段
    private BaseFragment currentFragment;

    private String gameVersion;

    @Override
    public void onBackPressed() {
        this.popFragment();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.team_detail_image_goback) {
            this.popFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only takes effect before the content view is set, so it comes
        // before super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.hero_detail_activity);
        View titleLayoutView = this.findViewById(R.id.hero_detail_title_layout);
        this.titleLayout =  this.findViewById(R.id.hero_detail_title);

        titleLayoutView.findViewById(R.id.action_image_left).setVisibility(View.INVISIBLE);
        centerTitleText = titleLayoutView.findViewById(R.id.action_text_center);

        this.findViewById(R.id.team_detail_image_goback).setOnClickListener(this);

        View headerView = this.findViewById(R.id.hero_detail_header);
        heroIcon = headerView.findViewById(R.id.hero_detail_image_icon);
        heroNameText = headerView.findViewById(R.id.hero_detail_text_heroname);
        eventNameText = headerView.findViewById(R.id.hero_detail_text_eventname);
        usePlayerText = headerView.findViewById(R.id.hero_detail_text_use_player);
        eventNameLayout = headerView.findViewById(R.id.hero_detail_layout_has_eventname);
        heroTypeLayout = headerView.findViewById(R.id.hero_detail_layout_hero_type);

        heroId = getIntent().getIntExtra(EXTRA_HERO_ID, 0);
        eventId = getIntent().getIntExtra(EXTRA_EVENT_ID, 0);
        // Missing extras fall back to 0 for heroId and eventId and to 1 for posKey. The gm string
        // is passed on as the game version.
        posKey = getIntent().getIntExtra(EXTRA_POS_KEY, 1);
        gameVersion = getIntent().getStringExtra("gm");

        fragmentIndex = getIntent().getIntExtra(EXTRA_FRAGMENT_INDEX, 0);
        // TAB_HERO hosts HeroDetailEventFragment, and TAB_EVENT hosts HeroDetailPlayerUseFragment.
        // For TAB_OTHER or any other value no fragment is added, and the header layouts keep their
        // layout-file visibility.
        if (fragmentIndex == TAB_HERO) {
            switchFragment(HeroDetailEventFragment.newInstance(heroId, eventId, posKey, gameVersion));
        } else if (fragmentIndex == TAB_EVENT) {
            switchFragment(HeroDetailPlayerUseFragment.newInstance(heroId, eventId, gameVersion));
        }

        appBarLayout = this.findViewById(R.id.team_detail_appbarlayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it collapses. With a team_header_alpha_height of 120px, an offset of -60
                // gives alpha 0.5 and -120 gives 1.
                float height = -verticalOffset
                        / getResources().getDimension(R.dimen.team_header_alpha_height);
                titleLayout.setAlpha(height);
            }
        });

        // The title bar starts fully transparent until the first scroll changes it.
        this.setTitleAlpha(0.0f);

        // heroDetail is still null in onCreate, so this always goes to loadDetail here.
        this.onRefresh();
    }

    private ResultCallback<HeroDetailModel> dataCallback = new ResultCallback<HeroDetailModel>() {
        @Override
        public void onSucceed(HeroDetailModel result, boolean fromCache) {
            showHero(result);
        }

        @Override
        public void onProgressUpdate(HeroDetailModel result, boolean fromCache) {
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(HeroDetailActivity.this, error, Toast.LENGTH_SHORT).show();
        }
    };

    private void loadDetail() {
        // The request object is built once and reused for later loads.
        if (dataSource == null) {
            dataSource = RequestFactory.getInstance().createHeroDetailRequest(
                    false, false);
        }

        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("gm", gameVersion);
        data.put("heroid", this.heroId);
        // Only success updates the header. A failure shows its message; progress updates are ignored.
        dataSource.request(data, dataCallback);
    }

    public int getEventId() {
        return eventId;
    }

    public void popFragment() {
        // The first fragment is also added to the back stack, so a count of 1 means only the
        // starting fragment remains. Finishing here keeps the container from being left empty.
        // With a count of 2, a pop returns to the first fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            this.finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public void setEventName(String eventName) {
        eventNameText.setText(eventName);
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
        // Only the event fragment is told to reload. Any other hosted fragment just sees the new
        // value through getEventId.
        if (currentFragment instanceof HeroDetailEventFragment) {
            ((HeroDetailEventFragment) currentFragment).refreshEventPage(eventId);
        }
    }

    private void resetHeader() {
    }

    /**
     * 设置标题布局的透明度
     *
     * @param alpha 透明度
     */
    private void setTitleAlpha(float alpha) {
        titleLayout.setAlpha(alpha);
    }

    /**
     * 显示英雄头信息
     *
     * @param data 绑定数据
     */
    private void showHero(final HeroDetailModel data) {
        this.heroDetail = data;
        // The header and the centered toolbar title both show the title and the name joined by one
        // space, for example a title T and a name N give T N.
        heroNameText.setText(data.getTitle()+" "+data.getName());
        centerTitleText.setText(data.getTitle()+" "+data.getName());
        this.addHeroTypeTags(data.getTag());
        // The avatar URL is stored as the view's tag before GlideImageLoader loads the image into
        // it.
        heroIcon.setTag(this.heroDetail.getAvatar());
        GlideImageLoader.getInstance().loadImage(this.heroDetail.getAvatar(), heroIcon);
    }

    /**
     * 添加英雄类型标签
     *
     * @param tags 类型列表
     */
    private void addHeroTypeTags(ArrayList<String> tags) {
        // Every tag TextView shares one params object, with the tab_height and
        // hero_detail_text_herotype_width dimensions and 4dp left and right margins. An empty list
        // adds nothing.
        LinearLayout.LayoutParams params = null;
        int width = (int) getResources().getDimension(R.dimen.tab_height);
        int height = (int) getResources()
                .getDimension(R.dimen.hero_detail_text_herotype_width);
        params = new LinearLayout.LayoutParams(width, height);
        int leftSpace = (int) getResources().getDimension(R.dimen.text_margin_4dp);
        int rightSpace = (int) getResources().getDimension(R.dimen.text_margin_4dp);
        params.setMargins(leftSpace, 0, rightSpace, 0);

        for (int i = 0; i < tags.size(); i++) {
            TextView tagText = new TextView(this);
            tagText.setBackgroundResource(R.drawable.hero_detail_text_herotype_bg);
            tagText.setText("" + tags.get(i));
            tagText.setGravity(Gravity.CENTER);
            heroTypeLayout.addView(tagText, params);
        }
    }

    public void switchFragment(BaseFragment target) {
        // Visibility depends on the fragment type: the event fragment shows the hero-type tags and
        // hides the event name, and the player-use fragment does the opposite.
        currentFragment = target;
        if (target instanceof HeroDetailEventFragment) {
            heroTypeLayout.setVisibility(View.VISIBLE);
            eventNameLayout.setVisibility(View.INVISIBLE);
        } else if (target instanceof HeroDetailPlayerUseFragment) {
            heroTypeLayout.setVisibility(View.INVISIBLE);
            eventNameLayout.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment oldFragment = getSupportFragmentManager().findFragmentById(
                R.id.fragment);
        // The fragment currently in the container is removed explicitly before the replace. The
        // transaction is then added to the back stack, which is what lets popFragment step back to
        // it.
        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }
        transaction.replace(R.id.fragment, target);
        transaction.setCustomAnimations(R.anim.slide_in_from_right,
                R.anim.slide_out_to_right, R.anim.slide_out_to_right,
                R.anim.slide_in_from_right);
        transaction.addToBackStack(null);
        transaction.setPrimaryNavigationFragment(target);
        transaction.commit();

    }

    private void onRefresh() {
        if (heroDetail == null) {
            this.loadDetail();
        } else {
            this.showHero(heroDetail);
        }
    }

}
