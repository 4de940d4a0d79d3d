/*
 * Base fragment that inflates the layout given by getLayoutResId and runs onInitViews from
 * onViewCreated. It then runs onInitData from onActivityCreated, so views are set up before data
 * is loaded. It also offers typed view lookup and helpers that start BaseActivity subclasses with
 * optional extras.
 */
package com.beltevio.framework.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.beltevio.framework.ui.activity.BaseActivity;

/**
 * Fragment基类
 */
public abstract class BaseLayoutFragment extends BaseFragment {

    public View rootView;
    private Context baseContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not resolved
        // against the container; the view is also kept in the public rootView field.
        rootView = inflater.inflate(getLayoutResId(),null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitData();
    }

    /**
     * 查找控件（封装保护）
     */
    protected <T extends View> T findViewOf(int id){
        // Relies on getView, which is null before onCreateView returns and after the view is
        // destroyed.
        return getView().findViewById(id);
    }

    /**
     * 初始化数据的方法
     */
    protected abstract void onInitData();

    /**
     * 初始化View的方法
     */
    protected abstract void onInitViews();

    /**
     * 获取基本布局
     *
     * @return 布局文件的id
     */
    protected abstract int getLayoutResId();


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitViews();
    }

    /**
     * 跳转Activity
     */
    protected void startActivity(Context context,
                                 Class<? extends BaseActivity> clazz) {
        startActivityWithExtras(context, clazz, null);
    }

    /**
     * 跳转Activity，并携带extra
     */
    protected void startActivityWithExtras(Context context,
                                           Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    protected void startActivityForResultWithExtras(Context context, Class<? extends BaseActivity> clazz, Bundle bundle,
                                                    int requestCode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult under this requestCode; the context argument is used only to build the
        // Intent.
        getActivity().startActivityForResult(intent, requestCode);
    }
}
