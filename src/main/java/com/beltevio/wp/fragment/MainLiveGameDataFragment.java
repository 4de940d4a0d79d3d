/*
 * Shows the data screen in one of two layouts: a tabbed ViewPager with one competition page per
 * selected event group, or a horizontal list of games whose selection swaps between a native child
 * data fragment and a WebView page. onCreateView binds views, registers with EventBus, builds the
 * shared lists and layout manager, then initializes the layout chosen by gameListMode. The
 * event-group selection is kept as JSON in GlobalKvStore. It is read at start-up, filled from the
 * server when empty, and reread when a SELECT_COMPETITION event arrives. The title menu toggles
 * singleDimension and rebuilds the other layout through switchLiveMode. Visibility changes from
 * hiding and from the user-visible hint both feed page start and end reporting.
 */
package com.beltevio.wp.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.ComprtitionSelectActivity;
import com.beltevio.wp.adapter.FragmentTabPagerAdapter;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.event.BaseEvent;
import com.beltevio.wp.event.TextEvent;
import com.beltevio.wp.model.EventGroup;
import com.beltevio.wp.model.GameBean;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ClickUtils;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.JsUtils;
import com.beltevio.wp.tools.SafeWebViewBrige;
import com.beltevio.wp.tools.TabLayoutUtils;
import com.beltevio.wp.tools.UserInfo;
import com.beltevio.wp.view.WPViewPager;
import com.beltevio.wp.view.WPWebView;
import com.beltevio.wp.view.dragrecyclerview.ItemActionListener;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the page listener only to record the selected tab index; the other two callbacks are
 * left empty.
 */
public class MainLiveGameDataFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener {

    /**
     * Holds the native data child fragment added by showGameNativePage; its visibility is always
     * set opposite to the WebView's when a game is opened.
     */
    @BindView(R.id.fl_game_data)
    FrameLayout mainContainer;

    @BindView(R.id.main_livetabs)
    TabLayout mainLivetabs;

    /**
     * Pager for the event layout; its pages come from fragmentList and are rebuilt in full by
     * setupEventPages.
     */
    @BindView(R.id.live_viewpager)
    WPViewPager liveViewpager;

    /**
     * Horizontal game selector used in the game layout; its adapter and rows are rebuilt by
     * initGameList.
     */
    @BindView(R.id.xv_game_data_type)
    RecyclerView gameRecyclerview;

    @BindView(R.id.main_rl_tablayout)
    RelativeLayout mainRlTablayout;

    @BindView(R.id.live_line)
    View liveLine;

    @BindView(R.id.iv_main_mive_addchoiceness)
    ImageView ivMainMiveAddgame;

    /**
     * Web page shown instead of the native container when the selected game has a nonzero
     * data_h5_page.
     */
    @BindView(R.id.wb_game_data_type)
    WPWebView wbGameDataType;

    private long lastClickTime = 0;

    private AppBarLayout appBarLayout;
    private RelativeLayout refreshLayout;
    ImageView titleMenuImage;
    ImageView titleRightImage;
    private TextView titleMenuText;
    private TextView titleLeftText1;
    private TextView titleLeftText2;
    private TextView centerText;

    /**
     * Set by showGameNativePage to the transaction that swaps the native data fragment.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * After setupEventPages this points at the page for the last list entry; setUserVisibleHint
     * uses a non-null value as the sign that pages were built.
     */
    private MainLiveComprtitionDataFragment comprtitionFragment;
    /**
     * The native data fragment currently added to the container; it is replaced, never reused,
     * each time a game is opened natively.
     */
    private MainDataFragmentNew dataFragment;
    private FragmentTabPagerAdapter pagerAdapter;
    /**
     * fragmentList and fragmentTitles are parallel lists: index i of each describes tab i. Both
     * are created in onCreateView before either layout is initialized.
     */
    private List<BaseFragment> fragmentList;
    private List<String> fragmentTitles;

    /**
     * Selected event groups in tab order; tab positions index straight into this list when a
     * reselect is reported.
     */
    private List<EventGroup.DataBean.UserListBean> eventUserList;

    /**
     * Last server response; null until requestEventGroup succeeds, and passed as is to the
     * selection screen.
     */
    private EventGroup eventGroup;

