/*
 * Goods detail screen: it reads the goods id from the GOODS_ID_EXTRA int extra, binds the action
 * bar and detail views, and requests the detail for that id through the API factory. updateButton
 * sets the bottom exchange button from two flags: one for its text and background, one for whether
 * the whole button row is shown.
 */
package com.beltevio.wp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiFactory;
import com.beltevio.wp.model.WPMallGoodsDetailModel;

import java.util.HashMap;

public class WPMallGoodsDatailActivity extends BaseActivity{

    /**
     * The extra key is the same string as the request parameter name used in loadGoodsDetail.
     */
    public static final String GOODS_ID_EXTRA = "goodsid";

    ImageView goodsImage;
    TextView titleText;
    View coinView;
    TextView storageText;
    TextView contentText;
    private LinearLayout buttonLayout;
    private TextView exchangeButton;

    private RelativeLayout actionBar;
    private ImageView actionBarLeftImage;
    private TextView actionBarTitle;
    private ImageView actionBarRightImage;

    private int goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpmall_goods_datail_aticity);
        // If the extra is missing, goodsId is 0 and that value is still sent in the request.
        goodsId = getIntent().getIntExtra(GOODS_ID_EXTRA,0);

        actionBar = (RelativeLayout) findViewById(R.id.wpmall_goods_detail_actionbar);
        actionBarLeftImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_left);
        actionBarTitle = (TextView) actionBar.findViewById(R.id.actionbar_text_center);
        actionBarRightImage = (ImageView) actionBar.findViewById(R.id.actionbar_image_right);

        actionBarTitle.setText("商品详情");
        // The right action-bar image is hidden on this screen.
        actionBarRightImage.setVisibility(View.GONE);

        goodsImage = (ImageView) findViewById(R.id.wpmall_goods_detail_image);
        titleText = (TextView) findViewById(R.id.wpmall_goods_detail_title);
        coinView = findViewById(R.id.wpmall_goods_detail_coin_view);
        storageText = (TextView) findViewById(R.id.wpmall_goods_detail_storage);
        contentText = (TextView) findViewById(R.id.wpmall_goods_detail_content);
        buttonLayout = (LinearLayout) findViewById(R.id.wpmall_goods_detail_button_layout);
        exchangeButton = (TextView) findViewById(R.id.wpmall_goods_detail_button);

        // The request is sent only after every view has been looked up.
        loadData();
    }

    /**
     * Builds a map with the single key goodsid and asks ApiFactory for a goods-detail API on each
     * call before sending the request.
     */
    private void loadGoodsDetail(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("goodsid",goodsId);
        ApiFactory.getInstance().getGoodsDetailApi(false,false).request(map, new Callback<WPMallGoodsDetailModel>() {
            @Override
            public void onSuccess(WPMallGoodsDetailModel returnData) {

            }

            @Override
            public void onFail(int status, String message) {

            }
        });
    }

    @Override
    protected void loadData() {
        loadGoodsDetail();
    }

    @Override
    protected void initPage() {

    }


    /**
     * 更新底部按钮的显示状态
     */

    private void updateButton(boolean isInStorage,boolean isCanUse){
        // The two flags act separately. isCanUse only picks the label and the red or grey
        // background; isInStorage only shows or hides the whole button row. Example: isInStorage
        // false with isCanUse true hides the row even though the button reads as exchangeable.
        if (isCanUse){
            exchangeButton.setText("立即兑换");
            exchangeButton.setBackgroundResource(R.drawable.wpmall_goods_detail_red_button);
        }else {
            exchangeButton.setText("库存不足");
            exchangeButton.setBackgroundResource(R.drawable.wpmall_goods_detail_grey_button);
        }

        if (isInStorage){
            buttonLayout.setVisibility(View.VISIBLE);
        }else {
            buttonLayout.setVisibility(View.GONE);
        }


    }
}
