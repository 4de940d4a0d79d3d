/*
 * Shows one live room. start puts liveid, type and referer into the intent, but onCreate reads
 * only liveid. loadLiveData fetches the room with a signed liveDetail request. On success it fills
 * the header views, sets up or updates the chat fragment and its presenter, and configures the buy
 * button; on errors it hides the loading dialog and shows either the server message or the error
 * view. loadLiveData(true) refreshes without the loading dialog, for example after a purchase.
 */
package com.beltevio.wp.module.wanpluslive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.model.WPLiveModel;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 直播间：按 liveid 读取直播信息，显示封面、标题、主播和简介
 */
public class WPLiveActivity extends BaseActivity {

    private static final String KEY_LIVE_ID = "liveid";
    private static final String KEY_TYPE = "type";
    private static final String KEY_REFERER = "referer";

    private int liveId;
    private WPLiveModel liveModel;
    private ImageView banner;
    private TextView title;
    private TextView nickname;
    private TextView introduction;
    private LiveContract.Presenter chatPresenter;

    /**
     * Uses type 0.
     */
    public static void start(Context context, int liveId, String referer) {
        start(context, liveId, 0, referer);
    }

    public static void start(Context context, int liveId, int type, String referer) {
        Intent intent = new Intent(context, WPLiveActivity.class);
        intent.putExtra(KEY_LIVE_ID, liveId);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_REFERER, referer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wp_live);
        // A missing extra gives liveId 0, which is still sent as the liveid parameter.
        liveId = getIntent().getIntExtra(KEY_LIVE_ID, 0);
        // Views are bound before initData, because the response handlers write into them.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        banner = (ImageView) findViewById(R.id.live_banner);
        title = (TextView) findViewById(R.id.live_title);
        nickname = (TextView) findViewById(R.id.live_nickname);
        introduction = (TextView) findViewById(R.id.live_introduction);
        findViewById(R.id.live_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        loadLiveData(false);
    }

    /**
     * @param refresh 赞助等操作后重新读取，不再显示加载框
     */
    void loadLiveData(boolean refresh) {
        // A refresh keeps the current content on screen without a loading dialog.
        if (!refresh) {
            showLoadingDialog(null);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("c", "App_Live");
        params.put("m", "liveDetail");
        params.put("liveid", liveId);
        // The URL carries c, m and liveid and is signed by BaseRequest. The tag ties the call to
        // this activity in the HTTP client.
        HttpClient2.get(BaseRequest.buildSignedUrl(params, null))
                .tag(this)
                .execute(new JsonCallback<WPLiveModel>() {
                    @Override
                    public void onSuccess(WPLiveModel model, Call call, Response response) {
                        // Runs in every outcome, including refreshes where the dialog was never
                        // shown.
                        hideLoadingDialog();
                        liveModel = model;
                        showLive(model.getData());
                        // On the first response this creates the chat presenter; on later
                        // responses it only updates it.
                        showChat(model);
                        showBuyButton(model.getData());
                    }

                    @Override
                    public void onBLError(int httpCode, int code, String msg) {
                        hideLoadingDialog();
                        // A server-side error keeps whatever the views already show and toasts its
                        // message.
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        hideLoadingDialog();
                        // A transport or parse failure replaces the content with the error view.
                        showErrorView();
                    }
                });
    }

    private void showLive(WPLiveModel.DataBean data) {
        title.setText(data.getTitle());
        nickname.setText(data.getNickname());
        introduction.setText(data.getIntroduction());
        GlideImageLoader.getInstance().loadImage(data.getBanner(), banner);
    }

    /**
     * 聊天页：未付费时显示购买提示，付费且直播中进入聊天室；重新读取后由 presenter 按新状态切换
     */
    private void showChat(WPLiveModel model) {
        // On a refresh the existing presenter gets the new model, so the fragment is never added
        // twice.
        if (chatPresenter != null) {
            chatPresenter.updateLiveModel(model);
            return;
        }
        WPLiveChatFragment chat = WPLiveChatFragment.newInstance(model);
        chatPresenter = new LiveChatPresenterImpl(this, chat, model, liveId);
        // commitNow attaches the fragment synchronously, so it is in place before its visibility
        // hint is set.
        getSupportFragmentManager().beginTransaction().add(R.id.live_chat, chat).commitNow();
        chat.setUserVisibleHint(true);
    }

    /**
     * 底部按钮：服务器要求显示时（未购买）显示它给的文字，点击进入该直播商品的支付页
     */
    private void showBuyButton(WPLiveModel.DataBean data) {
        TextView buy = (TextView) findViewById(R.id.wp_live_buy_button);
        // showbottom 1 shows the button and any other value hides it; the text and listener are
        // still set either way.
        buy.setVisibility(data.getStatus().getShowbottom() == 1 ? View.VISIBLE : View.GONE);
        buy.setText(data.getStatus().getButton_text());
        // goodid arrives as a string and is parsed to an int only when the button is clicked, then
        // passed with 3 and an empty string to the payment screen.
        buy.setOnClickListener(v -> PaymentInfoActivity.startPayment(this, Integer.parseInt(data.getGoodid()), 3, ""));
    }
}