    private Unbinder unbinder;

    private boolean isPendingRefresh;
    private GameTypeAdapter gameTypeAdapter;

    private List<GameBean> gameList;

    /**
     * Updated by onPageSelected with the pager position.
     */
    private int currentPageIndex;

    private long lastRequestTime = -1;

    /**
     * Starts false; after the first menu click it is true and the game list is showing, since
     * switchLiveMode receives the value from before the flip.
     */
    private boolean singleDimension;
    /**
     * Chooses which layout onCreateView and setUserVisibleHint work with; false by default, which
     * selects the event layout.
     */
    private boolean gameListMode;
    /**
     * Created in onCreateView and handed to the game RecyclerView on each initGameList call.
     */
    private LinearLayoutManager layoutManager;

    public static MainLiveGameDataFragment newInstance(){
        MainLiveGameDataFragment fragment = new MainLiveGameDataFragment();
        return fragment;
    }

    /**
     * Maps a hidden flag to reporting: not hidden starts page reporting, hidden ends it.
     * setUserVisibleHint calls it with the negated visibility flag.
     */
    private void dispatchVisibility(boolean hidden){
        if(!hidden){
            reportPageStart();
        }else{
            reportPageEnd();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility(hidden);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPageIndex = position;
    }


    /**
     * Drops all existing pages and titles, then adds one competition page per entry, built from
     * its egid and gametype and titled with its name. A new adapter is made on every call. The
     * offscreen limit equals the entry count, so with 4 entries all 4 pages are kept alive. The
     * pager is reset to the first page.
     */
    private void setupEventPages(List<EventGroup.DataBean.UserListBean> list){
        fragmentList.clear();
        fragmentTitles.clear();
        for (int i = 0 ; i < list.size() ; i++){
            comprtitionFragment = MainLiveComprtitionDataFragment.newInstanceByEgid(list.get(i).getEgid(),list.get(i).getGametype());
            fragmentList.add(comprtitionFragment);
            fragmentTitles.add(list.get(i).getName());
        }

        pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(),
                fragmentList, fragmentTitles);

        liveViewpager.setAdapter(pagerAdapter);
        liveViewpager.addOnPageChangeListener(this);
        liveViewpager.setOffscreenPageLimit(list.size());
        liveViewpager.setCurrentItem(0);
    }

