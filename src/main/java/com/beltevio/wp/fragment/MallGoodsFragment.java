/*
 * Shows the mall's goods in a two-column XRecyclerView with a horizontal row of game filters above
 * it. Most state lives in the host WPMallActivity (goods model, goods items, game list, selected
 * game and total coin), so a new view of this fragment can redraw from it without a request.
 * onRetry asks for page 1 with the selected game code, and refreshCallback caches the response and
 * passes it to showGoods, which rebuilds both adapters. Load-more appends later pages through
 * appendGoods. Clicking a game in GameAdapter changes selectedGm and calls onRetry, so a filter is
 * applied by reloading from page 1.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.adapter.GoodsAdapter;
import com.beltevio.wp.model.GoodsModel;
import com.beltevio.wp.model.MallGameSelelctModel;
import com.beltevio.wp.request.GoodsRepository;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.CacheManager;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;
import lib.base.core.util.KeyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MallGoodsFragment extends BaseFragment {

    /**
     * Page that load-more asks for after a first page is shown, since onRetry has already loaded
     * page 1.
     */
    private static final int FIRST_PAGE = 2;
    private GoodsRepository goodsRepository;
    private XRecyclerView mallListView;
    private GoodsAdapter goodsAdapter;
    /**
     * Opened in initViews; holds the last successful first-page response so a failed refresh can
     * still show goods.
     */
    private CacheManager cache;
    private RecyclerView gameRecyclerView;
    private List<MallGameSelelctModel> games;
    private GameAdapter gameAdapter;
    private int page;
    /**
     * Game code sent as the filter; null until a game is clicked, and sent as an empty string
     * while null.
     */
    private String selectedGm;

    /**
     * Set in onAttach; every read of shared mall state goes through it, so it must be set before
     * onCreateView runs.
     */
    private WPMallActivity mallActivity;
    private boolean isEnd;
    private LinearLayoutManager layoutManager;

    public static MallGoodsFragment newInstance() {
        MallGoodsFragment fragment = new MallGoodsFragment();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadMore() {
        if (goodsRepository == null) {
            goodsRepository = RequestFactory.getInstance().createGoodsRepository(false, false);
        }
        // The same game filter as the first page is sent, so appended pages belong to the filter
        // being shown.
        goodsRepository.request(goodsRepository.buildParams(page, selectedGm == null ? "" : selectedGm), loadMoreCallback);
    }

    private View rootView;

    private RelativeLayout emptyLayout;

    @Override
    public void onDataLoaded() {
        // Both this path and the back path close the whole activity rather than moving back inside
        // it.
        getActivity().finish();
    }

    @Override
    protected boolean shouldHandleBack() {
        getActivity().finish();
        return true;
    }

    private ResultCallback<GoodsModel> refreshCallback = new ResultCallback<GoodsModel>() {

        @Override
        public void onProgressUpdate(GoodsModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(GoodsModel value, boolean isFinish) {
            // Each successful first page is stored under the mall request's cache key, filtered
            // results included, so the latest one is what onFailed can fall back to.
            cache.put(KeyUtils.toCacheKey("c=App_Mall&m=mall"), value, 172800);
            // An empty first page still gets a new adapter, so goods from an earlier filter are
            // cleared before the empty state is shown, and the pull-to-refresh header is closed.
            if (value.getGoodsItems().size() == 0) {
                goodsAdapter = new GoodsAdapter(getActivity(), value.getGoodsItems(), "ainUser.BeltevioMall");
                mallListView.setAdapter(goodsAdapter);
                mallListView.refreshComplete();
                dismissStateViews();
                showStatusEmpty(R.id.ll_mall_list);
            } else {
                dismissStateViews();
                showGoods(value);
            }
        }

        @Override
        public void onFailed(String msg) {
            // On failure the empty state is shown first; a cached response, if any, is then passed
            // to showGoods to fill the list.
            mallListView.refreshComplete();
            dismissStateViews();
            showStatusEmpty(R.id.ll_mall_list);
            GoodsModel model = (GoodsModel) cache.getAsObject(KeyUtils.toCacheKey("c=App_Mall&m=mall"));
            if (model != null) {
                showGoods(model);
            }
        }
    };

    private ResultCallback<GoodsModel> loadMoreCallback = new ResultCallback<GoodsModel>() {

        @Override
        public void onProgressUpdate(GoodsModel value, boolean isFinish) {

        }

        @Override
        public void onSucceed(GoodsModel value, boolean isFinish) {
            // A load-more failure only closes the footer, so page stays the same and the next
            // scroll asks for the same page again.
            appendGoods(value);
        }

        @Override
        public void onFailed(String msg) {
            mallListView.loadMoreComplete();
        }
    };

    @Override
    protected void onRetry() {
        // Always page 1, with the selected game code or an empty string when none is selected.
        showLoadingDialog("", R.id.main_container);
        if (goodsRepository == null) {
            goodsRepository = RequestFactory.getInstance().createGoodsRepository(false, false);
        }
        goodsRepository.request(goodsRepository.buildParams(1, selectedGm != null ? selectedGm : ""), refreshCallback);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A request is made only when the activity has no goods model yet; otherwise initViews has
        // already restored the grid from the activity.
        if (mallActivity.getGoodsModel() == null) {
            onRetry();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mallActivity.setCurrentFragment(this);
    }

    private void initViews(View view) {
        games = new ArrayList<>();
        // The list starts with one selected entry whose game code is empty, used until a response
        // with game types replaces it.
        games.add(new MallGameSelelctModel("全部", "", true));
        cache = CacheManager.get(getActivity());
        mallListView = view.findViewById(R.id.mall_list);
        gameRecyclerView = view.findViewById(R.id.rv_mall_game);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // Ignored so that a failing layout pass does not crash the list
                }
            }
        };
        gameRecyclerView.setLayoutManager(layoutManager);
        // Goods are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mallListView.setLayoutManager(gridLayoutManager);

        // Goods kept by the activity are shown straight away and isEnd is read from the activity's
        // model, which must then be non-null.
        if (mallActivity.getGoodsItems() != null) {
            goodsAdapter = new GoodsAdapter(getActivity(), mallActivity.getGoodsItems(), "MainUser.BeltevioMall");
            isEnd = mallActivity.getGoodsModel().isEnd();
            mallListView.setAdapter(goodsAdapter);
        }
        mallListView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // Refresh and load-more both wait 1000 ms on a Handler before acting; at the end
                // of the list only the footer is closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRetry();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                if (!isEnd) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadMore();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mallListView.loadMoreComplete();
                        }
                    }, 1000);
                }
            }
        });

        if (mallActivity.getGameList() != null) {
            // Both branches set the same adapter; only when a game was selected is the row
            // scrolled so that game sits at the left edge.
            if (!mallActivity.isGameSelected()) {
                gameAdapter = new GameAdapter(mallActivity.getGameList());
                gameRecyclerView.setAdapter(gameAdapter);
            } else {
                gameAdapter = new GameAdapter(mallActivity.getGameList());
                gameRecyclerView.setAdapter(gameAdapter);
                layoutManager.scrollToPositionWithOffset(mallActivity.getSelectedGamePosition(), 0);
            }
        }
    }

    private void showGoods(GoodsModel value) {
        // Game types from the response replace the local list, so the initial single entry is
        // dropped whenever types are present; an entry is marked selected when its gametype is
        // "0".
        if (value.getGameTypes() != null && value.getGameTypes().size() > 0) {
            games = new ArrayList<>();
            // Sorts the GameManager's game list in place; the entries built below come from the
            // response, not from that list.
            Collections.sort(GameManager.getInstance(getActivity()).getGamelists());
            for (GoodsModel.GameType gameType : value.getGameTypes()) {
                games.add(new MallGameSelelctModel(gameType.name, gameType.gm, "0".equals(gameType.gametype)));
            }
        }
        mallActivity.setGoodsModel(value);
        isEnd = mallActivity.getGoodsModel().isEnd();
        page = FIRST_PAGE;
        mallListView.setLoadingMoreEnabled(!isEnd);
        // totalCoin must be a decimal integer string; anything else makes Integer.parseInt throw a
        // NumberFormatException here.
        mallActivity.setTotalCoin(Integer.parseInt(value.getTotalCoin()));
        mallActivity.setGoodsItems(mallActivity.getGoodsModel().getGoodsItems());
        // The game list is stored only once, so later responses, such as those after picking a
        // filter, keep the first list and its selection flags.
        if (mallActivity.getGameList() == null) {
            mallActivity.setGameList(games);
        }
        // A new goods adapter replaces the old one, which drops any appended pages and shows just
        // this response's items.
        goodsAdapter = new GoodsAdapter(getActivity(), mallActivity.getGoodsItems(), "ainUser.BeltevioMall");
        mallListView.setAdapter(goodsAdapter);
        mallListView.refreshComplete();
        if (!mallActivity.isGameSelected()) {
            gameAdapter = new GameAdapter(mallActivity.getGameList());
            gameRecyclerView.setAdapter(gameAdapter);
        } else {
            gameAdapter = new GameAdapter(mallActivity.getGameList());
            gameRecyclerView.setAdapter(gameAdapter);
            layoutManager.scrollToPositionWithOffset(mallActivity.getSelectedGamePosition(), 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept after attach so every later step uses the same activity; the cast requires the host
        // to be a WPMallActivity.
        mallActivity = (WPMallActivity) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wp_mall_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_goods_list_fragment, null);
        initViews(view);
        ((WPMallActivity) getActivity()).setToolbarTitle("示例商城");
        // Needed so that onCreateOptionsMenu is called and the mall menu is added.
        setHasOptionsMenu(true);
        VideoDownloadService.startPvWithExtraKey(getContext(), "MainUser.BeltevioMall", "MainUser");
        return view;
    }

    private void appendGoods(GoodsModel value) {
        // page is raised only after a successful response; with FIRST_PAGE at 2, the first append
        // moves it to 3.
        page++;
        isEnd = value.isEnd();
        mallListView.setLoadingMoreEnabled(!isEnd);
        ArrayList newGoods = value.getGoodsItems();
        int pre = newGoods.size();
        // New goods are added to the activity's list, which the goods adapter was built on, so
        // notifyDataSetChanged shows them.
        for (int i = 0; i < pre; i++) {
            ((ArrayList) mallActivity.getGoodsItems()).add(newGoods.get(i));
        }
        // The grown list and the end flag are written back to the activity's model, so initViews
        // on a later view restores all loaded goods and the right load-more state.
        mallActivity.getGoodsModel().setGoodsItems(mallActivity.getGoodsItems());
        mallActivity.getGoodsModel().setEnd(isEnd);
        goodsAdapter.notifyDataSetChanged();
        mallListView.loadMoreComplete();
    }

    /**
     * Inner class, so clicks can set selectedGm and call onRetry on this fragment.
     */
    class GameAdapter extends RecyclerView.Adapter {
        private List<MallGameSelelctModel> games;

        public GameAdapter(List<MallGameSelelctModel> list) {
            this.games = list;
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GameViewHolder gameViewHolder = (GameViewHolder) holder;
            gameViewHolder.nameText.setText(games.get(position).getgName());
            // The selected entry shows its indicator and a highlight text color; all others hide
            // the indicator and use the normal color.
            if (games.get(position).isSelect()) {
                gameViewHolder.selectView.setVisibility(View.VISIBLE);
                gameViewHolder.nameText.setTextColor(Color.parseColor("#FFFA4531"));
            } else {
                gameViewHolder.selectView.setVisibility(View.GONE);
                gameViewHolder.nameText.setTextColor(Color.parseColor("#e0000000"));
            }
            gameViewHolder.nameText.setOnClickListener(v -> {
                // Selection flags are set on the adapter's list first, so exactly one entry is
                // selected after a click.
                for (int i = 0; i < games.size(); i++) {
                    if (position == i) {
                        games.get(i).setSelect(true);
                    } else {
                        games.get(i).setSelect(false);
                    }
                }
                selectedGm = games.get(position).getGm();
                // Clicking the game already selected in the activity stops here, without a reload
                // or a redraw.
                if (position == mallActivity.getSelectedGamePosition()) {
                    return;
                }
                // The position is stored in the activity so showGoods and initViews can scroll
                // back to it, then the first page is reloaded with the new filter and
                // notifyDataSetChanged redraws the highlight.
                mallActivity.setGameSelected(true, position);
                onRetry();
                notifyDataSetChanged();
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall_game_item, parent, false));
        }
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Holds the game name text and the selection indicator for one filter entry.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View selectView;

        public GameViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.mall_game_name);
            selectView = itemView.findViewById(R.id.v_select_reb);
        }
    }

}
