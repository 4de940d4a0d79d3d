/*
 * Confirmation screen shown after a mall exchange or purchase. It displays the QQ and phone passed
 * to newInstance and words its title and message by ptype: 1 means an exchange, anything else a
 * purchase. Back and onDataLoaded both pop two fragments from WPMallActivity, so this screen
 * closes together with the one beneath it. It registers itself as the activity's current fragment
 * on resume and adds an OK menu item.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WPMallActivity;

/**
 * 玩币兑换/玩家购买成功界面
 */

public class MallGoodsExchangeSuccessFragment extends BaseFragment {
    /**
     * Bundle keys that newInstance writes and onCreateView reads back.
     */
    private static final String KEY_GOODS_ID = "goodsid";
    private static final String KEY_VIRTUAL = "virture";
    private static final String KEY_QQ = "qq";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PTYPE = "ptype";

    private boolean isVirtual;
    private int goodsId;
    private MenuItem okMenuItem;

    /**
     * ptype 1 selects the exchange wording in onCreateView; any other value selects the purchase
     * wording.
     */
    public static MallGoodsExchangeSuccessFragment newInstance(String qq, String phone, int ptype, int goodsId, boolean virture) {
        MallGoodsExchangeSuccessFragment fragment = new MallGoodsExchangeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_GOODS_ID, goodsId);
        bundle.putString(KEY_QQ, qq);
        bundle.putString(KEY_PHONE, phone);
        bundle.putInt(KEY_PTYPE, ptype);
        bundle.putBoolean(KEY_VIRTUAL, virture);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Pops twice, removing this screen and the one beneath it in a single step.
     */
    @Override
    public void onDataLoaded() {
        ((WPMallActivity) getActivity()).popFragment();
        ((WPMallActivity) getActivity()).popFragment();
    }

    /**
     * Same double pop as onDataLoaded, and reports the back press as handled.
     */
    @Override
    protected boolean shouldHandleBack() {
        ((WPMallActivity) getActivity()).popFragment();
        ((WPMallActivity) getActivity()).popFragment();
        return true;
    }

    /**
     * Lets WPMallActivity know which fragment now receives its back and menu events.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((WPMallActivity) getActivity()).setCurrentFragment(this);
    }

    /**
     * ptype 1 gives "商品兑换" and "恭喜你兑换成功"; other values give the purchase text. setHasOptionsMenu
     * is needed for onCreateOptionsMenu to add the OK item.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_goods_exchange_success_fragment, null);
        goodsId = getArguments().getInt(KEY_GOODS_ID);
        isVirtual = getArguments().getBoolean(KEY_VIRTUAL);
        ((TextView) view.findViewById(R.id.tv_success_qq)).setText(getArguments().getString(KEY_QQ));

        ((WPMallActivity) getActivity()).setToolbarTitle(getArguments().getInt(KEY_PTYPE) == 1 ? "商品兑换" : "商品购买");
        ((TextView) view.findViewById(R.id.text_1)).setText(getArguments().getInt(KEY_PTYPE) == 1 ? "恭喜你兑换成功" : "恭喜你购买成功");
        ((TextView) view.findViewById(R.id.tv_success_phone)).setText(getArguments().getString(KEY_PHONE));
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Inflates the OK menu and keeps a reference to its item, enabled from the start.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.wp_mall_menu_ok, menu);
        okMenuItem = menu.findItem(R.id.wp_mall_ok);
        okMenuItem.setEnabled(true);
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }
}
