/*
 * Drives a paid-item checkout: start loads the item's payment page data and hands it to the view,
 * and confirmPayment asks the server to create an order for the chosen method. The value set by
 * selectPayType (1 WeChat, 2 Alipay) is kept in payType and decides both the type sent to the
 * server and which client SDK receives the returned order. WeChat orders go out as a PayReq;
 * Alipay orders run on a background thread whose result is posted on EventBus as an
 * AlipayResultEvent. The last created order is kept so submitPayment can attach its order id when
 * reporting the outcome.
 */
package com.beltevio.wp.module.wanpluslive.paymentinfo;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.OrderInfoModel;
import com.beltevio.wp.model.WPLivePaymentInfo;

import lib.net.http.client.HttpClient2;
import lib.common.core.http.callback.ResponseCallback;
import lib.net.http.client.request.PostRequest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PaymentPresenter implements PaymentContract.Presenter {
    private Activity activity;
    /**
     * Starts at 0, meaning no method chosen; confirmPayment then still creates an alipay order,
     * but its success callback starts no payment because only 1 and 2 are handled.
     */
    private int payType = 0;
    private PaymentContract.View view;
    private int goodId;
    private int goodType;
    private int isExchange;
    /**
     * Null until a confirmPayment call succeeds; submitPayment leaves out orderid while it is
     * null.
     */
    private OrderInfoModel orderInfo;

    public PaymentPresenter(Activity activity_, PaymentContract.View view_, int goodId, int goodType, int isExchange) {
        activity = activity_;
        view = view_;
        view_.accept(this);
        this.goodId = goodId;
        this.goodType = goodType;
        this.isExchange = isExchange;
    }

    @Override
    public void loadPaymentInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("c", "App_Live");
        map.put("m", "payPage");
        map.put("goodid", goodId);
        map.put("goodtype", goodType);
        // Routing and item ids all travel in the signed query string here, whereas confirmPayment
        // signs only the routing and sends the item fields as POST params.
        String url = BaseRequest.buildSignedUrl(map, new HashSet<String>());
        HttpClient2.get(url).tag(activity).execute(new ResponseCallback<WPLivePaymentInfo>() {
            @Override
            public void onSuccess(WPLivePaymentInfo model, Call call, Response response) {
                view.showPaymentInfo(model);
            }
        });
    }

    @Override
    public void confirmPayment() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("c", "App_Live");
        map.put("m", "payDo");
        String url = BaseRequest.buildSignedUrl(map, new HashSet<String>());
        // Maps the pay type to the server's name: 1 becomes wxpay and every other value, including
        // the default 0, becomes alipay.
        HttpClient2.post(url)
                .params("goodid", goodId)
                .params("goodtype", goodType)
                .params("isexchange", isExchange)
                .params("type", payType == 1 ? "wxpay" : "alipay")
                .tag(activity)
                .execute(new ResponseCallback<OrderInfoModel>() {
                    @Override
                    public void onSuccess(OrderInfoModel model, Call call, Response response) {
                        // Stored before dispatching so a later submitPayment can report this
                        // order's id.
                        orderInfo = model;
                        if (payType == 1) {
                            //微信支付
                            payOrder(model);
                        } else if (payType == 2) {
                            //支付宝支付
                            showOrder(model);
                        }
                    }
                });
    }

    @Override
    public void start() {
        loadPaymentInfo();
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public void payOrder(OrderInfoModel model) {
        // A fresh WeChat API instance is created and registered on every call rather than kept on
        // the presenter.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Every field is copied unchanged from the server's order data, because the sign was
        // computed over exactly these values.
        PayReq req = new PayReq();
        req.appId = model.getData().getAppid();
        req.partnerId = model.getData().getPartnerid();
        req.prepayId= model.getData().getPrepayid();
        req.packageValue = model.getData().getPkg();
        req.nonceStr = model.getData().getNoncestr();
        req.timeStamp = model.getData().getTimestamp();
        req.sign = model.getData().getSign();

        // sendReq only hands the request to WeChat; the payment outcome does not come back through
        // this method.
        api.sendReq(req);
    }

    @Override
    public void selectPayType(int type) {
        this.payType = type;
    }

    @Override
    public void showOrder(OrderInfoModel model) {
        final String orderInfoStr = model.getData().getOrderinfo();
        // payV2 blocks until the user finishes paying, so it runs on its own thread instead of the
        // caller's.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String resultStatus;
                PayTask alipay = new PayTask(activity);
                // The true argument makes the Alipay SDK show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderInfoStr, true);
                resultStatus = result.get("resultStatus");
                PaymentInfoActivity.AlipayResultEvent resultEvent = new PaymentInfoActivity.AlipayResultEvent(resultStatus);
                // Posted from the background thread, so subscribers that touch the UI must switch
                // to the main thread themselves.
                EventBus.getDefault().post(resultEvent);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Reports the payment result to the server.
     */
    @Override
    public void submitPayment(String status,String code) {
        // Unlike the other requests this one builds its URL from a raw query string and is not
        // tagged with the activity; it is held in a variable so orderid can be added
        // conditionally.
        PostRequest request = (PostRequest) HttpClient2.post(BaseRequest.buildUrlFromQuery("c=App_Live&m=payResultReport", null, null))
                .params("resultStatus", status)
                .params("type",code);
        if (orderInfo != null && orderInfo.getData() != null) {
            request.params("orderid", orderInfo.getData().getOrderid());
        }

        // The response body is ignored; the report is fire-and-forget.
        request.execute(new ResponseCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel wpLiveModel, Call call, Response response) {
            }
        });
    }
}
