/*
 * Shows a paged article feed for one game channel, or for the recommend channel when the "gm"
 * argument is empty, under a header that holds a banner carousel, tool shortcuts and an ad banner.
 * onCreateView wires up the list and starts fetchAdArticles; onRetry loads page 1 through
 * refreshCallback into bindData, which rebuilds the adapter, and scrolling loads later pages
 * through loadMoreCallback into appendArticles. Server ad articles and SDK native express ads are
 * spliced into the list, the SDK ads at the slot indexes held in adPositions. viewPositionMap
 * records where each ad view went so the click and close callbacks can remove it. Which ad SDK is
 * asked, and whose views are placed, depends on whether three runtime permissions are all granted.
 */
package com.beltevio.wp.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.HorzontalRecyclerView;
import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.AdActivity;
import com.beltevio.wp.activity.PubgMapActivity;
import com.beltevio.wp.activity.VideoDetailActivity;
import com.beltevio.wp.activity.WebActivity;
import com.beltevio.wp.activity.WebShareActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.adapter.BBSArticalAdapter;
import com.beltevio.wp.adapter.BannerPagerAdapter;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.ArticleItemDao;
import com.beltevio.wp.model.MainBBSArticalModel;
import com.beltevio.wp.request.BBSArticleRequest;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.AdIdUtil;
import com.beltevio.wp.tools.ApkDownloadManager;
import com.beltevio.wp.tools.DoubleClickDetector;
import com.beltevio.wp.tools.GameManager;
import com.beltevio.wp.tools.UrlJumpUtil;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.umeng.push.PendingPushHelper;
import com.beltevio.wp.view.banner.BaseBannerAdapter;
import com.beltevio.wp.view.banner.BannerAdapter;
import com.beltevio.wp.view.banner.BannerView;
import com.beltevio.wp.view.xrecyclerview.XRecyclerView;

import network.http.request.callback.ResultCallback;
import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import app.location.ImageLoader;
import app.location.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import okhttp3.Call;
import okhttp3.Response;

/**
 * The fragment is the listener for its own article adapter, the banner, the double-click detector
 * and both ad SDKs, so all these callbacks arrive here and share its fields. They assume
 * onCreateView has already set up the views, adPositions and adArticleList.
 */
