/*
 * Hosts PaymentInfoFragment and builds a PaymentPresenter from the intent extras rmbGoodsId,
 * rmbGoodsType and diamondAutoExchange; the pay type is saved on state save and restored after
 * recreation. While alive, it subscribes on EventBus to WeChat and Alipay result events. Each
 * result shows a toast, is forwarded to presenter.submitPayment with a channel name, and closes
 * the activity. launchPayment builds the starting intent, and startPayment calls it with
 * diamondAutoExchange set to 0.
 */
package com.beltevio.wp.module.wanpluslive.paymentinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentInfoActivity extends AppCompatActivity {

    private PaymentContract.Presenter presenter;

    /**
     * Pay-type values shared with the fragment: in PaymentInfoFragment.selectPayChannel, TYPE_ONE
     * marks WeChat Pay and TYPE_TWO marks Alipay.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("付款方式");
        }

        // Each extra falls back to 0 when missing, for example when the activity is started
        // without launchPayment.
        int goodsId = getIntent().getIntExtra("rmbGoodsId", 0);
        int goodsType = getIntent().getIntExtra("rmbGoodsType", 0);
        int diamondAutoExchange = getIntent().getIntExtra("diamondAutoExchange",0);
        // After recreation the fragment manager has already restored the fragment into the
        // container, so it is reused instead of adding a second copy.
        PaymentInfoFragment paymentInfoFragment = (PaymentInfoFragment)
                getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);
        if (paymentInfoFragment == null) {
            paymentInfoFragment = PaymentInfoFragment.newInstance(goodsId, goodsType,diamondAutoExchange);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, paymentInfoFragment);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the price of the transaction not being part of that saved state.
            transaction.commitAllowingStateLoss();
        }

        // A new presenter is built on every onCreate, recreation included, around whichever
        // fragment instance is in the container.
        presenter = new PaymentPresenter(this, paymentInfoFragment, goodsId, goodsType,diamondAutoExchange);

        if (savedInstanceState != null) {
            // Reads the value written by onSaveInstanceState; getInt returns 0 if the key is
            // missing.
            int paymentType = savedInstanceState.getInt("selection");

            presenter.selectPayType(paymentType);
        }

        // Registering in onCreate and unregistering in onDestroy keeps both subscriber methods
        // active for the activity's whole life, including while it is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public static void startPayment(Context context, int rmbGoodsId, int rmbGoodsType,String referer) {
        launchPayment( context,  rmbGoodsId,  rmbGoodsType,0, referer);
    }
    public static void launchPayment(Context context, int rmbGoodsId, int rmbGoodsType, int diamondAutoExchange, String referer) {
        Intent intent = new Intent(context, PaymentInfoActivity.class);
        intent.putExtra("rmbGoodsId", rmbGoodsId);
        intent.putExtra("rmbGoodsType",rmbGoodsType);
        intent.putExtra("referer", referer);
        intent.putExtra("diamondAutoExchange",diamondAutoExchange);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes the activity; the call still goes on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //保存当前选中的支付方式，页面重建后恢复
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("selection", presenter.getPayType());
        super.onSaveInstanceState(outState);
    }

    /**
     * With priority 1 these handlers run before default-priority (0) subscribers on the same
     * thread mode, and MAIN delivery lets them show toasts directly.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onWxPayResult(WxPayResultEvent wxPayResultEvent) {
        switch (wxPayResultEvent.getResultCode()) {
            case 0: // 微信-支付成功
                AppToast.getInstance().showMessage("支付成功");
                break;
            case -1: //支付失败
                AppToast.getInstance().showMessage("支付失败");
                break;
            case -2: // 取消
                AppToast.getInstance().showMessage("支付取消");
                break;
            default:
                break;
        }

        // Every code is reported as its string form with channel "wxpay", including codes that
        // matched no case and showed no toast; for example -2 becomes "-2".
        presenter.submitPayment(String.valueOf(wxPayResultEvent.getResultCode()),"wxpay");

        // The activity closes after every result, whatever the outcome.
        finish();
    }

    /**
     * Names the two result handlers; the activity declares matching methods itself without
     * implementing this interface.
     */
    public interface PaymentEventSubscriber {
        void onAlipayResult(AlipayResultEvent alipayResultEvent);

        void onWxPayResult(WxPayResultEvent wxPayResultEvent);
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onAlipayResult(AlipayResultEvent alipayResultEvent) {
        // Status strings that match no case show the generic unknown-error toast, whereas the
        // WeChat handler shows nothing for unknown codes.
        switch (alipayResultEvent.getResultStatus()) {
            case "9000": // 成功
                AppToast.getInstance().showMessage("支付成功");
                break;
            case "8000":
                AppToast.getInstance().showMessage("支付结果确认中");
                break;
            case "5000":
                AppToast.getInstance().showMessage("请勿重复请求");
                break;
            case "4000":
                AppToast.getInstance().showMessage("支付失败");
                break;
            case "6001": // 用户中途取消
                AppToast.getInstance().showMessage("支付取消");
                break;
            case "6002":
                AppToast.getInstance().showMessage("网络连接失败");
                break;
            case "6004": // 结果未知
                AppToast.getInstance().showMessage("支付结果确认中");
                break;
            default:
                AppToast.getInstance().showMessage("未知错误");
                break;
        }

        // The raw status string is passed on with channel "alipay", for example "6001" for a
        // payment the user cancelled.
        presenter.submitPayment(alipayResultEvent.getResultStatus(),"alipay");

        finish();
    }

    /**
     * Event carrying the Alipay status string that onAlipayResult switches on.
     */
    public static class AlipayResultEvent {
        private String resultStatus;

        public AlipayResultEvent(String resultStatus) {
            this.resultStatus = resultStatus;
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public void setResultStatus(String resultStatus) {
            this.resultStatus = resultStatus;
        }
    }

    /**
     * Event carrying the WeChat result code that onWxPayResult switches on: 0 success, -1 failure,
     * -2 cancelled.
     */
    public static class WxPayResultEvent {
        private int resultCode;

        public WxPayResultEvent(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

    }
}
