/*
 * Account settings screen inside UserSettingActivity. It shows the nickname and signature from the
 * activity's user info, opens the avatar dialog, the nickname editor in mode 0 or 1 and the
 * password editor, and manages Weibo, WeChat and QQ bindings. Binding state is fetched from the
 * account status API on every resume and rendered into the three platform rows. Tapping an unbound
 * row runs the share SDK's authorisation and profile lookup. The profile result becomes a platform
 * code and open id, which is sent to the third-party login API, and a successful bind triggers a
 * new status fetch so the row updates.
 */
package com.beltevio.wp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.activity.LoginActivity;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.dialog.UserSettingSelectPhotoDialog;
import com.beltevio.wp.model.UserInfoCheckBindModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.tools.ImageCropper;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class UserSettingFragment extends BaseFragment implements View.OnClickListener,UserSettingSelectPhotoDialog.SelectListener {
    /**
     * Route that binds a third-party open id to the current account; called from authListener.
     */
    private static final String THIRD_LOGIN_API = "c=App_Member&m=thirdLogin";
    /**
     * Route whose response carries the bind statuses and account names read by
     * UserInfoCheckBindModel.
     */
    private static final String ACCOUNT_STATUS_API = "c=App_Member&m=accountStatus";
    /**
     * Platform rows stay clickable only while unbound; see renderBindStatus.
     */
    private RelativeLayout weiboRow, wechatRow, qqRow;

    private TextView weiboText, wechatText, qqText;

    Bundle arguments;

    public static UserSettingFragment newInstance() {
        return new UserSettingFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_setting_fragment, null);
        view.findViewById(R.id.user_setting_layout1).setOnClickListener(this);
        view.findViewById(R.id.user_setting_layout2).setOnClickListener(this);
        view.findViewById(R.id.user_setting_layout3).setOnClickListener(this);
        view.findViewById(R.id.user_setting_layout4).setOnClickListener(this);
        view.findViewById(R.id.user_setting_image_right3).setOnClickListener(this);
        view.findViewById(R.id.user_setting_layout_exit).setOnClickListener(this);
        weiboRow = (RelativeLayout) view.findViewById(R.id.user_setting_layout6);
        weiboRow.setOnClickListener(this);
        wechatRow = (RelativeLayout) view.findViewById(R.id.user_setting_layout7);
        wechatRow.setOnClickListener(this);
        qqRow = (RelativeLayout) view.findViewById(R.id.user_setting_layout8);
        qqRow.setOnClickListener(this);

        weiboText = (TextView) view.findViewById(R.id.user_setting_text_value6);
        wechatText = (TextView) view.findViewById(R.id.user_setting_text_value7);
        qqText = (TextView) view.findViewById(R.id.user_setting_text_value8);

        // Requires the host to be UserSettingActivity; the cast fails under any other activity.
        UserInfoModel userInfo = ((UserSettingActivity)getActivity()).getUserInfo();
        renderUserInfo(view, userInfo);

        bindScrollView(view.findViewById(R.id.user_setting_scroll));
        return view;
    }

    @Override
    public void onNavigateUp() {
        navigateBack();
    }

    /**
     * Does nothing for a null model; a null or empty signature shows the fixed placeholder instead
     * of a blank.
     */
    private void renderUserInfo(View view, UserInfoModel userInfo) {
        if (userInfo != null) {
            ((TextView) view.findViewById(R.id.user_setting_text_value2))
                    .setText(userInfo.getNickname());

            if (userInfo.getSightml() == null || userInfo.getSightml().equals("")) {
                ((TextView) view.findViewById(R.id.user_setting_text_value3))
                        .setText("无个性，不签名");
            } else {
                ((TextView) view.findViewById(R.id.user_setting_text_value3))
                        .setText(userInfo.getSightml());
            }
        }
    }

    /**
     * 根据返回渲染三方绑定状态及三方绑定账号值
     * @param bindModel
     */
    private void renderBindStatus(UserInfoCheckBindModel bindModel) {
        // Each platform is handled the same way. A status of 0 shows the unbound label and enables
        // the row, so a tap starts binding. Any other status shows the bound account name and
        // disables the row, so a bound platform cannot be bound again from here. For example,
        // wbstatus 0 gives "未绑定" with an enabled row, and wbstatus 1 shows the Weibo name with the
        // row disabled.
        if (bindModel.getWbstatus() == 0) {
            weiboText.setText("未绑定");
            weiboRow.setEnabled(true);
        } else {
            weiboText.setText(bindModel.getWeibo());
            weiboRow.setEnabled(false);
        }

        if (bindModel.getWechatstatus() == 0) {
            wechatText.setText("未绑定");
            wechatRow.setEnabled(true);
        } else {
            wechatText.setText(bindModel.getWechat());
            wechatRow.setEnabled(false);
        }

        if (bindModel.getQqstatus() == 0) {
            qqText.setText("未绑定");
            qqRow.setEnabled(true);
        } else {
            qqText.setText(bindModel.getQqconn());
            qqRow.setEnabled(false);
        }
    }
    /**
     * Does nothing and skips the superclass; status loading runs from onResume instead.
     */
    @Override
    public void loadOnVisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches binding status on every resume, so returning to this screen shows the server's
        // current state.
        loadData();
    }

    @Override
    protected void loadData() {
        ApiRequest.get(ACCOUNT_STATUS_API, new HashMap<String, Object>(), accountStatusCallback);
    }

    private ApiRequest.HttpCallback accountStatusCallback = new ApiRequest.HttpCallback() {
        @Override
        public void onSuccess(String response) {
            ApiRequest.ApiResponse loginResponse = ApiRequest.ApiResponse.parse(response);
            // Only status 0 counts as success here. A null parse result, any other status or a
            // JSON error leaves the rows as they were, and the error is only printed.
            if (loginResponse != null && loginResponse.getStatus() == 0) {
                try {
                    UserInfoCheckBindModel userInfoCheckBindModel = UserInfoCheckBindModel.parseJson(response);
                    if (userInfoCheckBindModel != null) {
                        renderBindStatus(userInfoCheckBindModel);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    };
    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_setting_layout1:
            {
                // The dialog reports the chosen source back through selectPhoto.
                UserSettingSelectPhotoDialog takePhotoDialog = new UserSettingSelectPhotoDialog(getActivity());
                takePhotoDialog.setListener(this);
                takePhotoDialog.show();
                break;
            }
            case R.id.user_setting_layout2:
                ((UserSettingActivity)getActivity()).showFragment(UserSettingNickNameFragment.newInstance(0));
                break;
            case R.id.user_setting_layout3:
                ((UserSettingActivity)getActivity()).showFragment(UserSettingNickNameFragment.newInstance(1));
                break;
            case R.id.user_setting_layout4:
                ((UserSettingActivity)getActivity()).showFragment(UserSettingNewPasswordFragment.newInstance());
                break;

            case R.id.user_setting_layout6:
                // The share API handle is created on the first bind tap and reused by later taps.
                if (shareApi == null) {
                    shareApi = UMShareAPI.get(getActivity());
                }
                // Both calls share authListener; only the platform info result sends the bind
                // request.
                shareApi.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, authListener);
                //获取相关授权信息
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.user_setting_layout7:
                if (shareApi == null) {
                    shareApi = UMShareAPI.get(getActivity());
                }
                shareApi.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                //获取相关授权信息
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.user_setting_layout8:
                if (shareApi == null) {
                    shareApi = UMShareAPI.get(getActivity());
                }
                shareApi.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, authListener);
                //获取相关授权信息
                shareApi.getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.user_setting_layout_exit:
                //清除本地账号信息
                ImageConfig.getInstance().clearAccount();
                // The account is cleared before LoginActivity starts, and this activity is
                // finished so it leaves the back stack.
                Intent i = new Intent();
                i.setClass(getActivity(),LoginActivity.class);
                getActivity().startActivity(i);
                getActivity().finish();
                break;

        }
    }
    UMShareAPI shareApi;
    /**
     * Holds the platform code and nickname of the latest bind attempt; one instance is reused
     * across attempts and can be replaced through setUserInfo.
     */
    UserInfoState userInfo = new UserInfoState();
    /**
     * Errors and cancellations are ignored, so a failed or cancelled authorisation leaves the
     * screen unchanged and shows no message.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (action != ACTION_GET_PROFILE) {
                return;
            }
            // Covers the screen while the bind request is in flight; the response callback hides
            // it.
            showLoading("", R.id.screen_blank_container);

            //授权成功后加载绑定
            userInfo.setPlatform(platform);
            // The open id is sent for the bind request: Weibo and QQ carry it under "uid", WeChat
            // under "openid" (its "uid" is the union id).
            userInfo.setNickname(data.get("screen_name"));

            HashMap<String, Object> params = new HashMap<>();
            // Platform code to request key: 1 (SINA) sends wbOpenId, 2 (WEIXIN) wxOpenId and 3
            // (QQ) qqOpenId. For example, a QQ result sets platform 3 and sends data "uid" as
            // qqOpenId.
            if (userInfo.getPlatform() == 1) {
                params.put("wbOpenId", data.get("uid"));
            } else if (userInfo.getPlatform() == 2) {
                params.put("wxOpenId", data.get("openid"));
            } else if (userInfo.getPlatform() == 3) {
                params.put("qqOpenId", data.get("uid"));
            } else {
                return;
            }
            ApiRequest.get(THIRD_LOGIN_API, params, new ApiRequest.HttpCallback() {
                @Override
                public void onSuccess(String json) {
                    // On success the status is reloaded instead of updating the rows locally, so
                    // the rows show what the server recorded; a failure shows a toast only while
                    // the fragment is attached.
                    hideLoading();
                    ApiRequest.ApiResponse apiResponse = ApiRequest.ApiResponse.parse(json);
                    if (apiResponse.isAvailable()) {
                        loadData();
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_LONG).show();
                    }
                }

            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * Returns the same holder object that authListener writes to.
     */
    public UserInfoState getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoState userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Plain holder for third-party account details; authListener writes only the nickname and
     * platform.
     */
    public class UserInfoState {

        private String nickname;//用户昵称
        private String wechat;//微信Openid
        private String weibo;//微博
        private String qq;//qq
        private int platform;//平台,1：新浪；2：微信；3：QQ
        private String signature;

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getSignature() {
            return signature;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getWeibo() {
            return weibo;
        }

        public void setWeibo(String weibo) {
            this.weibo = weibo;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public int getPlatform() {
            return platform;
        }

        /**
         * Maps the SDK platform name to the code used by authListener: QQ 3, WEIXIN 2, SINA 1. Any
         * other name leaves the previous code in place, which starts at 0.
         */
        public void setPlatform(SHARE_MEDIA share_media) {
            if (share_media.name().equals("QQ")) {
                platform = 3;
            } else if(share_media.name().equals("WEIXIN")) {
                platform = 2;
            } else if(share_media.name().equals("SINA")) {
                platform = 1;
            }
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }
    /**
     * Back and navigateBack both swap in the settings menu with an empty icon url, and back is
     * always reported as handled.
     */
    @Override
    protected boolean onBackPressed(){
        ((UserSettingActivity)getActivity()).showFragment(UserSettingNewFragment.newInstance(""));
        return true;
    }

    /**
     * Any value other than 1 or 2 is ignored.
     */
    @Override
    public void selectPhoto(int sourceType) {
        // 1：相册；2：相机
        if (sourceType == 1) {
            ImageCropper.gallery(getActivity());
        } else if (sourceType == 2) {
            ImageCropper.camera(getActivity());
        }
    }

    @Override
    public void navigateBack() {
        ((UserSettingActivity)getActivity()).showFragment(UserSettingNewFragment.newInstance(""));
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