    /**
     * Attaches a touch-based click handler to the game list; it reads gameList and gameTypeAdapter
     * when tapped, so both must be set by initGameList first.
     */
    private void bindGameClicks(){
        gameRecyclerview.addOnItemTouchListener(new ItemActionListener(gameRecyclerview){

            @Override
            public void onItemClick(final RecyclerView.ViewHolder holder) {
                // The click is reported with the tapped game's id only while the game layout is
                // active.
                if(singleDimension){
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                        put("path", "data");
                        put("slot_id", "Single_dimension_gametype");
                        put("gametype", gameList.get(holder.getPosition()).getId() + "");
                    }});
                }

                // Every bean stores the same selected position, and the adapter highlights the row
                // whose own position matches. Tapping row 2 sets 2 on all beans, so only row 2 is
                // drawn in the highlight color.
                for(int i=0; i<gameList.size(); i++){
                    gameList.get(i).setSelectPosition(holder.getPosition());
                }

                gameTypeAdapter.notifyDataSetChanged();

                // A data_h5_page of 0 opens the native fragment for that position; any other value
                // loads the web page for the game's id.
                if(gameList.get(holder.getPosition()).getData_h5_page() == 0){
                    showGameNativePage(holder.getPosition());
                }else{
                    loadGameWebPage(gameList.get(holder.getPosition()).getId());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {

            }
        });
    }

    /**
     * Fills eventUserList either from the stored JSON selection or by requesting the server. The
     * request is asynchronous, so setupEventPages below first builds no pages, and the success
     * callback rebuilds them once data arrives.
     */
    private void initEventView(){
        if(eventUserList == null){
            eventUserList = new ArrayList<>();
        }else{
            eventUserList.clear();
        }

        // An empty string or an empty JSON array both count as no stored selection.
        if(GlobalKvStore.getInstance().getComprtitionSelect().equals("") || GlobalKvStore.getInstance().getComprtitionSelect().equals("[]")){
            requestEventGroup();
        }else{
            String selectJson = GlobalKvStore.getInstance().getComprtitionSelect();
            // The TypeToken keeps the generic element type so Gson builds UserListBean entries
            // rather than maps.
            Type type = new TypeToken<LinkedList<EventGroup.DataBean.UserListBean>>(){}.getType();
            LinkedList<EventGroup.DataBean.UserListBean> temp = new Gson().fromJson(selectJson,type);
            for (EventGroup.DataBean.UserListBean bean : temp) {
                eventUserList.add(bean);
            }
        }

        // Configures the shared title bar for this screen: a text menu instead of the image, a
        // center title, and a label that follows singleDimension.
        titleLeftText1.setTextColor(Color.parseColor("#5C000000"));
        titleLeftText2.setTextColor(Color.parseColor("#DE000000"));
        centerText.setText("赛事数据");
        centerText.setVisibility(View.VISIBLE);
        titleMenuImage.setVisibility(View.GONE);
        titleMenuText.setVisibility(View.VISIBLE);
        if(singleDimension) {
            titleMenuText.setText("单维度");
        }else {
            titleMenuText.setText("多维度");
        }
        titleRightImage.setVisibility(View.GONE);
        // Existing tab listeners are cleared first, so repeated initialization does not stack
        // reselect handlers.
        mainLivetabs.clearOnTabSelectedListeners();
        TabLayoutUtils.reflex(mainLivetabs);
        // Links the tabs to the pager so tabs follow the pager's adapter.
        mainLivetabs.setupWithViewPager(liveViewpager);
        mainLivetabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only reselecting the current tab is reported, using the egid at the same index
                // in eventUserList.
                final int index = tab.getPosition();
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                    put("path", "data");
                    put("slot_id", "dimensional_Event_click");
                    put("egid", eventUserList.get(index).getEgid());
                }});
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Builds pages from whatever the list holds now, which is empty while a server request is
        // still pending.
        setupEventPages(eventUserList);
    }

    /**
     * Rebuilds gameList from the game manager, keeping games with both hasdata and isfollow equal
     * to 1. It then installs a new adapter over that list.
     */
    private void initGameList(){

        // Requires onCreateView to have created layoutManager.
        gameRecyclerview.setLayoutManager(layoutManager);
        if(gameList == null){
            gameList = new ArrayList<>();
        }else{
            gameList.clear();
        }
        List<GameBean> gameBeans = GameManager.getInstance(getActivity()).getGamelists();
        for(GameBean gameBean :gameBeans){
            if(gameBean.getHasdata() == 1 && gameBean.getIsfollow() == 1){
                gameList.add(gameBean);
            }
        }

        // With no followed games that have data, the games with ids 2 and 6 are used instead.
        if(gameList.isEmpty()){
            List<GameBean> gamelists = GameManager.getInstance(getActivity()).getGamelists();
            // Walking from the end reverses their order: if id 2 sits before id 6 in the manager's
            // list, gameList becomes [6, 2].
            for(int i = gamelists.size() - 1; i>=0 ; i--){
                if(gamelists.get(i).getId() == 2 || gamelists.get(i).getId() == 6){
                    gameList.add(gamelists.get(i));
                }
            }
        }

        gameRecyclerview.setVisibility(View.VISIBLE);
        gameTypeAdapter = new GameTypeAdapter(getActivity(),gameList);
        gameRecyclerview.setAdapter(gameTypeAdapter);

        // 无游戏类型数据
        if(gameList.size() == 0){
            wbGameDataType.setVisibility(View.GONE);
            mainContainer.setVisibility(View.GONE);
            gameRecyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the WebView in place of the native container and sets its options on every call,
     * enabling JavaScript, DOM storage, database and app cache while turning off saved passwords
     * and form data.
     */
    private void loadGameWebPage(int gameType){
        wbGameDataType.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);
        wbGameDataType.getSettings().setJavaScriptEnabled(true);
        wbGameDataType.getSettings().setAllowContentAccess(true);
        wbGameDataType.getSettings().setDatabaseEnabled(true);
        wbGameDataType.getSettings().setDomStorageEnabled(true);
        wbGameDataType.getSettings().setAppCacheEnabled(true);
        wbGameDataType.getSettings().setAppCachePath("/data/data/com.beltevio.wp/cache/h5/");
        wbGameDataType.getSettings().setSavePassword(false);
        wbGameDataType.getSettings().setSaveFormData(false);
        wbGameDataType.getSettings().setUseWideViewPort(true);
        // Installs a chrome client built with the name "JsUtils" and the JsUtils class for the
        // page's script calls.
        SafeWebViewBrige.SafeWebChromeClient mWebChromeClient = new SafeWebViewBrige.SafeWebChromeClient(
                "JsUtils", JsUtils.class);
        wbGameDataType.setWebChromeClient(mWebChromeClient);
        // The URL is built from the shared request parameters plus the chosen game type.
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("gametype", gameType);
        String url = BaseRequest.buildUrl("c=App_Stat&m=dataListPage", params,
                null);
        wbGameDataType.loadUrl(url);
    }


    /**
     * Swaps to the native container and replaces the data fragment for the game at this position.
     * It goes through the activity's fragment manager, not the child one, tagging the fragment
     * with its simple class name.
     */
    private void showGameNativePage(int position){
        wbGameDataType.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        fragmentTransaction = getActivity().getSupportFragmentManager()
                .beginTransaction();
        if (dataFragment != null) {
            Fragment fragment = getActivity().getSupportFragmentManager()
                    .findFragmentByTag(dataFragment.getClass().getSimpleName());

            // The old fragment is removed only when the tag lookup returns that exact instance, so
            // a different fragment under the same tag is left in place.
            if (fragment == dataFragment) {
                fragmentTransaction.remove(fragment);
            }
        }
        // The new fragment is keyed by the game's key; the other arguments are fixed for every
        // game.
        dataFragment = MainDataFragmentNew.createWithFlag(
                -1, -1, "", 0 , gameList.get(position).getKey() ,true);
        fragmentTransaction.add(R.id.fl_game_data,
                dataFragment, dataFragment
                        .getClass().getSimpleName());
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state,
        // instead of throwing; the change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fetches the user's event groups, tagged with this fragment. The success handler stores the
     * response, then rebuilds the selection and the pages.
     */
    private void requestEventGroup(){
        HashMap<String, Object> params = BaseRequest.getCommonParams();
        params.put("uid", UserInfo.getUserId());

        String url = BaseRequest.buildUrl("c=App_Event&m=eventGroup",params,null);
        HttpClient2.newRequest(url).tag(this).execute(new JsonCallback<EventGroup>(){
            @Override
            public void onSuccess(EventGroup eventGroup, Call call, Response response) {
                // Kept so the add button can pass the full group to the selection screen.
                MainLiveGameDataFragment.this.eventGroup = eventGroup;
                eventUserList.clear();
                fragmentTitles.clear();
                // The user list is filtered and saved only when nothing was stored before ("" or "[]").
                if(GlobalKvStore.getInstance().getComprtitionSelect().equals("") || GlobalKvStore.getInstance().getComprtitionSelect().equals("[]")){
                // First pass keeps only entries whose gametype string is "2" or "6".
                ArrayList<EventGroup.DataBean.UserListBean> arrayList = new ArrayList<>();
                for(int i = 0; i < eventGroup.getData().getUser_list().size(); i++) {
                    if ((eventGroup.getData().getUser_list().get(i).getGametype()).equals("2")||(eventGroup.getData().getUser_list().get(i).getGametype()).equals("6")) {
                        arrayList.add(eventGroup.getData().getUser_list().get(i));
                    }
                }

                    // Collects which of game ids 2 and 6 the user follows.
                    List<GameBean> lists = GameManager.getInstance(MainLiveGameDataFragment.this.getActivity()).getGamelists();
                    ArrayList<Integer> gameTypes = new ArrayList<>();
                    ArrayList<String> eventList = new ArrayList<>();
                    for(EventGroup.DataBean.UserListBean bean : arrayList){
                        eventList.add(bean.getEgid());
                    }
                    for(int i = 0; i < lists.size(); i++) {
                        int id = lists.get(i).getId();
                        if ((id == 2 || id == 6)&&lists.get(i).getIsfollow() == 1) {
                            gameTypes.add(id);
                        }
                    }

                    // Keeps entries whose gametype is a followed id. If the user follows only 6,
                    // entries typed "2", "6", "6" reduce to the two "6" entries.
                    ArrayList<EventGroup.DataBean.UserListBean> userListBeans = new ArrayList<>();
                    for(EventGroup.DataBean.UserListBean bean : arrayList){
                        if(gameTypes.contains(Integer.valueOf(bean.getGametype()))){
                            userListBeans.add(bean);
                        }
                    }
                    // With neither game followed, every filtered entry is kept, since eventList
                    // holds the egid of each of them.
                    if(gameTypes.isEmpty()){
                        for(EventGroup.DataBean.UserListBean bean : arrayList){
                            if(eventList.contains(bean.getEgid())){
                                userListBeans.add(bean);
                            }
                        }
                    }

                for(EventGroup.DataBean.UserListBean bean : userListBeans){
                        eventUserList.add(bean);
                    fragmentTitles.add(bean.getName());
                }
                    // A non-empty result is saved as JSON; an empty one is saved as "", which the
                    // next initEventView reads as nothing stored and answers with a fresh request.
                    if(eventUserList.size() > 0){
                        GlobalKvStore.getInstance().setComprtitionSelect(new Gson().toJson(eventUserList));
                    }else{
                        GlobalKvStore.getInstance().setComprtitionSelect("");
                    }
                }
                // Pages are rebuilt from eventUserList after every successful response.
                setupEventPages(eventUserList);
            }

            // Errors only go to the base callback; the lists and pages stay as they were.
            @Override
            public void onBLError(int errCode, int operationId, String errorMsg) {
                super.onBLError(errCode, operationId, errorMsg);
            }
        });
    }
    /**
     * Order matters here: views are bound and title views looked up before initEventView writes to
     * them, and the lists and layout manager exist before either layout is initialized.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setTitle("data",false);
        View view = View.inflate(getActivity(), R.layout.fragment_game_data, null);
        unbinder = ButterKnife.bind(this,view);
        // This registration is paired with the unregister in onDestroyView. Keep both, or events
        // keep reaching a fragment whose views are unbound.
        EventBus.getDefault().register(this);

        // Created here rather than at declaration, and both init paths clear them, so they must
        // exist first.
        fragmentList = new ArrayList<>();
        fragmentTitles = new ArrayList<>();

        // Horizontal manager for the game list. An IndexOutOfBoundsException raised during layout
        // is caught and ignored, so such a layout pass does not crash the screen.
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch ( IndexOutOfBoundsException e ) {
                }
            }
        };

        appBarLayout = (AppBarLayout)view.findViewById(R.id.appbarlayout);
        titleMenuImage = (ImageView)view.findViewById(R.id.title_bar_image_menu);
        titleRightImage = (ImageView)view.findViewById(R.id.title_bar_image_right1);
        titleMenuText = (TextView)view.findViewById(R.id.title_bar_text_menu);
        refreshLayout = (RelativeLayout) view.findViewById(R.id.layout_refresh);
        titleLeftText1 = (TextView)view.findViewById(R.id.titlebar_text_left1);
        titleLeftText2 = (TextView)view.findViewById(R.id.titlebar_text_left2);
        centerText = (TextView)view.findViewById(R.id.center_text);
        // Both alternative title bar layouts are hidden; only the bar configured by initEventView
        // stays visible.
        view.findViewById(R.id.title_bar_layout2).setVisibility(View.GONE);
        view.findViewById(R.id.title_bar_layout1).setVisibility(View.GONE);
        if(gameListMode){
            initGameList();
        }else {
            initEventView();
        }

        // Bound once per created view, whichever layout is active.
        bindGameClicks();

        // Starts page reporting as soon as the view exists, before any visibility callback.
        reportPageStart();

        return view;
    }

    /**
     * Handles the title menu toggle, the search entry and the add-event button.
     */
    @OnClick({R.id.title_bar_text_menu, R.id.layout_refresh,
            R.id.iv_main_mive_addchoiceness})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_text_menu:
                // The old value is passed before the flip: false shows the game layout and leaves
                // singleDimension true; true shows the event layout and leaves it false.
                switchLiveMode(singleDimension);
                singleDimension = !singleDimension;

                // The click and hot-tag reports use different slot ids for each direction of the
                // toggle, and the label is updated to match.
                if(singleDimension){
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                        put("path", "data");
                        put("slot_id", "dimensional_main");
                    }});
                    ReportService.reportHotTag(getContext(), new HashMap<String, String>() {{
                        put("path", "data");
                        put("slot_id", "Single_dimension");
                    }});
                    titleMenuText.setText("单维度");
                }else {
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                        put("path", "data");
                        put("slot_id", "Single_dimension_main");
                    }});
                    ReportService.reportHotTag(getContext(), new HashMap<String, String>() {{
                        put("path", "data");
                        put("slot_id", "dimensional_main");
                    }});
                    titleMenuText.setText("多维度");
                }
                break;
            case R.id.layout_refresh:
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                    put("path", "data");
                    put("slot_id", "search");
                }});
                // A "type" argument of 3 picks the first source name; any other value, or no
                // arguments, picks the second.
                ActivityLauncher.startSearchActivity(getActivity(), 0,
                        getArguments() != null && getArguments().getInt("type", 0) == 3 ? "MainData.Jishukong" : "MainData.DataLibrary", "");
                break;
            case R.id.iv_main_mive_addchoiceness:
                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {{
                    put("path", "data");
                    put("slot_id", "dimensional_addEvent");
                }});
                // Opening the selection screen is skipped for a fast repeated tap on the same
                // button.
                if(!ClickUtils.isFastDoubleClick(R.id.iv_main_mive_addchoiceness)){
                    ComprtitionSelectActivity.start(getActivity(),eventGroup);
                }
                break;

        }
    }

    /**
     * Loads content when the fragment becomes visible, then reports visibility.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(gameListMode){
                // Game layout: if the first game opens natively, a fragment is added only when
                // none exists yet; the early return also skips the reporting below.
                if(gameList != null && gameList.get(0).getData_h5_page() == 0) {
                    if (dataFragment != null) {
                        return;
                    }
                    showGameNativePage(0);
                }else{
                    // The web page is loaded again only when the WebView reports a non-null, empty
                    // URL.
                    if(wbGameDataType.getUrl() != null && wbGameDataType.getUrl().equals("") ){
                        loadGameWebPage(gameList.get(0).getId());
                    }
                }

                VideoDownloadService.startPvForTag(getContext(), "MatchStat");
            }else{
                // Event layout: the current pager page is asked to load once pages have been
                // built.
                if(comprtitionFragment != null){
                    ((MainLiveComprtitionDataFragment)fragmentList.get(liveViewpager.getCurrentItem())).loadDataIfNeeded();
                }
            }

        }
        // Passes the inverted flag, so becoming visible starts reporting and becoming hidden ends
        // it.
        dispatchVisibility(!isVisibleToUser);
    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {
    }

    /**
     * Unbinds the ButterKnife views and unregisters from EventBus, matching the bind and register
     * in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(unbinder != null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread and acts on SELECT_COMPETITION events. It rebuilds the tabs from the
     * stored selection JSON; when the store holds "", the lists stay empty and the pager gets no
     * pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListChanged(TextEvent event){
        if(!event.getValue().equals(BaseEvent.SELECT_GAME_FRAGMENT)
                && event.getValue().equals(BaseEvent.SELECT_COMPETITION)){
                eventUserList.clear();
                fragmentTitles.clear();
                if(!GlobalKvStore.getInstance().getComprtitionSelect().equals("")){
                    String selectJson = GlobalKvStore.getInstance().getComprtitionSelect();
                    if(selectJson.equals("")){
                        initGameList();
                        return;
                    }else{
                        Type type = new TypeToken<LinkedList<EventGroup.DataBean.UserListBean>>(){}.getType();
                        LinkedList<EventGroup.DataBean.UserListBean> temp = new Gson().fromJson(selectJson,type);
                        for (EventGroup.DataBean.UserListBean bean : temp) {
                            eventUserList.add(bean);
                            fragmentTitles.add(bean.getName());
                        }
                    }
                }
                setupEventPages(eventUserList);
                // After the rebuild the pager sits on page 0, so that page is asked to load its
                // data.
                if(fragmentList.size()>0) {
                    ((MainLiveComprtitionDataFragment) fragmentList.get(0)).loadDataIfNeeded();
                }
            }
    }

    /**
     * On the refresh event, reloads whichever layout singleDimension says is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchTagListChanged(BaseEvent event) {
        if(event.getValue().equals("REFRESH_GAME_MATCH_TAG_LIST")) {
            if(singleDimension){
                initGameList();
            }else{
                initEventView();
            }
        }
    }

    /**
     * false shows the game list and opens the first game natively if any exist; true shows the
     * tabs, rebuilds them, and marks the first page visible and loading. Returns without changes
     * while the views are not bound.
     */
    public void switchLiveMode(boolean isLiveMode){
        if(liveViewpager == null)
        {
            return;
        }
        if(!isLiveMode) {
            liveViewpager.setVisibility(View.GONE);
            mainRlTablayout.setVisibility(View.GONE);
            liveLine.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            gameRecyclerview.setVisibility(View.VISIBLE);
            initGameList();
            // The first game is opened natively whatever its data_h5_page value.
            if(!gameList.isEmpty()) {
                showGameNativePage(0);
            }
        }else{
            liveViewpager.setVisibility(View.VISIBLE);
            mainRlTablayout.setVisibility(View.VISIBLE);
            liveLine.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            gameRecyclerview.setVisibility(View.GONE);
            initEventView();
            if(fragmentList != null && fragmentList.size() != 0) {
                ((MainLiveComprtitionDataFragment)fragmentList.get(0)).setVisibleToUser(true);
                ((MainLiveComprtitionDataFragment)fragmentList.get(0)).loadDataIfNeeded();
            }
        }
    }

    /**
     * Row adapter for the game selector. It shows game beans when given them, otherwise event
     * users; only the game constructor is used here.
     */
    private class GameTypeAdapter extends RecyclerView.Adapter<GameTypeAdapter.GameTypeViewHolder>{

        List<GameBean> gameBeans;
        List<EventGroup.DataBean.UserListBean> eventUsers;
        LayoutInflater inflater;
        Activity activity;

        public GameTypeAdapter(Activity activity , List<GameBean> gameBeans) {
            this.gameBeans = gameBeans;
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        public GameTypeAdapter(Activity activity , List<EventGroup.DataBean.UserListBean> eventUsers, boolean forEvents) {
            this.eventUsers = eventUsers;
            this.activity = activity;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public GameTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return new GameTypeViewHolder(inflater.inflate(R.layout.xv_item_game_type,parent,false));
        }

        @Override
        public void onBindViewHolder(GameTypeViewHolder holder, int position) {
            // A row is highlighted when its bean's stored select position equals the row's
            // position. Other rows get black text and a transparent underline.
            if(gameBeans != null){
                holder.nameText.setText(gameBeans.get(position).getName());
                if(gameBeans.get(position).getSelectPosition() == position){
                    holder.nameText.setTextColor(Color.parseColor("#FFFA4531"));
                    holder.redLine.setBackgroundColor(Color.parseColor("#FFFA4531"));
                }else{
                    holder.nameText.setTextColor(Color.parseColor("#000000"));
                    holder.redLine.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }else{
                holder.nameText.setText(eventUsers.get(position).getName());
                if(eventUsers.get(position).getSelectPosition() == position){
                    holder.nameText.setTextColor(Color.parseColor("#FFFA4531"));
                    holder.redLine.setBackgroundColor(Color.parseColor("#FFFA4531"));
                }else{
                    holder.nameText.setTextColor(Color.parseColor("#000000"));
                    holder.redLine.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts game beans when present, otherwise event users, matching the source that
            // onBindViewHolder reads.
            return gameBeans == null ? eventUsers.size() : gameBeans.size();
        }

        /**
         * Caches the name text and underline view of each row.
         */
        class GameTypeViewHolder extends RecyclerView.ViewHolder{
            TextView nameText;
            View redLine;

            public GameTypeViewHolder(View itemView) {
                super(itemView);
                nameText = (TextView)itemView.findViewById(R.id.tv_xv_item_game_name);
                redLine = itemView.findViewById(R.id.v_xv_item_red);
            }
        }
    }
}
