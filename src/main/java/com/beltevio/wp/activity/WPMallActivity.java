/*
 * Runs every mall page as a fragment that replaces the one in a single container and is pushed on
 * the back stack under its class's simple name. Back, the toolbar and backToMall all move through
 * that stack. The fields below hold data that pages store and read back through the getters and
 * setters, so a page rebuilt on return can reuse it. Pages also drive the toolbar's center title
 * and confirm menu item through setToolbarTitle and setMenuOptions.
 */
package com.beltevio.wp.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.fragment.ExchangeRecordFragment;
import com.beltevio.wp.fragment.MallGoodsDetailFragment;
import com.beltevio.wp.fragment.MallGoodsFragment;
import com.beltevio.wp.model.GoodsExchange;
import com.beltevio.wp.model.GoodsModel;
import com.beltevio.wp.model.MallGameSelelctModel;
import com.beltevio.wp.model.WPMallGoodsDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城：商品列表、详情、兑换、兑换成功与兑换记录各页共用此页，数据留在这里供各页返回时复用
 */
public class WPMallActivity extends BaseNewActivity {

    /**
     * Set by showFragment and setCurrentFragment; the toolbar's home and ok items act on it.
     */
    private BaseFragment currentFragment;
    private TextView centerTitle;

    private GoodsModel goodsModel;
    /**
     * Starts as a model parsed from an empty JSON object, so getUserInfo returns an object before
     * any list load; setGoodsModel replaces it.
     */
    private GoodsModel userInfo = new GoodsModel("{}");
    private ArrayList<GoodsModel.GoodsItem> goodsItems;
    private List<MallGameSelelctModel> gameList;
    private boolean gameSelected;
    private int selectedGamePosition;
    private int coinCount;
    private WPMallGoodsDetailModel goodsDetail;
    private GoodsExchange goodsExchange;

    private boolean menuVisible;
    private String menuTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.wp_mall_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
        }
        centerTitle = (TextView) findViewById(R.id.center_title);
        // 推送的商品详情直接打开详情页
        if ("goodsDetail".equals(getIntent().getStringExtra("fragKey"))) {
            // A missing goodsId extra defaults to 0, and the detail page is the first and only
            // back stack entry.
            showFragment(MallGoodsDetailFragment.newInstance(getIntent().getIntExtra("goodsId", 0), getReferer()));
        } else {
            showFragment(MallGoodsFragment.newInstance());
        }
    }

    @Override
    protected boolean handleBack() {
        // Returning true consumes back, so popFragment alone decides between popping and
        // finishing.
        popFragment();
        return true;
    }

    public void showFragment(BaseFragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag and back stack name are both the simple class name, which backToMall uses to
        // find the list page.
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(fragment.getClass().getSimpleName());
        // Set before the commit, which runs later, so currentFragment can name a page not yet
        // attached.
        currentFragment = fragment;
        ft.commitAllowingStateLoss();
    }

    /**
     * 返回时列表页用这里留存的数据重建
     */
    public void addFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    /**
     * 只剩一页时关闭商城
     */
    public void popFragment() {
        // Each showFragment adds one entry, so with one entry left back finishes instead of
        // emptying the container. Example: list then detail gives 2 entries; back pops to the
        // list, and back again sees 1 and finishes.
        if (fragmentManager.getBackStackEntryCount() < 2) {
            finish();
        } else {
            fragmentManager.popBackStackImmediate();
        }
    }

    public void goBack() {
        popFragment();
    }

    public void backToMall() {
        // When the list page was never shown, as when opened straight into a detail page, there is
        // nothing to return to, so the mall closes.
        if (fragmentManager.findFragmentByTag(MallGoodsFragment.class.getSimpleName()) == null) {
            finish();
        } else {
            // Flag 0 pops every entry above the list page but keeps the list page itself.
            fragmentManager.popBackStackImmediate(MallGoodsFragment.class.getSimpleName(), 0);
        }
    }

    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
        // Switching pages hides the confirm item; a page that needs it calls setMenuOptions
        // afterwards.
        menuVisible = false;
        invalidateOptionsMenu();
    }

    public void setToolbarTitle(String title) {
        centerTitle.setText(title);
    }

    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setMenuOptions(boolean visible, boolean enabled, String title) {
        // Stored here and applied in onPrepareOptionsMenu, which invalidateOptionsMenu triggers.
        menuVisible = visible;
        menuTitle = title;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem confirm = menu.findItem(R.id.wp_mall_confirm);
        // The item may be absent from the inflated menu, so visibility and title are set only when
        // it is found.
        if (confirm != null) {
            confirm.setVisible(menuVisible);
            confirm.setTitle(menuTitle);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and wp_mall_ok are handled alike. Only when the list page is current does the
        // activity also finish; for any other page, that page's onDataLoaded call is all that
        // happens here.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.wp_mall_ok) {
            // 标题栏返回交给当前页处理
            if (currentFragment != null) {
                currentFragment.onDataLoaded();
            }
            if (currentFragment instanceof MallGoodsFragment) {
                finish();
            }
            return true;
        }
        if (item.getItemId() == R.id.wp_mall_record) {
            // The records page is pushed like any other page, so back returns to whatever was
            // showing.
            showFragment(ExchangeRecordFragment.newInstance("MainUser"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public GoodsModel getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(GoodsModel goodsModel) {
        this.goodsModel = goodsModel;
        // Both fields then point to the same object, so getGoodsModel and getUserInfo return one
        // model.
        this.userInfo = goodsModel;
    }

    /**
     * 商城返回的用户玩币信息
     */
    public GoodsModel getUserInfo() {
        return userInfo;
    }

    public ArrayList<GoodsModel.GoodsItem> getGoodsItems() {
        return goodsItems;
    }

    public void setGoodsItems(ArrayList<GoodsModel.GoodsItem> goodsItems) {
        this.goodsItems = goodsItems;
    }

    public List<MallGameSelelctModel> getGameList() {
        return gameList;
    }

    public void setGameList(List<MallGameSelelctModel> gameList) {
        this.gameList = gameList;
    }

    public boolean isGameSelected() {
        return gameSelected;
    }

    public int getSelectedGamePosition() {
        return selectedGamePosition;
    }

    public void setGameSelected(boolean selected, int position) {
        // Flag and position are set together so a reader never sees one without the other.
        gameSelected = selected;
        selectedGamePosition = position;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public void setTotalCoin(int totalCoin) {
        // Same value as setCoinCount; getCoinCount reads it back.
        setCoinCount(totalCoin);
    }

    public WPMallGoodsDetailModel getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(WPMallGoodsDetailModel goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public GoodsExchange getGoodsExchange() {
        return goodsExchange;
    }

    public void setGoodsExchange(GoodsExchange goodsExchange) {
        this.goodsExchange = goodsExchange;
    }
}
