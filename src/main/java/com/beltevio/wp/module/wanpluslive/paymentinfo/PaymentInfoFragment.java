/*
 * Renders the payment details (price, avatar, title and an optional remark) and lets the user pick
 * WeChat Pay or Alipay before paying. Clicks on the two option layouts go to selectPayChannel. It
 * updates the check icons and the pay button tint, then passes TYPE_ONE or TYPE_TWO to
 * presenter.selectPayType. The pay button calls presenter.confirmPayment. The presenter arrives
 * through accept and must be set before onResume, because onRetry then calls presenter.start().
 */
package com.beltevio.wp.module.wanpluslive.paymentinfo;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.model.WPLivePaymentInfo;

public class PaymentInfoFragment extends BaseFragment
        implements PaymentContract.View, View.OnClickListener {

    private PaymentContract.Presenter presenter;

    private TextView priceView;

    private ImageView avatarView;

    private TextView titleView;

    private View wechatLayout;

    private ImageView wechatCheck;

    private View alipayLayout;

    private ImageView alipayCheck;

    private TextView remarkView;

    private AppCompatButton payButton;


    private ViewPropertyAnimator priceAnimator;

    /**
     * The arguments bundle is left empty; goodsId, goodsType and diamondAutoExchange reach the
     * presenter through the activity's PaymentPresenter constructor.
     */
    public static PaymentInfoFragment newInstance(int goodsId, int goodsType,int diamondAutoExchange) {
        PaymentInfoFragment fragment = new PaymentInfoFragment();

        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once here; showPaymentInfo and selectPayChannel write to these
        // fields, so they can only run after onCreateView.
        View view = inflater.inflate(R.layout.fragment_payment_info, container, false);

        priceView = (TextView) view.findViewById(R.id.price);
        avatarView = (ImageView) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(R.id.title);

        wechatLayout = view.findViewById(R.id.layout_wechat);
        wechatLayout.setOnClickListener(this);
        wechatCheck = (ImageView) view.findViewById(R.id.checkbox_wechat);

        alipayLayout = view.findViewById(R.id.layout_alipay);
        alipayLayout.setOnClickListener(this);
        alipayCheck = (ImageView) view.findViewById(R.id.checkbox_alipay);

        remarkView = (TextView) view.findViewById(R.id.remark);

        payButton = (AppCompatButton) view.findViewById(R.id.button_pay);
        payButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // The option layouts map to channels 1 and 2, which selectPayChannel compares against
        // TYPE_ONE and TYPE_TWO.
        switch (v.getId()) {
            case R.id.layout_wechat: {
                selectPayChannel(1);
                break;
            }
            case R.id.layout_alipay: {
                selectPayChannel(2);
                break;
            }
            case R.id.button_pay: {
                presenter.confirmPayment();
                break;
            }
        }
    }

    /**
     * Only channels 1 and 2 do anything beyond enabling the pay button; any other value enables
     * the button but changes no icon and leaves the presenter's pay type unchanged.
     */
    @SuppressLint("RestrictedApi")
    private void selectPayChannel(int channel) {
        // 界面开启确认按钮
        payButton.setEnabled(true);
        // 更改选择框样式并通知选中的支付方式
        if (channel == PaymentInfoActivity.TYPE_ONE) {
            // 微信支付
            alipayCheck.setImageResource(R.drawable.pay_uncheck);
            wechatCheck.setImageResource(R.drawable.wechatpay_check);
            // The tint goes through setSupportBackgroundTintList, the AppCompat call that needs
            // the RestrictedApi suppression on this method.
            payButton.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#09BB07")));
            // After recreation the activity restores the type by calling presenter.selectPayType
            // directly, which skips this method's icon and button updates.
            presenter.selectPayType(PaymentInfoActivity.TYPE_ONE);
        } else if (channel == PaymentInfoActivity.TYPE_TWO) {
            // 支付宝支付
            wechatCheck.setImageResource(R.drawable.pay_uncheck);
            alipayCheck.setImageResource(R.drawable.alipay_check);
            payButton.setSupportBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00A9F2")));
            presenter.selectPayType(PaymentInfoActivity.TYPE_TWO);
        }
    }

    @Override
    protected void onRetry() {
        // Starts the presenter again; the base fragment's retry uses it, and onResume calls it
        // every time.
        presenter.start();
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    public void accept(PaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPaymentInfo(WPLivePaymentInfo paymentInfo) {
        // The money value is prefixed with ¥, so a value of 6 shows as "¥6".
        priceView.setText("¥" + paymentInfo.getData().getMoney());

        GlideImageLoader.getInstance().loadImage(paymentInfo.getData().getAvatar(), avatarView);
        titleView.setText(paymentInfo.getData().getTitle());

        // A null or empty remark hides the view with INVISIBLE, so the view keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(paymentInfo.getData().getRemark())) {
            remarkView.setText(paymentInfo.getData().getRemark());
        } else {
            remarkView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Through onRetry, presenter.start() runs each time the fragment resumes, including the
        // first time it is shown.
        super.onResume();
        onRetry();
    }
}