public class MainBBSFragmentOld extends BaseFragment implements ImageLoader.FragmentView,
        BBSArticalAdapter.OnItemActionListener, BannerPagerAdapter.OnBannerClickListener,
        DoubleClickDetector.DoubleClickListener,
        NativeExpressAD.NativeExpressADListener, TTAdNative.NativeExpressAdListener {

    /**
     * Created on first use by onRetry or loadNextPage and reused for both first-page and next-page
     * requests; each call passes the callback that handles its result.
     */
    private BBSArticleRequest requestManager;

    /**
     * Stores the channel key under "gm", which onCreateView reads back. An empty value selects the
     * recommend channel, the only channel for which fetchAdArticles requests ad articles.
     */
    public static MainBBSFragmentOld newInstance(String gm) {
        MainBBSFragmentOld fragment=new MainBBSFragmentOld();
        Bundle b=new Bundle();
        b.putString("gm",gm);
        fragment.setArguments(b);
        return fragment;
    }

    private List<MainBBSArticalModel.DataBean.BannerListBean> bannerList;
    private int currentBannerIndex;
    private HorzontalRecyclerView funcRecyclerView;
    private View funcDividerView;
    private int adRequestCount;
    private int adCount=0;


    /**
     * Yields "recommend" for a null or empty gameMode, else the channel key itself;
     * onHiddenChanged uses it as the slot id for the hot-tag report.
     */
    private String getSlotName() {
        return TextUtils.isEmpty(gameMode)?"recommend":gameMode;
    }

    @Override
    protected void onBackAction() {

    }


    /**
     * Requests the page named by pageNumber, which bindData resets to 2 and appendArticles
     * advances. A failed request leaves pageNumber unchanged, so the next scroll to the bottom
     * asks for the same page again.
     */
    private void loadNextPage() {
        if (requestManager==null)
            requestManager= RequestFactory.getInstance().createBBSArticleRequest(false,false);
        HashMap<String,Object> params=new HashMap<>();
        params.put("gm",gameMode);
        params.put("perpage",20);
        params.put("page",pageNumber);
        requestManager.execute(params,loadMoreCallback);
    }

    @Override
    public void onError(int errorCode, String errmsg) {

    }



    /**
     * Reloads page 1 of the channel and sends the result to refreshCallback, which rebinds the
     * whole list. needsLoadingView is set in onCreateView, so once the view exists every retry
     * shows the loading dialog first.
     */
    @Override
    protected void onRetry() {
        if (needsLoadingView)
            showLoadingDialog("",R.id.main_container);
        if (requestManager==null){
            requestManager= RequestFactory.getInstance().createBBSArticleRequest(false,false);
        }
        HashMap<String,Object> params=new HashMap<>();
        params.put("gm",gameMode!=null?gameMode:"");
        params.put("perpage",PAGE_SIZE);
        params.put("page",FIRST_PAGE);
        requestManager.execute(params,refreshCallback);
    }

    /**
     * isAutoRefresh is raised only for the duration of the onRefresh call, so onRefresh can tell
     * this visibility-triggered path apart; it reloads only while no model has been loaded.
     */
    @Override
    protected void onVisibleRefresh() {
        isAutoRefresh=true;
        onRefresh();
        isAutoRefresh=false;
    }

    /**
     * Removes the clicked ad from the list at the position recorded when it was inserted, then
     * reports the click with that position. Without an adapter the reported position stays 0.
     * Example: an ad placed at slot 12 is removed from index 12 and reported with position "12".
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        Logger2.debug("TTAD","onADClicked-"+nativeExpressADView.toString());
        int viewPos=0;
        if (articleAdapter!=null){
            viewPos=viewPositionMap.get(nativeExpressADView);
            articleAdapter.removeItem(viewPos,nativeExpressADView);
        }
        final String viewPosStr=String.valueOf(viewPos);
        ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
            {
                put("path","pgc");
                put("slot_id",TextUtils.isEmpty(gameMode)?"recommend_list":(gameMode+"_list"));
                put("adid","101260218");
                put("position",viewPosStr);
                put("source","gdt");
            }
        });
        Logger2.info(" ----  on ad click "+viewPos);
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        Logger2.debug(nativeExpressADView.toString());
    }

    /**
     * Treats the user closing an ad like a click: the ad item is removed at its recorded position,
     * and the close is reported under a slot id ending in "_list_close_ad".
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        Logger2.debug("TTAD","onADClosed-"+nativeExpressADView.toString());
        int viewPos=0;
        if (articleAdapter!=null){
            viewPos=viewPositionMap.get(nativeExpressADView);
            articleAdapter.removeItem(viewPos,nativeExpressADView);
        }
        final String viewPosStr=String.valueOf(viewPos);
        ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
            {
                put("path","pgc");
                put("slot_id",TextUtils.isEmpty(gameMode)?"recommend_list_close_ad":(gameMode+"_list_close_ad"));
                put("adid","101260218");
                put("position",viewPosStr);
                put("source","gdt");
            }
        });
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        Logger2.debug("TTAD","onADExposure-"+nativeExpressADView.toString());
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        Logger2.debug(nativeExpressADView.toString());
    }

    /**
     * Called when the NativeExpressAD request returns. Ad i goes to the list index parsed from
     * adPositions.get(i), but only when that index is inside the current adapter. Ads outside it,
     * or all of them if no adapter exists yet, stay in gdtAdViews for bindData or appendArticles
     * to place later. Example: with slots 5, 12 and 19 and an adapter of 15 items, the first two
     * ads are inserted and the third waits.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        //广点通广告
        gdtAdViews=list;
        for(int i=0;i<gdtAdViews.size();i++){
            int viewPos= Integer.parseInt(adPositions.get(i));
            if (articleAdapter!=null){
                if (viewPos<articleAdapter.getItemCount()){
                    NativeExpressADView adView=gdtAdViews.get(i);
                    viewPositionMap.put(adView,viewPos);
                    articleAdapter.insertItem(viewPos,gdtAdViews.get(i));
                }
            }
        }

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        Logger2.debug(nativeExpressADView.toString());
    }

    /**
     * Runs on a double tap found by DoubleClickDetector and smooth-scrolls the list back to
     * adapter position 1.
     */
    @Override
    public void onDoubleClicked() {
        recyclerView.smoothScrollToPosition(1);
    }


    /**
     * Image loader callback; the view handed back is cast to ImageView, so loads must be started
     * for image views.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ((ImageView)view).setImageBitmap(loadedImage);
    }

    /**
     * Counterpart of onADLoaded for TTAdNative results. The same slot rule applies, but the map
     * key is the ad's express view, because the ad object itself is not a View.
     */
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        ttAdViews=list;
        for(int i=0;i<ttAdViews.size();i++){
            int viewPos= Integer.parseInt(adPositions.get(i));
            if (articleAdapter!=null){
                if (viewPos<articleAdapter.getItemCount()){
                    TTNativeExpressAd ad=ttAdViews.get(i);
                    viewPositionMap.put(ad.getExpressAdView(),viewPos);
                    articleAdapter.insertItem(viewPos,ttAdViews.get(i));
                }
            }
        }
    }

    /**
     * Clearing the slots leaves the placement loops nothing to index, and a later loadAd would ask
     * for zero ads.
     */
    @Override
    public void onNoAD(AdError adError) {
        adPositions.clear();
    }

    /**
     * Reloads only when called from onVisibleRefresh while articleModel is null, as before the
     * first load or after clearCache. Pull-to-refresh never reaches this method; the loading
     * listener calls onRetry directly.
     */
    public void onRefresh() {
        if (isAutoRefresh){
            if (articleModel==null)
                onRetry();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        Logger2.debug("TTAD","onRenderFail-"+nativeExpressADView.toString());
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        Logger2.debug("TTAD","onRenderSuccess-"+nativeExpressADView.toString());
    }

    /**
     * Size of one page and number of the first page. onRetry sends both, and loadNextPage sends
     * the same page size as a literal.
     */
    private static final int PAGE_SIZE = 20;
    private static final int TIMEOUT_MS = 5000;
    private static final int FIRST_PAGE = 1;


    private int lastLoadedIndex;
    private BBSArticalAdapter articleAdapter;
    /**
     * Next page to request. It starts at 2 because onRetry fetches FIRST_PAGE; bindData resets it
     * to 2 and appendArticles increments it.
     */
    private int pageNumber=2;
    /**
     * bindData points this at content.getData().getList(), so an insertion through either
     * reference changes the same list.
     */
    private List<MainBBSArticalModel.DataBean.ArticleListBean> articleList;
    private List<MainBBSArticalModel.DataBean.FuncConfBean> funcConfList;
    private BannerAdapter bannerAdapter;
    /**
     * List positions, stored as decimal strings, where SDK ads go; the i-th returned ad takes the
     * i-th entry. onCreateView fills it, fetchAdArticles removes slots taken by server ads, and
     * onNoAD clears it.
     */
    private ArrayList<String> adPositions;
    private NativeExpressAD nativeExpressAd;
    /**
     * The last ad batch from each SDK, kept so that bindData and appendArticles can place the ads
     * again when the list is rebuilt or grows.
     */
    private List<NativeExpressADView> gdtAdViews;
    private List<com.bytedance.sdk.openadsdk.TTNativeExpressAd> ttAdViews;
    private Handler handler;
    /**
     * Copied from the server's end flag for each page; once it is true, load-more only stops the
     * spinner.
     */
    private boolean isListEnd;
    BroadcastReceiver tabReselectReceiver;
    
    LinearLayoutManager layoutManager;
    private XRecyclerView recyclerView;
    private View headerView;
    private BannerView bannerView;
    private RelativeLayout bannerLayout;
    private RelativeLayout placeholderLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout emptyLayout;
    private int scrollState;
    private LinearLayout funcContainer;
    private String gameMode;
    private View[] tabViews;
    private boolean needsLoadingView;


    /**
     * The last bound model; null means nothing has loaded yet, which onRefresh and onResume test.
     * After a failed refresh it holds a fallback model built from the cache.
     */
    private MainBBSArticalModel articleModel;
    /**
     * Handed to each new adapter; pull-to-refresh empties it before reloading.
     */
    private List<Integer> pinnedIds;
    private List<Integer> hiddenIds;
    private boolean isAutoRefresh;


    private int loadedCount=0;

    private View adLayout;
    private ImageView adImageView;
    private TextView adLabelText;

    /**
     * Ad articles from fetchAdArticles. The list is empty until that request succeeds, and it
     * stays empty on channels other than recommend. Each entry of type 1 or 2 is inserted at its
     * own absolute position with item type 5.
     */
    private List<MainBBSArticalModel.DataBean.ArticleListBean> adArticleList;
    /**
     * Maps each inserted SDK ad view to the list index it was inserted at. It is handed to the
     * adapter through setViewPositions, and the click and close callbacks read it to remove the
     * ad.
     */
    private HashMap<View, Integer> viewPositionMap=new HashMap<>();

    /**
     * Rebuilds the tool row from scratch. When an earlier non-empty list exists, its views are
     * removed and the list is cleared first, so repeated binds do not stack items. Each item gets
     * weight 1 so the row is split evenly, and its click handler captures its index into
     * funcConfList.
     */
    private void updateFuncConf(List<MainBBSArticalModel.DataBean.FuncConfBean> funcBeans){

        if (funcConfList==null||funcConfList.size()==0){
            funcConfList=new ArrayList<>();
        }else{
            funcContainer.removeAllViews();
            funcConfList.clear();
        }
        funcConfList.addAll(funcBeans);

        for(int i=0;i<funcConfList.size();i++){
            View child= View.inflate(getActivity(),R.layout.main_bbs_game_utils_item,null);
            LinearLayout item= (LinearLayout) child.findViewById(R.id.ll_game_utils_item);
            LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
            item.setLayoutParams(itemParams);
            ImageView iconImage=(ImageView)child.findViewById(R.id.iv_game_utils_icon);
            TextView title=(TextView)child.findViewById(R.id.tv_game_utils_name);
            title.setText(funcConfList.get(i).getName());
            GlideImageLoader.getInstance().loadImage(funcConfList.get(i).getIcon(),iconImage);
            final int position=i;
            child.setOnClickListener(v->onFuncClicked(funcConfList.get(position)));
            funcContainer.addView(child);
        }
    }

    /**
     * Callback for next-page requests. loadMoreComplete runs before the context check, so the
     * footer spinner stops even after the fragment has detached. The try block keeps a malformed
     * page from throwing out of the callback.
     */
    ResultCallback<MainBBSArticalModel> loadMoreCallback=new ResultCallback<MainBBSArticalModel>() {
        @Override
        public void onProgressUpdate(MainBBSArticalModel content, boolean isHistory) {

        }

        @Override
        public void onSucceed(MainBBSArticalModel content, boolean isHistory) {

            if (content!=null){
                try{
                    recyclerView.loadMoreComplete();
                    if (getContext()==null)
                        return;
                    appendArticles(content);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }

        @Override
        public void onFailed(String errorMessage) {
            recyclerView.loadMoreComplete();
        }
    };

    /**
     * Callback for page-1 requests. Success binds the new model; failure binds the articles cached
     * by the last bind for this channel.
     */
    ResultCallback<MainBBSArticalModel> refreshCallback=new ResultCallback<MainBBSArticalModel>() {
        @Override
        public void onProgressUpdate(MainBBSArticalModel content, boolean isHistory) {

        }

        @Override
        public void onSucceed(MainBBSArticalModel content, boolean isHistory) {
            if (content!=null){
                dismissStateViews();
                articleModel=content;
                recyclerView.refreshComplete();
                if (getContext()==null)
                    return;
                bindData(content);
            }
        }

        @Override
        public void onFailed(String errorMessage) {
            dismissStateViews();
            recyclerView.refreshComplete();
            // The fallback model gets an empty banner list because bindData reads
            // getBannerList().size() without a null check. Its article list comes from the local
            // cache for gameMode.
            articleModel=new MainBBSArticalModel();
            articleModel.setData(new MainBBSArticalModel.DataBean());
            articleModel.getData().setBannerList(new ArrayList<>());
            articleModel.getData().setList(ArticleItemDao.getInstance().queryByGame(gameMode));
            if (getContext()==null)
                return;
            bindData(articleModel);
        }
    };

    /**
     * Dropping the model makes the next onVisibleRefresh load page 1 again.
     */
    public void clearCache(){
        articleModel=null;
    }



    @Override
    public void onDetach() {
        super.onDetach();

        // Undoes the registration made in onCreateView for the tab-reselect action.
        if (tabReselectReceiver!=null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(tabReselectReceiver);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the visited links and redraws, so articles opened from this list can show their
        // visited state on return; this is skipped until data has been bound.
        if (recyclerView!=null&&articleAdapter!=null){
            if (articleModel!=null){
                articleAdapter.loadVisitedUrls();
                articleAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                }
            }
        };
    }

    @Override
    public void onUrlSelected(String url) {
        if (!UrlJumpUtil.doUrlJump(getContext(),url,"pgc")){
            //如果不能跳转，则走web逻辑
            WebActivity.start(getContext(), url,"pgc");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown it reports a hot-tag event for this channel's slot.
        // Banner reporting is enabled only while the fragment is visible.
        if (!hidden){
            //上报hottag
            ReportService.reportHotTag(getContext(), new HashMap<String, String>() {
                {
                    put("path","pgc");
                    put("slot_id",getSlotName());
                }
            });
        }
        if (bannerAdapter!=null){
            bannerAdapter.setReportEnabled(!hidden);
        }
    }

    /**
     * Adds one page to the end of the list. pageNumber advances before the null check. New ad
     * articles go in only if their position falls in the newly added range. SDK ads are placed by
     * the same permission rule as loadAd, and the adapter is then told about the new rows.
     * Example: 20 items present and 20 arrive, so startPos is 20; a server ad at 30 is inserted,
     * and SDK ads for slots 26, 33 and 40 qualify while those for 5, 12 and 19 fall below
     * startPos.
     */
    private void appendArticles(MainBBSArticalModel models) {
        pageNumber++;
        if (models==null)
            return;
        isListEnd=models.getData().isIsEnd();
        int startPos=articleList.size();
        articleList.addAll((models.getData().getList()));

        // Positions are absolute indexes in the whole list, so only entries in [startPos, size)
        // belong to this page; earlier ones were inserted with earlier pages.
        for (MainBBSArticalModel.DataBean.ArticleListBean bean:adArticleList){
            if (bean.getPosition()>=startPos&&bean.getPosition()<articleList.size()){
                if (bean.getType()==1||bean.getType()==2){
                    bean.setItemtype(5);
                    articleList.add(bean.getPosition(),bean);
                }
            }
        }
        int endPos=articleList.size();


        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED){

            //广点通
            if (gdtAdViews!=null){
                for(int i=0;i<gdtAdViews.size();i++){

                    int viewPos= Integer.parseInt(adPositions.get(i));
                    if (viewPos>=startPos&&viewPos<articleList.size()){
                        NativeExpressADView adView=gdtAdViews.get(i);
                        viewPositionMap.put(adView,viewPos);
                        articleAdapter.insertItem(viewPos,gdtAdViews.get(i));
                    }
                }
            }
        }else{
            //头条adn
            if (ttAdViews!=null){
                for(int i=0;i<ttAdViews.size();i++){
                    int viewPos= Integer.parseInt(adPositions.get(i));
                    if (viewPos>=startPos&&viewPos<articleList.size()){
                        TTNativeExpressAd adView=ttAdViews.get(i);
                        viewPositionMap.put(adView.getExpressAdView(),viewPos);
                        articleAdapter.insertItem(viewPos,ttAdViews.get(i));
                    }
                }
            }
        }

        // endPos equals the list size when it was taken, so this pass adds entries only if the
        // list has grown since then.
        for (MainBBSArticalModel.DataBean.ArticleListBean bean:adArticleList){
            if (bean.getPosition()>=endPos&&bean.getPosition()<articleList.size()){
                if (bean.getType()==1||bean.getType()==2){
                    bean.setItemtype(5);
                    articleList.add(bean.getPosition(),bean);
                }
            }
        }
        articleAdapter.notifyDataSetChanged();


        // header rows come before the articles, plus one more when there is a live section
        int offset=1+1;
        if (models.getData().getLive()!=null&&models.getData().getLive().size()>0){
            offset+=1;
        }
        // Example: with startPos 20, 20 new rows and a live section, offset is 3, and 20 rows
        // starting at adapter position 23 are reported as inserted.
        articleAdapter.notifyItemRangeInserted(startPos+offset,articleList.size()-startPos);
    }

    @Override
    public void onBannerClick(final int position) {
        // Banner items flagged as ads are not reported: links containing ".apk" are downloaded,
        // and other links open in AdActivity. Other banners are reported with their id and
        // position, then opened in-app or in a WebActivity. The index refers to the banner list of
        // articleModel, the same list bindData gave the banner adapter.
        final MainBBSArticalModel.DataBean.BannerListBean bean=articleModel.getData().getBannerList().get(position);
        if (bean.getIsad() == 1) {//如果是广告
            String adlink = bean.getUrl();
            if (adlink.contains(".apk")) {
                //下载apk
                ApkDownloadManager.getInstance().download(adlink, false);
            } else {
                AdActivity.start(getContext(), adlink,"pgc");
            }
        } else {
            //上报点击
            ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                {
                    put("path","pgc");
                    put("slot_id", TextUtils.isEmpty(gameMode)?"recommend_banner":(gameMode+"_banner"));
                    put("bid",""+bean.getId());
                    put("position",""+position);
                }
            });
            MobclickAgent.onEvent(getActivity(), "BBS_RECOMMENDED_BANNER");
            //如果不是广告，则跳转
            if (!UrlJumpUtil.doUrlJump(getContext(),bean.getUrl(),"pgc")){
                WebActivity.start(getContext(), bean.getUrl(),getTitle());
            }

        }
    }

    /**
     * Replaces everything shown with a freshly loaded first page, in this order: header tools,
     * article cache, ad-article splicing, a new adapter, banners, the header ad and SDK ads. A new
     * adapter is made on every call, so no rows from earlier pages survive, but SDK ads kept from
     * an earlier load are placed again.
     */
    private void bindData(MainBBSArticalModel content) {
        if (content.getData().getFuncConf()!=null&&content.getData().getFuncConf().size()>0){
            funcContainer.setVisibility(View.VISIBLE);
            funcDividerView.setVisibility(View.VISIBLE);
            updateFuncConf(content.getData().getFuncConf());
        }else{
            funcContainer.setVisibility(View.GONE);
            funcDividerView.setVisibility(View.GONE);
        }
        //设置推荐频道新工具栏
        if (TextUtils.isEmpty(gameMode)){
            // On the recommend channel the tool grid is hidden and the horizontal tool list is
            // shown instead; the divider appears only when that list has items.
            if (content.getData().getFuncListConf() != null && content.getData().getFuncListConf().size() > 0) {
                funcContainer.setVisibility(View.GONE);
                funcRecyclerView.setVisibility(View.VISIBLE);
                funcDividerView.setVisibility(View.VISIBLE);
                setupFuncList(content.getData().getFuncListConf());
            } else {
                funcContainer.setVisibility(View.GONE);
                funcRecyclerView.setVisibility(View.VISIBLE);
                funcDividerView.setVisibility(View.GONE);
            }
        }
        articleList = content.getData().getList();
        // The cache is replaced before ad articles are spliced in, so it holds articles only;
        // refreshCallback.onFailed reads it back as the fallback list.
        ArticleItemDao.getInstance().clearAll();

        if (articleList!=null&&articleList.size()>0)
            ArticleItemDao.getInstance().saveAll(articleList,gameMode);

        isListEnd=content.getData().isIsEnd();
        // Page 1 was just bound, so the next load-more asks for page 2.
        pageNumber=2;


        // Handles the case where fetchAdArticles finished before this page arrived; if it finishes
        // later, its own callback splices the ads instead.
        for (MainBBSArticalModel.DataBean.ArticleListBean bean:adArticleList){
            if (bean.getPosition()<content.getData().getList().size()){
                if (bean.getType()==1||bean.getType()==2){
                    bean.setItemtype(5);
                    content.getData().getList().add(bean.getPosition(),bean);
                }
            }
        }

        articleAdapter =new BBSArticalAdapter(getActivity(),content,this,gameMode,pinnedIds,hiddenIds);

        recyclerView.setAdapter(articleAdapter);
        // The adapter receives the same position map that the ad placement code fills.
        articleAdapter.setViewPositions(viewPositionMap);
        if (content.getData().getBannerList().size()>0){
            bannerLayout.setVisibility(View.VISIBLE);
            bannerAdapter=new BannerAdapter(getContext());
            bannerAdapter.setChannel(gameMode);
            bannerView.setAdapter(bannerAdapter);
            bannerAdapter.setData(content.getData().getBannerList());
            bannerView.startAutoPlay();
            // Touching the banner pauses auto-play until release; a tap records the index and runs
            // onBannerClick.
            bannerAdapter.setTouchListener(new BaseBannerAdapter.BannerTouchListener<MainBBSArticalModel.DataBean.BannerListBean>() {
                @Override
                public void onPress() {
                    bannerView.stopAutoPlay();
                }

                @Override
                public void onItemClick(int position, MainBBSArticalModel.DataBean.BannerListBean data) {
                    currentBannerIndex=position;
                    onBannerClick(position);
                }

                @Override
                public void onRelease() {
                    bannerView.startAutoPlay();
                }
            });
        }else{
            bannerLayout.setVisibility(View.GONE);
        }

        // The ad label is hidden only when the server sends an ad whose isAd is 0; it stays
        // visible when no ad object is sent.
        if (content.getData().getAd()!=null&&content.getData().getAd().getIsAd()==0){
            adLabelText.setVisibility(View.GONE);
        }else{
            adLabelText.setVisibility(View.VISIBLE);
        }
        bindAdBanner(content);

        // Same permission test as loadAd, so this reads the view list of the SDK that was asked.
        // Each ad goes to its slot when the slot lies inside the article list.
        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED) {
            //广点通广告
            try {
                if (gdtAdViews != null) {
                    for (int i = 0; i < gdtAdViews.size(); i++) {
                        int viewPos = Integer.parseInt(adPositions.get(i));

                        if (viewPos < content.getData().getList().size()) {
                            NativeExpressADView adView = gdtAdViews.get(i);
                            viewPositionMap.put(adView, viewPos);
                            articleAdapter.insertItem(viewPos, gdtAdViews.get(i));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            //头条adn
            try {
                if (ttAdViews != null) {
                    for (int i = 0; i < ttAdViews.size(); i++) {
                        int viewPos = Integer.parseInt(adPositions.get(i));

                        if (viewPos < content.getData().getList().size()) {
                            TTNativeExpressAd adView = ttAdViews.get(i);
                            viewPositionMap.put(adView.getExpressAdView(), viewPos);
                            articleAdapter.insertItem(viewPos, ttAdViews.get(i));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        articleAdapter.notifyDataSetChanged();

    }

    /**
     * Horizontal tool strip for the recommend channel. Holders are made non-recyclable. The icon
     * is looked up by adapter position, while the name and badges come from the bound entity. The
     * hot and new badges show when their flag is 1.
     */
    private void setupFuncList(final List<MainBBSArticalModel.DataBean.FuncConfListBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        funcRecyclerView.setLayoutManager(manager);
        BaseQuickAdapter adapter = new BaseQuickAdapter<MainBBSArticalModel.DataBean.FuncConfListBean, BaseViewHolder>(R.layout.main_bbs_game_utils_item1, list) {

            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, MainBBSArticalModel.DataBean.FuncConfListBean entity) {
                viewHolder.setIsRecyclable(false);
                app.location.ImageLoader.getInstance().displayImage(list.get(viewHolder.getAdapterPosition()).getIcon(), (ImageView) viewHolder.getView(R.id.iv_game_utils_icon));
                viewHolder.setText(R.id.tv_game_utils_name, entity.getName());
                viewHolder.setVisible(R.id.ic_hot, entity.getIshot() == 1);
                viewHolder.setVisible(R.id.ic_new, entity.getIsNew() == 1);
            }
        };
        funcRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onFuncListClicked(list.get(position));
            }
        });
    }

    /**
     * Only tool_type 1 and 2 act. For type 1 the url is matched against six fixed alink values to
     * choose a screen; an unmatched url leaves type at -1 and nothing opens. The first game's key
     * is read up front for the rank and database screens. Type 2 opens the url in
     * WebShareActivity.
     */
    private void onFuncListClicked(MainBBSArticalModel.DataBean.FuncConfListBean bean) {
        if (bean.getTool_type() == 1) {
            int type = -1;
            List<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> gameConf = bean.getGameList();
            final String gameConfName = gameConf.get(0).getKey();
            switch (bean.getUrl()) {
                case "alink://milestone/":
                    type = 0;
                    break;
                case "alink://rankIndex/":
                    type = 1;
                    break;
                case "alink://eventLibrary/":
                    type = 2;
                    break;
                case "alink://heroLibray/":
                    type = 3;
                    break;
                case "alink://map/":
                    type = 4;
                    break;
                case "alink://database/":
                    type = 5;
                    break;
            }
            switch (type) {
                case 0://里程碑
                    ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> mileGames = new ArrayList<>();
                    mileGames.addAll(bean.getGameList());
                    ActivityLauncher.startDataMileStoneActivity(getActivity(), mileGames, getTitle());

                    // Slot ids carry the channel key as a prefix when there is one, else the bare
                    // name; the map case below uses a fixed id.
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            if (!TextUtils.isEmpty(gameMode)) {
                                put("slot_id", gameMode + "_milestone");
                            } else {
                                put("slot_id", "milestone");
                            }
                        }
                    });
                    break;
                case 1://榜单
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            if (!TextUtils.isEmpty(gameMode)) {
                                put("slot_id", gameMode + "_kr_rank");
                            } else {
                                put("slot_id", "rank");
                            }
                        }
                    });
                    // The page loads a URL built from the first game's key, while the extra URL
                    // passed is formed from apiBaseUrl and the current channel key.
                    WpWebViewActivity.start(getContext(), BaseRequest.buildUrl("c=App_Stats&m=rankIndex&gm=" + gameConfName, new HashMap<>(), new HashSet<>()),
                            "", true, AppGlobals.apiBaseUrl + "c=App_Stats&m=rankIndex&gm=" + gameMode, getTitle(), null, getTitle());
                    break;
                case 2://赛事库
                    ArrayList<MainBBSArticalModel.DataBean.FuncConfListBean.GameBean> eventGames = new ArrayList<>();
                    eventGames.addAll(bean.getGameList());
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            if (!TextUtils.isEmpty(gameMode)) {
                                put("slot_id", gameMode + "_event_database");
                            } else {
                                put("slot_id", "event_database");
                            }
                        }
                    });
                    ActivityLauncher.startEventLibraryActivity(getActivity(), eventGames, gameMode, getTitle());
                    break;
                case 3://英雄库
                    ActivityLauncher.startDatabaseActivity(getContext(), 0, 3, "", gameConfName, getTitle());
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            if (!TextUtils.isEmpty(gameMode)) {
                                put("slot_id", gameMode + "_hero_database");
                            } else {
                                put("slot_id", "hero_database");
                            }
                        }
                    });
                    break;
                case 4://地图
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path", "pgc");
                            put("slot_id", "map");
                        }
                    });
                    Intent mapIntent = new Intent(getActivity(), PubgMapActivity.class);
                    mapIntent.putExtra(BaseNewActivity.referKey, "pgc");
                    getActivity().startActivity(mapIntent);
                    break;
                case 5://百科
                    ActivityLauncher.startDatabaseActivity(getContext(), -1, -1, "", gameConfName, getTitle());
                    break;
            }
        } else if (bean.getTool_type() == 2) {
            WebShareActivity.startWebShare(getActivity(), bean.getUrl(),"MainArticleList","");
        }
    }

    /**
     * Handles the per-game tool grid by bean type 0 to 6; any other type does nothing. Type 0
     * opens the bean url in WebShareActivity and picks the report slot and page name by comparing
     * the display name with three fixed strings. Any other name opens with an empty page name and
     * sends no report. Types 1 to 6 open a fixed screen for gameMode and report a slot made of
     * gameMode plus a suffix.
     */
    private void onFuncClicked(MainBBSArticalModel.DataBean.FuncConfBean bean) {
        switch (bean.getType()){
            case 0://web
                String pageName="";
                if (bean.getName().equals("武器库")) {
                    pageName="pgc_"+gameMode+"_arsenal";
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                    {
                        put("path","pgc");
                        put("slot_id", gameMode+"_arsenal_database");
                    }
                });
                } else if (bean.getName().equals("物资库")){
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path","pgc");
                            put("slot_id", gameMode+"_material_database");
                        }
                    });
                    pageName="pgc_material";
                }else if (bean.getName().equals("排行榜")){
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path","pgc");
                            put("slot_id", gameMode+"_rank");
                        }
                    });
                }
                WebShareActivity.startWebShare(getActivity(),bean.getUrl(),getTitle(),pageName);
                break;
            case 1://里程碑
                ActivityLauncher.startDataMileStoneActivity(getActivity(), gameMode, getTitle());

                ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                {
                    put("path","pgc");
                    put("slot_id", gameMode+"_milestone");
                }
            });
                break;
            case 2://韩服排行榜
                WpWebViewActivity.start(getContext(), BaseRequest.buildUrl("c=App_Stats&m=rankIndex&gm=" + gameMode, new HashMap<>(), new HashSet<>()),
                        "", true,
                        getTitle());
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                    {
                        put("path","pgc");
                        put("slot_id", gameMode+"_kr_rank");
                    }
                });
                break;
            case 3://赛事库
                ActivityLauncher.startEventLibraryActivity(getActivity(), gameMode, getTitle());
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                {
                    put("path","pgc");
                    put("slot_id", gameMode+"_event_database");
                }
            });
                break;
            case 4://英雄库
                ActivityLauncher.startDatabaseActivity(getContext(), 0, 3, "", gameMode, getTitle());

                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
            {
                put("path","pgc");
                put("slot_id", gameMode+"_hero_database");
            }
            });
                break;
            case 5://地图
                Intent mapIntent = new Intent(getActivity(), PubgMapActivity.class);
                mapIntent.putExtra(BaseNewActivity.referKey, "pgc");
                getActivity().startActivity(mapIntent);
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                    {
                        put("path","pgc");
                        put("slot_id", gameMode+"_map");
                    }
                });
                break;
            case 6://综合库
                ReportService.reportClickWithRefer(getContext(), getTitle(), new HashMap<String, String>() {
                    {
                        put("path","pgc");
                        put("slot_id",gameMode+"_database");
                    }
                });
                ActivityLauncher.startDatabaseActivity(getContext(), -1, -1, "", gameMode, getTitle());
                break;

        }
    }

    /**
     * Shows the header ad only when the model has an ad with both a url and an image; otherwise
     * the layout is hidden. The click handler reads the ad url from articleModel at click time,
     * not from the content passed in. Exceptions are caught and printed.
     */
    private void bindAdBanner(MainBBSArticalModel content) {
        try{
            if (content.getData().getAd()==null||
                    TextUtils.isEmpty(content.getData().getAd().getUrl())||TextUtils.isEmpty(content.getData().getAd().getImage())){
                adLayout.setVisibility(View.GONE);
                return;
            }
            adLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(content.getData().getAd().getImage(),adImageView);
            adLayout.setOnClickListener(view -> {
                MobclickAgent.onEvent(getContext(),"AD_CLICK");
                if (!UrlJumpUtil.doUrlJump(getContext(),articleModel.getData().getAd().getUrl())){
                    VideoDownloadService.startClickWithExtraKey(getContext(),"MainArticleList.RcmdAd.Adid=","url="+articleModel.getData().getAd().getUrl());
                    WebActivity.start(getContext(), articleModel.getData().getAd().getUrl(), "pgc");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the list, header and listeners each time the view is created. No page request is made
     * here; page 1 comes from onRetry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main_bbs_fragment, null);

        pinnedIds=new ArrayList<>();
        hiddenIds=new ArrayList<>();

        // Reset on each view creation; the loop below gives six slots, 5, 12, 19, 26, 33 and 40.
        adPositions=new ArrayList<>();

        // default ad slots: every 7th item starting at 5
        for(int i=5;i<42;i+=7){
            // Stored as strings because fetchAdArticles compares them against "" + position.
            adPositions.add(""+i);
        }

        // gameMode.equals is called on this value below, so newInstance must have stored a
        // non-null key.
        gameMode=getArguments().getString("gm");


        recyclerView = (XRecyclerView) view.findViewById(R.id.bbs_list);
        headerView = inflater.inflate(R.layout.bbs_list_header, null);
        bannerLayout = (RelativeLayout) headerView.findViewById(R.id.bbs_header_layout);
        funcContainer = headerView.findViewById(R.id.main_bbs_game_utils);
        funcRecyclerView = headerView.findViewById(R.id.main_utils_recycler_view);
        funcDividerView = headerView.findViewById(R.id.bbs_view);
        bannerView = (BannerView) headerView.findViewById(R.id.bbs_header_viewpager);
        adLabelText=headerView.findViewById(R.id.bbs_ad_tv);

        bannerView.setClipChildren(false);

        needsLoadingView = true;

        adArticleList=new ArrayList<>();

        adLayout=headerView.findViewById(R.id.bbs_ad_layout);
        adImageView=(ImageView) headerView.findViewById(R.id.bbs_ad_view);
        

        // Apart from this override it is a stock vertical manager; a layout pass that throws
        // IndexOutOfBoundsException is dropped instead of propagating.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    // ignored: adapter data changed during layout
                }
            }
        };

        // Names the list for StatService tracking: a fixed label on the recommend channel, else
        // the game name from GameManager.
        StatService.setListName(recyclerView,gameMode.equals("")?"推荐": GameManager.getInstance(mActivity).getGM(gameMode));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addHeaderView(headerView);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // At the end of the list no request is made, and the spinner is stopped after 400
                // ms. Otherwise the page about to load is reported and then requested.
                if (!isListEnd) {
                    ReportService.reportClickWithRefer(getContext(), getReferer(), new HashMap<String, String>() {
                        {
                            put("path","pgc");
                            put("slot_id",TextUtils.isEmpty(gameMode)?"recommend_list":(gameMode+"_list"));
                            put("trace_ids",String.valueOf(pageNumber));
                            put("page",String.valueOf(pageNumber));
                        }
                    });
                    loadNextPage();
                } else {
                    new Handler().postDelayed(() -> recyclerView.loadMoreComplete(), 400);
                }
            }

            @Override
            public void onRefresh() {
                //下拉刷新
                pinnedIds.clear();
                // Page 1 is requested after a 400 ms delay, with pinnedIds already emptied.
                new Handler().postDelayed(() ->onRetry(),400);
            }
        });

        // Acts on a tab reselect only while this fragment is added and visible: it jumps to the
        // top and starts the list's own refresh.
        tabReselectReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isAdded()&&isVisible()){
                    if (recyclerView!=null){
                        recyclerView.scrollToPosition(0);
                        recyclerView.refresh();
                    }
                }

            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(tabReselectReceiver,new IntentFilter("OnTabReselected.Recommend"));




        MobclickAgent.onEvent(getActivity(), "MainArticleList");
        PendingPushHelper.handlePendingPush();
        PendingPushHelper.handleScheduleIntent(getActivity());

        // Started here so ad articles and slot changes may be ready before page 1 binds; both
        // orders of arrival are handled.
        fetchAdArticles();


        showLoadingDialog("",R.id.main_container);


        return view;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The null check is needed because on first attach onCreateView has not yet built the
        // banner; auto-play restarts only when a view already exists.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }



    /**
     * Runs on the recommend channel only. It fetches server ad articles, frees any SDK slot they
     * occupy, and splices them into a list that is already bound. Then, for non-VIP users, it asks
     * an ad SDK to fill the remaining slots. Example: a type-1 ad at position 12 leaves slots 5,
     * 19, 26, 33 and 40, so five SDK ads are requested.
     */
    public void fetchAdArticles(){
        if (!gameMode.equals(""))
            return;
        HashMap<String,Object>map= BaseRequest.getCommonParams();
        map.put("platform","and");
        map.put("page","9");
        map.put("gm","");
        map.put("appointid","0");
        map.put("uid", UserSettingsHelper.getUserId());
        ((HttpRequest)HttpClient2.request(BaseRequest.buildUrl("c=App_Common&m=adPull",map,null)).tag(this))
                .execute(new JsonCallback<MainBBSArticalModel>() {
            @Override
            public void onSuccess(MainBBSArticalModel mainBBSArticalModel, Call headers, Response response) {
                adArticleList=mainBBSArticalModel.getData().getList();

                for (MainBBSArticalModel.DataBean.ArticleListBean bean:adArticleList){
                    if (bean.getType()==1||bean.getType()==2){
                        if (adPositions.contains(""+bean.getPosition())){
                            adPositions.remove(""+bean.getPosition());
                        }
                    }
                }

                // Runs when page 1 was bound before this response; otherwise bindData splices
                // these ads when the page arrives.
                if (articleAdapter!=null&&articleList!=null){
                    for (MainBBSArticalModel.DataBean.ArticleListBean bean:adArticleList){
                        if (bean.getPosition()<articleList.size()){
                            if (bean.getType()==1||bean.getType()==2){
                                bean.setItemtype(5);
                                articleList.add(bean.getPosition(),bean);
                            }
                        }
                    }
                    articleAdapter.notifyDataSetChanged();
                }

                if (!BelteVioApp.isVip()) {
                    loadAd(adArticleList);
                }


            }
        });
    }

    /**
     * Picks the ad SDK by the same three-permission test used when placing ads: NativeExpressAD
     * when all three are granted, else TTAdNative. Both ask for as many ads as adPositions has
     * slots and report back to this fragment's listener methods.
     */
    private void loadAd(List<MainBBSArticalModel.DataBean.ArticleListBean> adArticleList){


        if ((ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)) == PackageManager.PERMISSION_GRANTED
                && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) == PackageManager.PERMISSION_GRANTED){

            ADSize adSize=new ADSize(-1,-2);
            nativeExpressAd=new NativeExpressAD(getActivity(), adSize, "101260218", AdIdUtil.adId(getContext(),adArticleList),this);
            nativeExpressAd.loadAD(adPositions.size());

        }else{

            AdSlot adSlot=new AdSlot.Builder()
                    .setCodeId("945410075")
                    .setSupportDeepLink(true)
                    .setAdCount(adPositions.size())
                    .setExpressViewAcceptedSize(1080,120)
                    .setImageAcceptedSize(320, 320)
                    .build();
            TTAdNative adNative= TTAdSdk.getAdManager().createAdNative(getActivity());
            adNative.loadNativeExpressAd(adSlot,this);
        }



    }



    /**
     * getVideo() is dereferenced for every field passed, so a selected item must carry a video
     * object.
     */
    @Override
    public void onArticleSelected(MainBBSArticalModel.DataBean.ArticleListBean bean) {
        VideoDetailActivity.startVideoBySid(getContext(),bean.getVideo().getSource_vid(),""+bean.getVideo().getPlatform(),bean.getArticleid(),bean.getVideo().getUrlX(),"pgc");
    }




}
