/*
 * Top-level settings menu shown inside UserSettingActivity, with an avatar and profile link plus
 * rows for rating, feedback, clearing the cache, the version and logging out. On view creation it
 * labels the rows and shows the installed version name and the cache size. The update API is
 * queried separately, and once a response is stored the version row can launch an update. Clearing
 * the cache runs after a short delay behind a loading view, and backing out finishes the activity.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.model.UserSplashModel;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.tools.AppUpdateUtil;
import com.beltevio.wp.tools.CacheUtils;
import com.beltevio.wp.view.CircleImageView;

import org.json.JSONException;

import java.util.HashMap;

public class UserSettingNewFragment extends BaseFragment implements View.OnClickListener {

    private static final String UPDATE_API = "c=App_Common&m=update";


    View judgeRow;
    View feedbackRow;
    View clearRow;
    View versionRow;
    View exitRow;

    private CircleImageView avatarView;

    private TextView versionText;
    private TextView cacheSizeText;

    /**
     * Latest available update response; it stays null until loadData's callback stores one, and
     * the version row does nothing while it is null.
     */
    UserSplashModel updateInfo;

    private ImageView redDot;

    /**
     * Stores the url under "iconUrl" in the arguments; the callers in the other settings fragments
     * pass an empty string.
     */
    public static UserSettingNewFragment newInstance(String url) {
        UserSettingNewFragment fragment = new UserSettingNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("iconUrl", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_new_fragment, null);
        avatarView = (CircleImageView) view.findViewById(R.id.set_icon);

        // The avatar is loaded only when the host's user info and its avatar url are both
        // non-null; otherwise the view is left as inflated.
        UserInfoModel userInfo = ((UserSettingActivity) getActivity()).getUserInfo();
        if (userInfo != null && userInfo.getAvatar() != null) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarView);
        }
        judgeRow = view.findViewById(R.id.set_judge);
        feedbackRow = view.findViewById(R.id.set_feedback);
        clearRow = view.findViewById(R.id.set_clear);
        versionRow = view.findViewById(R.id.set_version);
        redDot = (ImageView) versionRow.findViewById(R.id.point);
        exitRow = view.findViewById(R.id.set_exit);

        view.findViewById(R.id.set_user_info).setOnClickListener(this);

        // bindItems must run before loadVersionInfo, because it assigns the versionText and
        // cacheSizeText fields that loadVersionInfo writes to.
        bindItems();
        loadVersionInfo();
        bindScrollView(view.findViewById(R.id.scroll_right_layout));
        return view;
    }

    /**
     * Up navigation goes through navigateBack, so it also finishes the activity.
     */
    @Override
    public void onNavigateUp() {
        navigateBack();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void bindItems() {
        judgeRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        clearRow.setOnClickListener(this);
        versionRow.setOnClickListener(this);
        exitRow.setOnClickListener(this);

        ((TextView) judgeRow.findViewById(R.id.set_item_text_left)).setText("给个评价");
        ((TextView) feedbackRow.findViewById(R.id.set_item_text_left)).setText("意见反馈");
        ((TextView) clearRow.findViewById(R.id.set_item_text_left)).setText("清除缓存");
        ((TextView) versionRow.findViewById(R.id.set_item_text_left)).setText("软件版本");
        ((TextView) exitRow.findViewById(R.id.set_item_text_left)).setText("退出登录");

        // The cache size text is filled in and refreshed but starts hidden.
        cacheSizeText = (TextView) clearRow.findViewById(R.id.set_item_text_right);
        cacheSizeText.setVisibility(View.GONE);
        versionText = (TextView) versionRow.findViewById(R.id.set_item_text_right);
    }

    private void setRedDotVisible(boolean red) {
        if (red) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadOnVisible() {
        super.loadOnVisible();
        // Fetches update info only until one response has been stored; after that the stored
        // object is kept as it is.
        if (updateInfo == null) {
            loadData();
        } else {
            setUpdateInfo(updateInfo);
        }
    }

    private void setUpdateInfo(UserSplashModel info) {
        updateInfo = info;
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        String gm = ImageConfig.getInstance().getGm();
        if (gm != null && !gm.equals("")) {
            params.put("gm", gm);
        }
        ApiRequest.get(UPDATE_API, params, new ApiRequest.HttpCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    UserSplashModel updateInfo = UserSplashModel.parseJson(json);
                    // The local updateInfo shadows the field, so only setUpdateInfo stores it; a
                    // null, unavailable or unparsable response leaves any earlier value in place.
                    if (updateInfo != null && updateInfo.isAvailable()) {
                        setUpdateInfo(updateInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_user_info:
                ((UserSettingActivity) getActivity()).showFragment(UserSettingFragment.newInstance());
                break;
            case R.id.set_feedback:
                ((UserSettingActivity) getActivity()).showFragment(UserSettingFeedBackFragment.newInstance());
                break;
            case R.id.set_clear:
                // Cleanup runs on the main thread 200 ms later through the row's post, which gives
                // the loading view a chance to appear first; the same run refreshes the size text
                // and hides the loading view.
                this.showLoading("", R.id.main_container);
                clearRow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtils.cleanCacheFiles(UserSettingNewFragment.this.getActivity());
                        refreshCacheSize();
                        hideLoading();
                    }
                }, 200L);
                break;
            case R.id.set_version:
                if (updateInfo != null) {
                    AppUpdateUtil.doUpdate(getActivity(), updateInfo.getVersion(), updateInfo.getTitle(), updateInfo.getSubtitle());
                }
                break;
            case R.id.set_exit:
                // Same logout sequence as UserSettingFragment: clear the stored account, open
                // LoginActivity and finish this activity.
                ImageConfig.getInstance().clearAccount();
                Intent i = new Intent();
                i.setClass(getActivity(), LoginActivity.class);
                getActivity().startActivity(i);
                getActivity().finish();
                break;
        }
    }
    /**
     * Any failure while measuring the cache is printed, and the previous text stays.
     */
    private void refreshCacheSize() {
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(getActivity()));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows this app's own versionName from the package manager and then the current cache size.
     * Each part has its own try block, so a failed package lookup does not stop the cache size
     * from being shown.
     */
    private void loadVersionInfo(){
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionText.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //缓存大小
        try {
            cacheSizeText.setText(CacheUtils.getTotalCacheSize(getActivity()));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void navigateBack() {
        // Runs the base navigation first and then finishes UserSettingActivity, so leaving this
        // menu closes the whole settings activity.
        super.navigateBack();
        getActivity().finish();
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
