/*
 * Shows one mall item's details inside WPMallActivity and decides what the action button offers.
 * onCreateView binds the views and reads the goods id from the arguments. onInit disables the
 * button and calls loadGoodsDetail, whose success fills the views through showGoodsDetail and
 * stores the model both here and on the activity. onClick then opens the exchange fragment, or the
 * coin-exchange web page when a coin-priced item is unaffordable. onAttach caches mallActivity,
 * which onResume, onDataLoaded and showGoodsDetail depend on.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.WPMallGoodsDetailModel;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.CoinViewHelper;

import network.http.request.callback.ResultCallback;

import java.util.HashMap;

public class MallGoodsDetailFragment extends BaseFragment implements View.OnClickListener{

    //常量
    private final static String BUY_NOW_TEXT = "立即购买";
    /**
     * The button labels chosen in showGoodsDetail.
     */
    private final static String COIN_SHORT_TEXT = "玩币不足 兑换一波";
    private final static String OUT_OF_STOCK_TEXT = "库存不足";
    private final static String EXCHANGE_NOW_TEXT = "立即兑换";
    //Data
    private WPMallGoodsDetailModel goodsDetail;
    //View
    private WPMallActivity mallActivity;
    private ImageView cornerImage;
    private ImageView goodsImage;
    private TextView titleView;
    private TextView stockView;
    private TextView descriptionView;
    private Button actionButton;
    private RelativeLayout contentLayout;
    private ImageView badgeImage;
    private TextView titleLabel;
    /**
     * Read from the arguments in bindViews, and sent with the detail request and to the exchange
     * fragment.
     */
    private int goodsId;
    private boolean isVirtual;
    /**
     * The user's coin balance from the detail response, compared against payprice for the button
     * and for onClick.
     */
    private int totalCoin;
    private LinearLayout priceContainer;
    /**
     * Used as both the bundle key and the request parameter name.
     */
    public static final String KEY_GOODS_ID = "goodsid";
    /**
     * referer is kept for analytics: pages report as referer plus ".GoodsDetail", and the web view
     * menu uses the same name.
     */
    public static MallGoodsDetailFragment newInstance(int goodsId, String menu){
        MallGoodsDetailFragment fragment = new MallGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GOODS_ID, goodsId);
        bundle.putString("referer",menu);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the arguments that newInstance sets. The image shows a grey placeholder until
     * showGoodsDetail loads the real one.
     */
    private void bindViews(View view){
        goodsId = getArguments().getInt(KEY_GOODS_ID);
        goodsImage = (ImageView)view.findViewById(R.id.wpmall_goods_detail_image);
        goodsImage.setImageResource(R.drawable.grey_background_2dp_corner);
        titleView = (TextView)view.findViewById(R.id.wpmall_goods_detail_title);
        stockView = (TextView)view.findViewById(R.id.wpmall_goods_detail_storage);
        descriptionView = (TextView)view.findViewById(R.id.wpmall_goods_detail_content);
        actionButton = (Button)view.findViewById(R.id.wpmall_goods_detail_button);
        actionButton.setOnClickListener(this);
        priceContainer = (LinearLayout)view.findViewById(R.id.price_info_container);
    }

    /**
     * Each call builds a new request. A success that arrives after the fragment has lost its
     * context is dropped; a failure shows the error on the activity.
     */
    private void loadGoodsDetail(){
        HashMap<String, Object> params = new HashMap<>();
        params.put(KEY_GOODS_ID,goodsId);
        RequestFactory.getInstance().createGoodsDetailRequest(false, false).execute(params,new ResultCallback<WPMallGoodsDetailModel>(){
            @Override
            public void onSucceed(WPMallGoodsDetailModel wpMallGoodsDetailModel, boolean b) {
                if(getContext() == null){
                    return;
                }
                showGoodsDetail(wpMallGoodsDetailModel);
            }

            @Override
            public void onProgressUpdate(WPMallGoodsDetailModel wpMallGoodsDetailModel, boolean b) {

            }

            @Override
            public void onFailed(String s) {
                showErrorOnActivity();
            }
        });
    }

    /**
     * Pops this fragment off the mall activity and reports the back press as handled.
     */
    @Override
    protected boolean shouldHandleBack() {
        ((WPMallActivity)getActivity()).popFragment();
        return true;
    }

    @Override
    protected void onRetry() {
        loadGoodsDetail();
    }

    /**
     * Clears the activity's stored detail before popping, so the next detail screen does not reuse
     * this item.
     */
    @Override
    public void onDataLoaded() {
        mallActivity.setGoodsDetail(null);
        ((WPMallActivity)getActivity()).popFragment();
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
    }


    /**
     * The button stays disabled and blank until data arrives, so onClick cannot run while
     * goodsDetail is still null.
     */
    @Override
    public void onInit() {
        super.onInit();
        setActionButton(false,"");
        onRetry();
    }

    @Override
    protected void onBackAction() {

    }

    /**
     * Goes ahead when the balance covers payprice, or when the item is not coin-priced (ptype
     * other than 1). Example: ptype 1, payprice 500, totalCoin 300 opens the coin-exchange web
     * page. ptype and payprice for the exchange screen come from the activity's stored model,
     * which showGoodsDetail set to this same response.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.wpmall_goods_detail_button){
            if(totalCoin >= goodsDetail.getPayprice() || goodsDetail.getPtype() != 1){
                ((WPMallActivity)getActivity()).showFragment(MallGoodsExchangeFragment.newInstance(mallActivity.getGoodsDetail().getPtype(),goodsId,isVirtual,mallActivity.getGoodsDetail().getPayprice()));
            }
            else{
                WpWebViewActivity.startWithMenu(getContext(), BaseRequest.buildUrl("c=App_Currency&m=coinExchangeList",null,null),R.menu.wp_exchange_menu,getArguments().getString("referer") + ".GoodsDetail");
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mallActivity.setCurrentFragment(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here because onDataLoaded and onResume use the field rather than getActivity().
        mallActivity = (WPMallActivity) getActivity();
    }

    /**
     * Besides inflating, sets the toolbar title and logs a page view named after the referer.
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
                             android.os.Bundle savedInstanceState) {
        View detailView = inflater.inflate(R.layout.wpmall_goods_datail_aticity, null);
        bindViews(detailView);
        ((WPMallActivity)getActivity()).setToolbarTitle("物品详情");
        VideoDownloadService.startPvWithExtraKey(getContext(),getArguments().getString("referer") + ".GoodsDetail",getArguments().getString("referer"));
        return detailView;
    }

    /**
     * The model is stored before the null check, so a null response also clears goodsDetail. Price
     * rows come next: an "原价" row for the base price, then one row per discount, shown as coins
     * for ptype 1 and as RMB otherwise.
     */
    private void showGoodsDetail(WPMallGoodsDetailModel model){
        //save the goodsdetail for next use
        goodsDetail = model;
        if(model == null){
            return;
        }
        this.mallActivity.setGoodsDetail(model);
        GlideImageLoader.getInstance().loadImage(model.getImg(), goodsImage);
        titleView.setText(model.getTitle());
        stockView.setText("库存: " + String.valueOf(model.getNum()));
        descriptionView.setText(model.getInfo());
        isVirtual = model.isvirtual();
        totalCoin = model.getTotalCoin();
        //Addview to the price
        View priceInfoViewTop = LayoutInflater.from(getContext()).inflate(R.layout.wpmall_goods_detail_price_info, priceContainer, false);
        View coinViewTop = priceInfoViewTop.findViewById(R.id.coin_view);
        TextView titleViewTop = (TextView) priceInfoViewTop.findViewById(R.id.title);
        TextView pricevalueTop = (TextView) priceInfoViewTop.findViewById(R.id.tv_rmb);
        if(model.getPtype() == 1){
            CoinViewHelper.setCoinView(pricevalueTop, coinViewTop, model.getPrice());
        }
        else{
            CoinViewHelper.setCoinRMBView(coinViewTop, pricevalueTop, model.getPrice());
        }

        // Examples: num 0 gives a disabled out-of-stock button. num 5, ptype 1, payprice 100 and
        // totalCoin 50 give an enabled coin-short button that leads to the exchange page. ptype 2
        // with too few coins still gives an enabled buy button.
        if(model.getNum() > 0 && totalCoin >= model.getPayprice()){
            if(model.getPtype() == 1){
                setActionButton(true,EXCHANGE_NOW_TEXT);
            }
            else{
                setActionButton(true,BUY_NOW_TEXT);
            }
        }
        else{
            if(model.getNum() <= 0){
                setActionButton(false,OUT_OF_STOCK_TEXT);
                stockView.setText(OUT_OF_STOCK_TEXT);
            }
            else if(totalCoin < model.getPayprice() && model.getPtype() == 1){
                setActionButton(true,COIN_SHORT_TEXT);
            }
            else{
                setActionButton(true,BUY_NOW_TEXT);
            }
        }
        titleViewTop.setText("原价");
        priceContainer.addView(priceInfoViewTop);
        for (final WPMallGoodsDetailModel.DiscountsBean item : model.getDiscounts()){
            View priceInfoView = LayoutInflater.from(getContext()).inflate(R.layout.wpmall_goods_detail_price_info, priceContainer, false);
            View coinView = priceInfoView.findViewById(R.id.coin_view);
            TextView title = (TextView) priceInfoView.findViewById(R.id.title);
            TextView priceValue = (TextView) priceInfoView.findViewById(R.id.tv_rmb);
            if(model.getPtype() == 1){
                CoinViewHelper.setCoinView(priceValue, coinView, item.getPrice());
            }
            else{
                CoinViewHelper.setCoinRMBView(coinView, priceValue, item.getPrice());
            }
            title.setText(item.getTitle());
            priceContainer.addView(priceInfoView);
        }
    }
    /**
     * The flag sets both whether the button is enabled and its background: red when enabled, grey
     * when not.
     */
    private void setActionButton(boolean isPriority,String text){
        actionButton.setText(text);
        actionButton.setEnabled(isPriority);
        if(isPriority){
            actionButton.setBackgroundResource(R.drawable.wpmall_goods_detail_red_button);
        }
        else{
            actionButton.setBackgroundResource(R.drawable.wpmall_goods_detail_grey_button);
        }
    }



}
