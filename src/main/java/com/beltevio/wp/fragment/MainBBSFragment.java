/*
 * Shows the forum post list for the current game: a vertical pull-to-refresh list of articles
 * under a header, kept outside the list, that holds a banner pager and indicator dots and moves as
 * the list scrolls. A request without a page parameter replaces the model through refreshCallback
 * and bindData, which also stores the articles through ArticleItemDao. Load-more requests send the
 * page counter, and appendArticles merges their results. A BannerRotator thread reads the shared
 * model field and, while banners exist, posts the next banner index to a main-thread Handler every
 * 5000 ms. onShow reloads when GameManager's game type differs from the one last recorded, and
 * otherwise rebinds the cached model.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.util.Logger;
import com.beltevio.framework.util.image.ImageLoadCallback;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSArticalDetailActivity;
import com.beltevio.wp.adapter.BBSArticleAdapter;
import com.beltevio.wp.adapter.BBSViewPagerAdapter;
import com.beltevio.wp.database.ArticleItemDao;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.request.BBSArticleRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.tools.DoubleClickDetector;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.xrecycler.XRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * 论坛帖子列表
 */
public class MainBBSFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ImageLoadCallback, BBSViewPagerAdapter.BannerSelectListener,
        BBSArticleAdapter.OnArticleClickListener, DoubleClickDetector.OnDoubleClickListener{

    /**
     * headerContainer holds headerView and is shifted by the scroll listener; headerTitle fades
     * with scrolling.
     */
    RelativeLayout headerContainer, headerTitle;
    XRecyclerView articleRecycler;

    ViewPager bannerPager;
    private RelativeLayout titleBar;

    private Handler handler;
    private static final int MSG_BANNER = 1;
    private BannerRotator bannerThread;
    /**
     * The next banner index the rotator posts; it wraps to 0 after the last banner.
     */
    private int bannerIndex;

    private String gameType;
    private View headerView;
    private RelativeLayout headerLayout;
    private LinearLayout pointContainer;
    private View[] pointViews;
    private static final int PAGE_SIZE = 20;
    private static final int BANNER_INTERVAL_MS = 5000;
    /**
     * The next page for load-more. It starts at 2 because the first load carries no page
     * parameter, and refresh and bindData reset it to 2.
     */
    private int page = 2;

    /**
     * Updated while the pager scrolls and reused on rebind to restore the banner page and dot
     * selection.
     */
    private int currentBannerPage = 0;
    MainBBSArticalModel model;

    BBSArticleAdapter articalAdapter;
    LinearLayoutManager layoutManager;
    private List<MainBBSArticalModel.DataBean.ArticleListBean> articles;

    float titleAlpha = 0;
    int scrollY = 0;    //标记移动的距离


    public static MainBBSFragment newInstance() {
        MainBBSFragment fragment = new MainBBSFragment();
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onDoubleClicked() {
        // Double tapping the title bar, through the detector attached in onCreateView,
        // smooth-scrolls the list to adapter position 1.
        articleRecycler.smoothScrollToPosition(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_bbs_fragment, null);
        headerContainer = (RelativeLayout) root.findViewById(R.id.layout_header);
        articleRecycler = (XRecyclerView) root.findViewById(R.id.bbs_list);
        headerView = inflater.inflate(R.layout.bbs_list_header, null);
        View refreshHead = inflater.inflate(R.layout.bbs_list_refresh_header, null);
        titleBar = (RelativeLayout) root.findViewById(R.id.bbs_title);
        titleBar.setOnTouchListener(new DoubleClickDetector(this).getTouchListener());
        headerLayout = (RelativeLayout) headerView.findViewById(R.id.bbs_header_layout);
        headerTitle = (RelativeLayout) root.findViewById(R.id.bbs_header_title);
        // titleAlpha is never changed from 0, so the title stays hidden until the scroll listener
        // sets an alpha.
        headerTitle.setAlpha(titleAlpha);
        // The recreated list starts at the top, so the offset kept in the fragment starts over.
        scrollY = 0;

        //获取广告条小点的容器
        pointContainer = (LinearLayout) headerView.findViewById(R.id.bbs_header_layout_point);

        bannerPager = (ViewPager) headerView.findViewById(R.id.bbs_header_viewpager);
        bannerPager.addOnPageChangeListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        articleRecycler.setLayoutManager(layoutManager);
        articleRecycler.setRefreshProgressStyle(22);
        articleRecycler.setLaodingMoreProgressStyle(7);
        articleRecycler.setArrowImageView(R.drawable.iconfont_downgrey);

        articleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The accumulated offset, positive when the content moves up.
                scrollY = scrollY + dy;
                if (scrollY <= 1500) {
                    // The alpha uses only this event's dy, not the total: dy 150 gives 1 - 0.1 =
                    // 0.9. Once the total passes 1500 the title is hidden.
                    float alpha = 1 + (float)-dy / 1500;
                    headerTitle.setAlpha(alpha);
                } else {
                    headerTitle.setAlpha(0);
                }
                // Up to 300 accumulated pixels the header's content scrolls by -dy while its
                // translation stays 0; beyond that the whole container is pinned at -270, so a
                // total of 320 gives translationY -270.
                if (scrollY <= 300) {
                    if (headerContainer.getTranslationY() != 0) {
                        headerContainer.setTranslationY(0);
                    }
                    headerContainer.scrollBy(0, -dy);
                } else {
                    if (headerContainer.getTranslationY() != -270) {
                        headerContainer.setTranslationY(-270);
                    }
                }

            }
        });

        articleRecycler.addHeaderView(refreshHead);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner header goes into headerContainer rather than into the list; only refreshHead
        // is a list header.
        headerContainer.addView(headerView, layoutParams);

        articleRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 2;
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadMoreArticles();
            }
        });

        // Started on every view creation; startBannerRotation stops any thread still running
        // first.
        startBannerRotation();
        return root;
    }

    @Override
    public void onShow() {
        // gameType was recorded in onAttach or on the last switch. A mismatch drops the cached
        // model, reloads and records the new type.
        if (!gameType.equals(GameManager.getInstance(getActivity()).getGameType())) {
            this.model = null;
            loadData();
            gameType = GameManager.getInstance(getActivity()).getGameType();
        } else if (model == null) {
            //model为空则从网络申请
            loadData();
        } else {
            //model不为空则绑定数据
            bindData(model);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        gameType = GameManager.getInstance(getActivity()).getGameType();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rotator, started earlier in onCreateView, uses the handler only once model is
        // non-null, and model is set only by a finished load.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_BANNER) {
                    // msg.obj carries a boxed Integer, which this cast unboxes.
                    int index = (int) msg.obj;
                    bannerPager.setCurrentItem(index, true);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is updated only when the view, adapter and data all exist, so a resume
        // before the first load does nothing.
        if (articleRecycler != null && articalAdapter != null && model != null) {
            articalAdapter.b();
            articalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the article adapter and the banner pager from the model, returns the pager to
     * currentBannerPage and rebuilds the dots. The DAO save is skipped for a null or empty list.
     */
    private void bindData(MainBBSArticalModel model) {
        this.model = model;
        articles = model.getData().getList();
        if (articles != null && articles.size() > 0) {
            ArticleItemDao.getInstance().saveAll(articles, gameType);
        }
        page = 2;
        articalAdapter = new BBSArticleAdapter(getActivity(), articles, this);
        articleRecycler.setAdapter(articalAdapter);

        BBSViewPagerAdapter pagerAdapter = new BBSViewPagerAdapter(getActivity(),
                model.getData().getBannerList(), this);
        bannerPager.setAdapter(pagerAdapter);
        bannerPager.setCurrentItem(currentBannerPage);
        buildBannerPoints(model);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bannerThread != null) {
            // The volatile flag ends the loop after the current sleep, so the thread can live up
            // to 5000 ms longer.
            bannerThread.setRunning(false);
            bannerThread = null;
        }
    }

    private void startBannerRotation() {
        if (bannerThread != null) {
            bannerThread.setRunning(false);
            bannerThread = null;
        }
        bannerThread = new BannerRotator();
        bannerThread.start();
    }

    private void appendArticles(MainBBSArticalModel more) {
        // The counter moves on before the null check, so it advances for every successful
        // callback.
        page++;
        if (more != null) {
            // The new items go into the model's list in full. Each one is then added to articles
            // only if no entry has the same article id.
            model.getData().getList().addAll(more.getData().getList());
            for (MainBBSArticalModel.DataBean.ArticleListBean item : more.getData().getList()) {
                if (!containsArticle(item)) {
                    articles.add(item);
                }
            }
            articalAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan of articles comparing getArticleid with ==; the first match stops the scan.
     */
    private boolean containsArticle(MainBBSArticalModel.DataBean.ArticleListBean article) {
        boolean contains = false;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getArticleid() == article.getArticleid()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Records the page the pager is on while it scrolls, which bindData reuses.
        currentBannerPage = position;
    }

    @Override
    public void onPageSelected(int position) {
        updatePointSelection(position);
    }

    /**
     * The dot at position gets full alpha and the others 0.5. A position outside the array dims
     * every dot; a null or empty array does nothing.
     */
    private void updatePointSelection(int position) {
        if (pointViews != null && pointViews.length != 0) {
            for (int i = 0 ; i < pointViews.length ; i++) {
                if (position == i) {
                    pointViews[i].setAlpha(1f);
                } else {
                    pointViews[i].setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    protected void loadData() {
        // The overlay on main_container is hidden on success and replaced by showErrorOnActivity
        // on failure; onRetry loads again.
        showLoading("", R.id.main_container);
        if (articleRequester == null) {
            articleRequester = RequestFactory.getInstance().createBBSArticleRequest(false, false);
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("gm", GameManager.getInstance(getActivity()).getGameType());
        articleRequester.request(param, refreshCallback);
    }

    final void loadMoreArticles() {
        if (articleRequester == null) {
            articleRequester = RequestFactory.getInstance().createBBSArticleRequest(false, false);
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("gm", GameManager.getInstance(getActivity()).getGameType());
        param.put("page", page);
        articleRequester.request(param, loadMoreCallback);
    }

    private BBSArticleRequest articleRequester;

    Callback<MainBBSArticalModel> loadMoreCallback = new Callback<MainBBSArticalModel>() {
        @Override
        public void onSuccess(MainBBSArticalModel data) {
            // The load-more indicator is ended before the merge, on both success and failure.
            articleRecycler.loadMoreComplete();
            appendArticles(data);
        }

        @Override
        public void onFail(int errorCode, String message) {
            articleRecycler.loadMoreComplete();
            Logger.log("上拉加载：刷新失败");

        }
    };
    Callback<MainBBSArticalModel> refreshCallback = new Callback<MainBBSArticalModel>() {
        @Override
        public void onSuccess(MainBBSArticalModel data) {
            articleRecycler.refreshComplete();
            hideLoading();
            model = null;
            // The fresh response replaces the cached model before bindData rebuilds the list from
            // it.
            model = data;
            bindData(model);
        }

        @Override
        public void onFail(int errorCode, String message) {
            Logger.log("下拉刷新：刷新失败");
            articleRecycler.refreshComplete();
            showErrorOnActivity();
        }
    };


    @Override
    protected void onReload() {
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
        loadData();
    }

    @Override
    public void onImageLoaded(String imageUri, View imageView, Bitmap bitmap) {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }

    /**
     * Background loop that drives banner rotation; it stops only when setRunning(false) is called.
     */
    private class BannerRotator extends Thread {

        private volatile boolean running = true;

        public BannerRotator() {
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            super.run();
            while (isRunning()) {
                // The model is read once per pass so one pass uses a single model even if a
                // refresh replaces the field.
                MainBBSArticalModel current = model;
                if (current != null && current.getData().getBannerList() != null && current.getData().getBannerList().size() > 0) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_BANNER;
                    // With 3 banners it posts 0, 1, 2 and then wraps to 0. The modulo keeps the
                    // index in range if the list shrank: an index of 4 with 3 banners posts 1.
                    msg.obj = bannerIndex % current.getData().getBannerList().size();
                    msg.sendToTarget();
                    bannerIndex++;
                    if (current.getData().getBannerList().size() > 0 && bannerIndex >= current.getData().getBannerList().size()) {
                        bannerIndex = 0;
                    }
                    try {
                        Thread.sleep(BANNER_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop continues until the running flag
                        // is cleared.
                        e.printStackTrace();
                    }

                }
            }
        }
    }
    /**
     * One dot is built per banner, sized and spaced by dimension resources, so the model's banner
     * list must not be null. The selection is then restored to currentBannerPage.
     */
    private void buildBannerPoints(MainBBSArticalModel model) {
        pointContainer.removeAllViews();
        int point = model.getData().getBannerList().size();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                (int)getActivity().getResources().getDimension(R.dimen.bbs_header_point_width),
                (int)getActivity().getResources().getDimension(R.dimen.bbs_header_point_width));
        layoutParams.leftMargin = (int)getActivity().getResources().getDimension(R.dimen.bbs_header_point_margin);
        layoutParams.rightMargin = (int)getActivity().getResources().getDimension(R.dimen.bbs_header_point_margin);
        pointViews = new View[point];
        for (int i = 0 ; i < pointViews.length ; i++) {
            pointViews[i] = new View(getActivity());
            pointViews[i].setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.bbs_viewpager_point_select_select));
            pointContainer.addView(pointViews[i], layoutParams);
        }
        updatePointSelection(currentBannerPage);
    }


    /**
     * The clicked row is read from the model's list at position and opened with its id, title and
     * image and article type 0.
     */
    @Override
    public void onArticleClick(int position) {
        Logger.log("BBS 点击 item :" + position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), BBSArticalDetailActivity.class);
        intent.putExtra("aid", model.getData().getList().get(position).getArticleid());
        intent.putExtra("title", model.getData().getList().get(position).getTitle());
        intent.putExtra("image", model.getData().getList().get(position).getImage());
        intent.putExtra("articleType", 0);
        getActivity().startActivity(intent);
    }

    @Override
    public void onBannerSelected(int position) {
        // A banner opens the same detail screen, with the banner's item id as the article id.
        int aid = (model.getData().getBannerList().get(position)).getItemid();
        Intent intent = new Intent();
        intent.setClass(getActivity(), BBSArticalDetailActivity.class);
        intent.putExtra("aid", aid);
        intent.putExtra("title", model.getData().getBannerList().get(position).getTitle());
        intent.putExtra("image", model.getData().getBannerList().get(position).getBanner());
        intent.putExtra("articleType", 0);
        getActivity().startActivity(intent);

    }
}
