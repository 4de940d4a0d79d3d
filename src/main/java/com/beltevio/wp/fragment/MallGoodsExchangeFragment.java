/*
 * Shows the form for exchanging or buying one mall item inside WPMallActivity, and every host call
 * casts getActivity() to that type. The arguments supply the goods id, pay type, virtual flag and
 * coin value. Name and address appear only for physical goods, and the confirm menu item is
 * enabled once the required fields are filled. Confirming either asks for confirmation (pay type
 * 1) or submits at once (pay type 2). A successful submission stores the server result in the
 * activity and deducts the coins, then shows the success page or starts payment. Payment results
 * arrive through EventBus and reuse that stored result to open the success page.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.GoodsExchange;
import com.beltevio.wp.module.wanpluslive.paymentinfo.PaymentInfoActivity;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.tools.InputValidator;
import com.beltevio.wp.tools.KeyboardUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallGoodsExchangeFragment extends BaseFragment implements PaymentInfoActivity.PaymentEventSubscriber {
    /**
     * Text of the confirm menu entry that the host activity shows.
     */
    private static final String SUBMIT_LABEL = "提交";
    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    private static final String KEY_GOODS_ID = "goodsid";
    private static final String KEY_PTYPE = "ptype";
    private static final String KEY_IS_VIRTUAL = "isvirture";
    private static final String KEY_GOODS_VALUE = "goodsvalue";
    private int goodsId;
    /**
     * Only 1 and 2 are acted on. 1 confirms a coin exchange and shows the success page, 2 submits
     * and opens payment, and any other value does nothing on confirm.
     */
    private int payType;
    /**
     * When true, the name and address fields are hidden and only QQ is required.
     */
    private boolean isVirtual;
    private EditText nameInput;
    private EditText addressInput;
    private EditText telInput;
    private EditText qqInput;

    /**
     * Shown in the confirmation dialog and subtracted from the activity's coin count after a
     * successful submission.
     */
    private int goodsValue;//商品的价值

    /**
     * Set in onCreateOptionsMenu. Until then it is null and the watcher's enable call cannot run.
     */
    private MenuItem confirmMenuItem;

    /**
     * 如果不为空，在输入框有更新的时候，判断能否提交
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Returns early until initViews has found all four inputs.
            if (nameInput == null || addressInput == null || telInput == null || qqInput == null) return;
            String name = nameInput.getText().toString();
            String address = addressInput.getText().toString();
            String tel = telInput.getText().toString();
            String qq = qqInput.getText().toString();
            // Physical goods need a name, address and QQ, while virtual goods need only QQ. Phone
            // is never required here and is checked only at submit.
            if (!isVirtual) {
                if (name == null || name.equals("") ||
                        address == null || address.equals("") ||
                        qq == null || qq.equals("")) {

                } else {
                    // The item is only ever enabled here. It starts disabled in
                    // onCreateOptionsMenu.
                    confirmMenuItem.setEnabled(true);
                }
            } else {
                if (qq == null || qq.equals("")) {

                } else {
                    confirmMenuItem.setEnabled(true);
                }
            }


        }
    };

    /**
     * 提交兑换物品验证数据
     */
    private void submitExchange() {
        // Phone is optional. A non-empty number that fails validation stops the submission with a
        // toast before any request is sent.
        String tel = telInput.getText().toString();
        if (tel != null && !tel.equals("")) {
            if (!InputValidator.isMobliePhoneNum(tel)) {
                AppToast.getInstance().showMessage("请输入正确的手机号");
                return;
            }
        }
        HashMap<String, Object> paramsMap = new HashMap<>();

        //商品号码
        paramsMap.put("goodsid", goodsId);

        // 收货人
        if (nameInput.getText().toString() != null && !nameInput.getText().toString().equals("")) {
            paramsMap.put("name", nameInput.getText().toString());
        } else {
            paramsMap.put("name", GlobalKvStore.getInstance().getNickname());
        }

        // 详细地址
        if (addressInput.getText().toString() != null && !addressInput.getText().toString().equals(""))
            paramsMap.put("address", addressInput.getText().toString());

        // 电话号码
        if (telInput.getText().toString() != null && !telInput.getText().toString().equals(""))
            paramsMap.put("mobile", telInput.getText().toString());
        //qq号
        if (qqInput.getText().toString() != null && !qqInput.getText().toString().equals(""))
            paramsMap.put("qq", qqInput.getText().toString());

        // The loading view opened here is dismissed on the error paths and on the pay-type 1
        // success path.
        showLoadingDialog("", R.id.main_container);
        RequestHelper.postParams("c=App_Mall&m=exchange", paramsMap, new RequestHelper.ResultCallback() {

            @Override
            public void onPostExecute(String response) {
                BaseModel baseModel = new BaseModel(response) {
                };
                // A non-zero code shows the server message and stops before touching the activity
                // or the coin count.
                if (baseModel.getCode() != 0) {
                    AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
                    dismissStateViews();
                    return;
                }

                // The same response is parsed again into GoodsExchange to read its data fields.
                // The activity keeps it for the success page and for the payment callbacks below.
                GoodsExchange exchangeGoods = new Gson().fromJson(response, GoodsExchange.class);
                //更新提交兑换后的exchangeGoods的对象，兑换成功fragment需要用到
                if (getActivity() == null) return;
                ((WPMallActivity) getActivity()).setGoodsExchange(exchangeGoods);

                if (baseModel.getCode() == 0) {

                    // Deducts the coin value locally and mirrors it into the user info as text.
                    // For example, 500 coins and a goods value of 120 leave 380, stored as "380".
                    hideKeyboards();
                    ((WPMallActivity) getActivity()).setCoinCount(((WPMallActivity) getActivity()).getCoinCount() - goodsValue);
                    //由于有扣除花费掉的wancoin金钱，所以需要刷新个人信息中的玩币
                    ((WPMallActivity) getActivity()).getUserInfo().setTotalCoin(((WPMallActivity) getActivity()).getCoinCount() + "");

                    // Pay type 1 ends at the success page. Pay type 2 starts payment with the ids
                    // from the response, and the result returns through onWxPayResult or
                    // onAlipayResult.
                    if (payType == 1) {
                        AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
                        //显示成功页
                        dismissStateViews();
                        ((WPMallActivity) getActivity()).showFragment(MallGoodsExchangeSuccessFragment.newInstance(exchangeGoods.getData().getWanplusqq(),
                                exchangeGoods.getData().getWanplusphone(),
                                payType, goodsId, isVirtual));
                    } else if (payType == 2) {
                        // 跳转到支付页面
                        PaymentInfoActivity.startPayment((WPMallActivity) getActivity(), exchangeGoods.getData().getGoodid(),
                                exchangeGoods.getData().getGoodtype(), "MainUser.WanPlisMall");
                    }
                }
            }

            @Override
            public void onProgressFailed(String error) {
                // On a request failure, hides the loading view and shows the error text.
                dismissStateViews();
                AppToast.getInstance().showFormattedMessage(error, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 兑换确认提示框
     */
    private void showConfirmDialog() {
        // Only the positive button submits, and the cancel handler does nothing.
        CommonAlertDialog commonDialog = new CommonAlertDialog();
        commonDialog.setTitle("物品兑换")
                .setMessage("兑换后将扣除你 " + goodsValue + " 玩币")
                .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                    @Override
                    public void onClick() {

                    }
                })
                .setPositiveButton("确认", new CommonAlertDialog.ClickListener() {
                    @Override
                    public void onClick() {

                        submitExchange();
                    }
                })
                .show(getFragmentManager(), CommonAlertDialog.class.getSimpleName());
    }

    @Override
    public void onDataLoaded() {
        // Called back when payment data finishes loading. It closes the keyboard and returns to
        // the previous mall screen.
        hideKeyboards();
        ((WPMallActivity) getActivity()).goBack();
    }

    /**
     * 捕获系统back事件并且处理我们的fragment对其的响应
     *
     * @return true if event has be handeld, false otherwise
     */
    @Override
    protected boolean shouldHandleBack() {
        // Always consumes back, after closing the keyboard and asking the host to go back.
        hideKeyboards();
        ((WPMallActivity) getActivity()).goBack();
        return true;
    }

    /**
     * 点击提交按钮的逻辑
     */

    public void onConfirm() {
        // Coin exchanges ask for confirmation first, while paid purchases submit at once.
        if (payType == 1) {

            showConfirmDialog();

        } else if (payType == 2) {
            submitExchange();
        }
    }

    public void hideKeyboards() {
        // Closes the soft keyboard for each of the four inputs in turn.
        KeyboardUtil.closeKeybord(getActivity(), nameInput);
        KeyboardUtil.closeKeybord(getActivity(), addressInput);
        KeyboardUtil.closeKeybord(getActivity(), telInput);
        KeyboardUtil.closeKeybord(getActivity(), qqInput);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistration is wrapped like the registration in onCreateView, so a failure is printed
        // rather than thrown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Registers this fragment with the host as its current fragment each time it resumes.
        super.onResume();
        ((WPMallActivity) getActivity()).setCurrentFragment(this);
    }


    /**
     * Values go through the fragment arguments so they are still available if the system
     * re-creates the fragment. onCreateView requires this bundle.
     */
    public static MallGoodsExchangeFragment newInstance(int payType, int goodsId, boolean isVirtual, int goodsValue) {

        Bundle args = new Bundle();

        MallGoodsExchangeFragment fragment = new MallGoodsExchangeFragment();
        args.putInt(KEY_GOODS_ID, goodsId);
        args.putInt(KEY_PTYPE, payType);
        args.putBoolean(KEY_IS_VIRTUAL, isVirtual);
        args.putInt(KEY_GOODS_VALUE, goodsValue);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        nameInput = (EditText) view.findViewById(R.id.exchange_et_name);
        addressInput = (EditText) view.findViewById(R.id.exchange_et_position);
        telInput = (EditText) view.findViewById(R.id.exchange_et_tel);
        qqInput = (EditText) view.findViewById(R.id.exchange_et_qq);

        // Virtual goods have no recipient name or delivery address.
        if (isVirtual) {
            nameInput.setVisibility(View.GONE);
            addressInput.setVisibility(View.GONE);
        } else {
            nameInput.setVisibility(View.VISIBLE);
            addressInput.setVisibility(View.VISIBLE);
        }

        ((WPMallActivity) getActivity()).setMenuOptions(true, false, SUBMIT_LABEL);

        // The same watcher listens to all four fields, so any edit re-checks whether submission is
        // allowed.
        nameInput.addTextChangedListener(inputWatcher);
        addressInput.addTextChangedListener(inputWatcher);
        telInput.addTextChangedListener(inputWatcher);
        qqInput.addTextChangedListener(inputWatcher);
    }

    /**
     * 监听Option点击事件并处理
     *
     * @param item item
     * @return item是否这处理了
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs the confirm action but still passes the event to super.
        if (item.getItemId() == R.id.wp_mall_confirm) {
            onConfirm();
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mall_goods_exchange_fragment, null);
        // getArguments() must be the bundle built by newInstance. Without it these reads fail.
        goodsId = getArguments().getInt(KEY_GOODS_ID);
        isVirtual = getArguments().getBoolean(KEY_IS_VIRTUAL);
        goodsValue = getArguments().getInt(KEY_GOODS_VALUE);
        payType = getArguments().getInt(KEY_PTYPE);
        initViews(root);

        ((WPMallActivity) getActivity()).setTitleText(payType == 1 ? "兑换物品" : "商品购买");
        // Without this call, onCreateOptionsMenu would not run and confirmMenuItem would stay
        // null.
        setHasOptionsMenu(true);
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wp_mall_confirm_menu, menu);

        confirmMenuItem = menu.findItem(R.id.wp_mall_confirm);
        // Starts disabled until the watcher sees the required fields filled.
        confirmMenuItem.setEnabled(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onWxPayResult(PaymentInfoActivity.WxPayResultEvent event) {
        // Result code 0 opens the success page, built from the exchange result that submitExchange
        // stored in the activity. Other codes are ignored.
        if (event.getResultCode() == 0) {
            ((WPMallActivity) getActivity()).showFragment(MallGoodsExchangeSuccessFragment.newInstance
                    ((((WPMallActivity) getActivity())
                                    .getGoodsExchange()
                                    .getData()
                                    .getWanplusqq()),
                            (((WPMallActivity) getActivity()).getGoodsExchange()
                                    .getData()
                                    .getWanplusphone()), payType, goodsId, isVirtual));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onAlipayResult(PaymentInfoActivity.AlipayResultEvent event) {
        // Only status "9000" opens the success page. Every other status is ignored.
        switch (event.getResultStatus()) {
            case "9000":
                ((WPMallActivity) getActivity()).showFragment(MallGoodsExchangeSuccessFragment.newInstance
                        ((((WPMallActivity) getActivity())
                                        .getGoodsExchange()
                                        .getData()
                                        .getWanplusqq()),
                                (((WPMallActivity) getActivity()).getGoodsExchange()
                                        .getData()
                                        .getWanplusphone()), payType, goodsId, isVirtual));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }
}
