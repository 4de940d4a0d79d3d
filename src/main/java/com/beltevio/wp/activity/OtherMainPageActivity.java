/*
 * Shows a user's profile page. onInitView binds the views, reads the uid extra and builds four
 * content fragments in a ViewPager. onResume calls onRetry, which fetches the profile into
 * userInfo through userInfoCallback, and bindUserInfo then fills the header from it. Two checks
 * decide in several places whether the tabs, signature, follow and block buttons show: whether the
 * shared recentKeys set of blocked ids holds this user, and whether userId is the signed-in user's
 * id. Follow and block send signed GET requests and update relation, recentKeys and the layout
 * when they answer. The more button opens either profile editing or a report sheet, whose choice
 * returns through onItemSelected.
 */
package com.beltevio.wp.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.ReportRequest;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserInfoRequest;
import com.beltevio.wp.dialog.ReportReasonDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.fragment.FavouriteUserHomeEmojiAndGifFragment;
import com.beltevio.wp.fragment.UserArticleFragment;
import com.beltevio.wp.fragment.UserDynFragment2;
import com.beltevio.wp.listener.AppBarStateChangeListener;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.BlockBean;
import com.beltevio.wp.model.FirstEvent;
import com.beltevio.wp.model.ReportModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.CoinViewHelper;
import com.beltevio.wp.tools.ImageBlurUtils;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.CircleImageView;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import lib.net.http.client.request.PostRequest;
import network.http.request.callback.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Profile page for another user (or for the signed-in user, when the "uid" extra matches their own
 * id). It shows a header, follow and block controls, and four content tabs, and changes the layout
 * when the user is in the block list BelteVioApp.recentKeys.
 */
public class OtherMainPageActivity extends BaseNewActivity implements View.OnClickListener, ListBottomSheetDialog2.OnItemSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Holds the same key that onInitView reads with a literal "uid" to get the profile's user id.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_GAME = "game";
    /**
     * Id of the profile being shown. It stays 0 until onInitView reads the intent extra, and 0 is
     * also the value used when that extra is absent.
     */
    private int userId;
    private LinearLayout userHomeHeader;
    private AppBarLayout appBarLayout;
    private ImageView goBackButton, moreButton, toolbarIcon,vipIcon, badgeIcon, vipImage, diamondIcon;
    private Button memberButton, endMemberButton;
    /**
     * Holds the four tab pages in tab order: dynamics, articles, emoji and hot emoji.
     * UserPagerAdapter serves them by index, so this order must match the titles in getPageTitle.
     */
    private ArrayList<BaseFragment> fragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private CircleImageView avatarView;

    private TextView nickView, userNickView, authView, thumbUpNumView, fabulousNumView, articleNumView, sigView, boyView, girlView, addressView,
            diamondNumView,followNumView,followButton;
    private View coinView;
    private PopupWindow popupWindow, popupMenu;
    private View popupView;
    private TextView titleTextView, contentTextView, cancelView, confirmView, blackTextView;

    private long startTime = -1;
    private long elapsedTime = 0;
    private UserInfoRequest userInfoRequest;
    /**
     * Stays null until the first successful profile load. followUser, updateFollowButton and the
     * self-profile edit path read it without a null check, so they assume a load has finished.
     * Only updateTitleVisibility guards against null.
     */
    private UserInfoModel userInfo;
    private LinearLayout pageTabLayout;
    /**
     * Receives the profile request started in onRetry. A success replaces userInfo and rebinds the
     * whole header, and a failure only hides the progress indicator and logs.
     */
    ResultCallback<UserInfoModel> userInfoCallback = new ResultCallback<UserInfoModel>() {
        @Override
        public void onProgressUpdate(UserInfoModel bean, boolean isFromCache) {
            Log.e("TAG", bean.toString());
        }
        @Override
        public void onSucceed(UserInfoModel bean, boolean isFromCache) {
            // Each successful load, including the one started on every onResume, replaces the
            // model before bindUserInfo reads from it.
            userInfo = bean;
            bindUserInfo();
            Log.e("OtherManageActivity", "Bean :" + bean.toString());
        }

        @Override
        public void onFailed(String error) {
            hideProgress();
            Log.e("OtherManageActivity", "onFailed: " + error.toString());
        }
    };
    private UserArticleFragment userArticleFragment;
    private UserDynFragment2 userDynFragment;
    private FavouriteUserHomeEmojiAndGifFragment emojiFragment;
    private FavouriteUserHomeEmojiAndGifFragment gifFragment;

    /**
     * 关注
     */
    private void followUser() {
        // Disabling the button blocks a second tap while this request is pending. Each callback
        // below turns it back on.
        followButton.setEnabled(false);
        HashMap<String, Object> params2 = new HashMap<>();
        params2.put("c", "App_Member");
        params2.put("m", "follow");
        params2.put("uid", userId);
        // Relation 0 (not following) sends type 1 to follow. Any other relation sends type 2 to
        // unfollow. For example, relation 1 sends type 2, and on success the local relation
        // becomes 0.
        params2.put("type", userInfo.getData().getRelation() == 0 ? 1 : 2);

        String url2 = BaseRequest.buildSignedUrl(params2, null);
        // The request is tagged with the activity, so cancelTag in onDestroy cancels it if the
        // page closes first.
        HttpRequest request = (HttpRequest) HttpClient2.get(url2).tag(this);
        request.execute(new JsonCallback<BaseModel>() {
            @Override
            public void onBLError(int errorType, int detailCode, String message) {
                followButton.setEnabled(true);
                AppToast.getInstance().showMessage("操作失败");
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                followButton.setEnabled(true);
                AppToast.getInstance().showMessage("网络连接异常，请稍后再试！");
            }

            @Override
            public void onSuccess(BaseModel baseModel, Call call, Response response) {
                try {
                    Log.e("TAG", "followUser: " + response.body().string());
                } catch (IOException | IllegalStateException e) {
                    e.printStackTrace();
                }
                followButton.setEnabled(true);
                // Even after the server answers, a user already in recentKeys keeps the old
                // relation and only gets a notice. This keeps a blocked user from showing as
                // followed.
                if (BelteVioApp.recentKeys.contains(""+userId)){
                    Toast.makeText(context, "对方已被你拉黑，不能再关注", Toast.LENGTH_SHORT).show();
                }else {
                    // Flips the local relation without reloading the profile, then restyles the
                    // button from the new value.
                    if (userInfo.getData().getRelation() == 0){
                        userInfo.getData().setRelation(1);
                        updateFollowButton();
                    }else {
                        userInfo.getData().setRelation(0);
                        updateFollowButton();
                    }
                }
            }
        });
    }

    /**
     * 拉黑
     */
    private void showBlockDialog() {
        //判断用户是否包含会员身份
        boolean vip = BelteVioApp.isVip();
        Log.e("TAG", "isVip1: "+vip );
        if (vip){
            popupView =View.inflate(OtherMainPageActivity.this,R.layout.popwindow,null);
            titleTextView =  popupView.findViewById(R.id.tetle);
            titleTextView.setText("确定要拉黑该用户？");
            contentTextView = popupView.findViewById(R.id.textdz);
            contentTextView.setText("拉黑后，该用户的发帖/回复/聊天室发言您均不可见");
            cancelView = popupView.findViewById(R.id.textwzdl);
            confirmView = popupView.findViewById(R.id.textckxq);
            confirmView.setText("确定");

            // The trailing true makes the popup focusable, so it takes touches and back presses
            // while it is shown.
            popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);

            //软键盘不会挡着popupwindow
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部消失
            popupWindow.setOutsideTouchable(true);
            // 设置弹窗位置
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //登录用户最多拉黑20个用户
                    if ((BelteVioApp.recentKeys).size() == 20){
                        Toast.makeText(context, "已达到拉黑人数上线", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                    }else {
                        HashMap<String, Object> params2 = BaseRequest.getCommonParams();
                        params2.put("bid", userId);
                        // The common parameters go through buildUrl with the block action prefix,
                        // unlike the follow calls, which use buildSignedUrl.
                        String url = BaseRequest.buildUrl("c=App_Block&m=block", params2, null);
                        HttpRequest request = (HttpRequest) HttpClient2.get(url).tag(this);
                        request.execute(new JsonCallback<BlockBean>() {
                            @Override
                            public void onSuccess(BlockBean blockBean, Call call, Response response) {
                                // A ret of 0 marks success. Any other value only shows the failure
                                // toast and leaves recentKeys and the layout unchanged.
                                if (blockBean.getRet() == 0) {
                                    Toast.makeText(OtherMainPageActivity.this, "拉黑成功", Toast.LENGTH_SHORT).show();
                                    // The event carries the blocked id as a string. Components
                                    // listening on the default EventBus can react to the new
                                    // block.
                                    FirstEvent firstEvent = new FirstEvent();
                                    firstEvent.setStrMsg(userId +"");
                                    EventBus.getDefault().post(firstEvent);
                                    // Adding the id here makes the later recentKeys checks in
                                    // updateFollowButton, bindUserInfo, onInitView and onResume
                                    // treat this user as blocked.
                                    BelteVioApp.recentKeys.add(userId+"");
                                    //点击拉黑按钮之后隐藏tablayout，pagetablayout，viewPager，sigView，followButton
                                    tabLayout.setVisibility(View.GONE);
                                    pageTabLayout.setVisibility(View.GONE);
                                    viewPager.setVisibility(View.GONE);
                                    followButton.setVisibility(View.GONE);
                                    sigView.setVisibility(View.GONE);
                                    memberButton.setVisibility(View.GONE);
                                    endMemberButton.setVisibility(View.VISIBLE);
                                    blackTextView.setVisibility(View.VISIBLE);
                                    HashMap<String, Object> params2 = new HashMap<>();
                                    params2.put("c", "App_Member");
                                    params2.put("m", "follow");
                                    params2.put("uid", userId);
                                    // After a block succeeds, this sends an unfollow request
                                    // (type 2) whatever the current relation. The local relation is reset
                                    // to 0 only when it was non-zero, and the follow button stays
                                    // hidden either way.
                                    params2.put("type", 2);

                                    String url2 = BaseRequest.buildSignedUrl(params2, null);
                                    HttpRequest request = (HttpRequest) HttpClient2.get(url2).tag(this);
                                    request.execute(new JsonCallback<BaseModel>() {

                                        @Override
                                        public void onSuccess(BaseModel baseModel, Call call, Response response) {
                                            // Updates the local relation only after the server
                                            // confirms the unfollow. The view changes above were
                                            // already made on block success.
                                            followButton.setEnabled(true);
                                            if (userInfo.getData().getRelation() == 0){

                                            }else {
                                                userInfo.getData().setRelation(0);
                                                updateFollowButton();
                                                followButton.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                    popupWindow.dismiss();
                                } else {
                                    Toast.makeText(OtherMainPageActivity.this, "拉黑失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                            @Override
                            public void onBLError(int errorType, int detailCode, String message) {
                                Log.e("TAG", "OtherMainPageActivity拉黑网络请求错误:" + message.toString());
                                super.onBLError(errorType, detailCode, message);
                            }
                        });
                        popupWindow.dismiss();
                    }

                }
            });
        }else {
            // Same popup layout as the member branch, reused as an upsell prompt. Its confirm
            // opens the membership web page instead of blocking.
            popupView =View.inflate(OtherMainPageActivity.this,R.layout.popwindow,null);
            titleTextView =  popupView.findViewById(R.id.tetle);
            titleTextView.setText("该功能需要开通会员");
            contentTextView = popupView.findViewById(R.id.textdz);
            contentTextView.setText("拉黑后，该用户的发帖/回复/聊天室发言您均不可见");
            cancelView = popupView.findViewById(R.id.textwzdl);
            confirmView = popupView.findViewById(R.id.textckxq);
            confirmView.setText("去开通");

            popupWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            //软键盘不会挡着popupwindow
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //设置popupwindow的背景颜色
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外部消失
            popupWindow.setOutsideTouchable(true);
            // 设置弹窗位置
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the membership center web page with the VIP menu, passing
                    // "OtherMainPage" as the referer source.
                    WpWebViewActivity.startWithMenu(OtherMainPageActivity.this, BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"), "会员中心", R.menu.wp_web_view_vip_menu, "OtherMainPage");
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Chooses the follow button's look. It hides the follow and member buttons for a blocked user
     * or for the signed-in user's own page. Otherwise relation 0 shows the follow style and
     * relation 1 the followed style. Relation 2, or any other value, leaves the button as it was.
     */
    private void updateFollowButton() {
        if (BelteVioApp.recentKeys.contains(""+userId)) {
            followButton.setVisibility(View.GONE);
            memberButton.setVisibility(View.GONE);
        } else {
            if (userId == UserSettingsHelper.getUserId()){
                followButton.setVisibility(View.GONE);
                memberButton.setVisibility(View.GONE);
            }else {
                // Example: after followUser sets relation from 0 to 1, this switch picks case 1,
                // showing the followed text in a faded grey on the disabled background.
                switch (userInfo.getData().getRelation()) {
                    case 0:
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setText("+关注");
                        followButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                        followButton.setBackgroundResource(R.drawable.btn_sendmessage_enable);
                        break;
                    case 1:
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setText("已关注");
                        followButton.setTextColor(Color.parseColor("#61000000"));
                        followButton.setBackgroundResource(R.drawable.btn_sendmessage_unenable);
                        break;
                    case 2:
                        break;
                }
            }
        }

    }


    /**
     * Applies a freshly loaded profile to the header. The steps run in order and later ones
     * overwrite earlier visibility choices: the blocked layout, then admin, then self or other,
     * then the profile fields, and finally the follow and member buttons. The click listeners for
     * back, more and follow are attached here, so follow only responds after a load.
     */
    private void bindUserInfo() {
        GlideImageLoader.getInstance().loadImage(userInfo.getData().getAvatar(), avatarView);
        GlideImageLoader.getInstance().loadImage(userInfo.getData().getAvatar(), toolbarIcon);
        //判断当前用户id是否存在黑名单列表中
        if (BelteVioApp.recentKeys.contains(""+userId)) {
            blackTextView.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            pageTabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
            sigView.setVisibility(View.GONE);
            memberButton.setVisibility(View.GONE);
            endMemberButton.setVisibility(View.VISIBLE);
        }
        // For an admin profile the member and end-member buttons are hidden and the more button
        // gets the icon used when reporting is not offered.
        if (userInfo.getData().getIsadmin() == 1){
            Log.e("TAG", "对方是管理员    isadmin======" + userInfo.getData().getIsadmin());
            memberButton.setVisibility(View.GONE);
            endMemberButton.setVisibility(View.GONE);
            moreButton.setImageResource(R.drawable.wp_user_report_not);
        }else {
            Log.e("TAG", "对方不是管理员  isadmin======" + userInfo.getData().getIsadmin());
        }
        // For another user's page, blocked or not picks between the reduced blocked layout and the
        // full layout with tabs. The signed-in user's own page gets the edit icon and no follow,
        // block or blocked label.
        if (!(userId == UserSettingsHelper.getUserId())) {
            //如果发现该用户id包含在黑名单用户中，则只显示拉黑后的界面
            if (BelteVioApp.recentKeys.contains(""+userId)) {
                blackTextView.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                pageTabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                sigView.setVisibility(View.GONE);
                memberButton.setVisibility(View.GONE);
                endMemberButton.setVisibility(View.VISIBLE);
            }else {
                blackTextView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                pageTabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                sigView.setVisibility(View.VISIBLE);
                memberButton.setVisibility(View.VISIBLE);
                endMemberButton.setVisibility(View.GONE);
            }
        }else {
            moreButton.setImageResource(R.drawable.wp_user_edit_profile);
            memberButton.setVisibility(View.GONE);
            endMemberButton.setVisibility(View.GONE);
            blackTextView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        }
        // vipImage and authView follow the verified flag here. The introduce check below can still
        // hide authView, so both conditions must hold for it to show.
        if (userInfo.getData().getVerified() == 1) {
            vipImage.setVisibility(View.VISIBLE);
            authView.setVisibility(View.VISIBLE);
        } else {
            vipImage.setVisibility(View.INVISIBLE);
            authView.setVisibility(View.INVISIBLE);
        }
        userNickView.setText(userInfo.getData().getNickname());

        // Sex 1 shows the boy marker and 2 the girl marker. Any other value, such as 0, also shows
        // the boy marker.
        if (userInfo.getData().getSex() == 1) {
            girlView.setVisibility(View.GONE);
            boyView.setVisibility(View.VISIBLE);
        } else if (userInfo.getData().getSex() == 2) {
            girlView.setVisibility(View.VISIBLE);
            boyView.setVisibility(View.GONE);
        } else {
            girlView.setVisibility(View.GONE);
            boyView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(userInfo.getData().getAddress())) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(userInfo.getData().getAddress());
        }

        if (TextUtils.isEmpty(userInfo.getData().getIntroduce())) {
            authView.setVisibility(View.INVISIBLE);
        } else {
            authView.setText(userInfo.getData().getIntroduce());
        }
        // The coin count arrives as a string and is parsed to an int, so it must hold a decimal
        // integer, for example "120".
        CoinViewHelper.setCoinView(coinView, Integer.parseInt(userInfo.getData().getCoin()));
        thumbUpNumView.setText(String.valueOf(userInfo.getData().getArticleups()));
        articleNumView.setText(String.valueOf(userInfo.getData().getArticles()));
        // An empty signature leaves the line blank. Otherwise the text is prefixed with the
        // signature label, so "hi" is shown after that prefix.
        sigView.setText(userInfo.getData().getSightml().equals("")?"":"签名："+userInfo.getData().getSightml());
        diamondIcon.setVisibility(View.VISIBLE);
        diamondNumView.setVisibility(View.VISIBLE);
        diamondNumView.setText(userInfo.getData().getDiamond());
        fabulousNumView.setText(userInfo.getData().getFansnum() + "");

        // The badge shows only when a VIP icon exists. With a VIP icon but no badge, the badge is
        // INVISIBLE rather than GONE, so it still takes its space in the layout.
        if (TextUtils.isEmpty(userInfo.getData().getVipicon())) {
            vipIcon.setVisibility(View.GONE);
            badgeIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(userInfo.getData().getBadgeicon())) {
                vipIcon.setVisibility(View.VISIBLE);
                badgeIcon.setVisibility(View.INVISIBLE);
                GlideImageLoader.getInstance().loadImage(userInfo.getData().getVipicon(), vipIcon);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                badgeIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(userInfo.getData().getBadgeicon(), badgeIcon);
                GlideImageLoader.getInstance().loadImage(userInfo.getData().getVipicon(), vipIcon);
            }
        }
        if (BelteVioApp.recentKeys.contains(""+userId)) {
            memberButton.setVisibility(View.GONE);
            endMemberButton.setVisibility(View.VISIBLE);
            blackTextView.setVisibility(View.VISIBLE);
        }
        // This final check sets memberButton from isadmin alone, overwriting what the blocked and
        // self branches above chose for it.
        if (userInfo.getData().getIsadmin() == 1){
            memberButton.setVisibility(View.GONE);
        }else {
            memberButton.setVisibility(View.VISIBLE);
        }

        followNumView.setText(String.valueOf(userInfo.getData().getFollownum()));
        // Follow button text and style are applied after the visibility passes above, so its
        // blocked and self rules get the last word for followButton.
        updateFollowButton();
        followButton.setOnClickListener(this);
        // preload() loads the blurred avatar without binding it to a view. The listener then swaps
        // it in as the header background, replacing the blurred default set in onInitView. Both
        // methods return false so Glide handles the rest as usual.
        Glide.with(context).load(userInfo.getData().getAvatar()).transform(new jp.wasabeef.glide.transformations.BlurTransformation()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                userHomeHeader.setBackground(drawable);
                return false;
            }
        }).preload();
        goBackButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void onRetry() {
        if (userInfoRequest == null) {
            userInfoRequest = RequestFactory.getInstance().createUserInfoRequest(false, false);
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("uid", userId);
        userInfoRequest.execute(stringObjectHashMap, userInfoCallback);
    }

    @Override
    protected void onReload() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.other_main_page_activity;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // This page id is also given to every tab fragment as its title in the loop below, and the
        // click reports use the same "my_home" path.
        setPageIdOnly("my_home");
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
        userHomeHeader = findViewById(R.id.user_home_header);
        appBarLayout = findViewById(R.id.appbarlayout);
        goBackButton = findViewById(R.id.other_main_page_image_goback);
        toolbarIcon = findViewById(R.id.user_icon_toolbar);
        moreButton = findViewById(R.id.other_main_page_image_more);
        memberButton = (Button)findViewById(R.id.other_main_page_image_member);
        endMemberButton =(Button)findViewById(R.id.other_main_page_image_endmember);
        pageTabLayout = (LinearLayout)findViewById(R.id.ll_page_tab);
        nickView = findViewById(R.id.other_main_page_text_nick);
        boyView = findViewById(R.id.tv_user_boy);
        girlView = findViewById(R.id.tv_user_girl);
        addressView = findViewById(R.id.tv_user_address);
        userNickView = findViewById(R.id.user_other_main_page_text_nick);
        avatarView = findViewById(R.id.user_image_icon);
        vipImage = findViewById(R.id.user_image_vip);
        authView = findViewById(R.id.user_auth);
        coinView = findViewById(R.id.user_view_coin);
        thumbUpNumView = findViewById(R.id.user_thumb_up_num);
        fabulousNumView = findViewById(R.id.user_fabulous_num);
        articleNumView = findViewById(R.id.user_article_num);
        sigView = findViewById(R.id.user_text_sig);
        diamondIcon = findViewById(R.id.user_view_diamond);
        diamondIcon.setVisibility(View.GONE);
        diamondNumView = findViewById(R.id.user_view_diamond_num);
        diamondNumView.setVisibility(View.GONE);
        // 加载高斯模糊的bitmap
        Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.wp_avatar_default);
        // Blurs the default avatar with radius 20 for a placeholder header until the real avatar
        // blur arrives. The result is kept in a field so onDestroy can recycle it.
        blurredBitmap = ImageBlurUtils.doBlur(defaultBitmap, 20, false);
        if (blurredBitmap!=null){
            Drawable drawable = new BitmapDrawable(blurredBitmap);
            // Setting the background through post() runs it on the UI thread after the current
            // layout pass.
            userHomeHeader.post(() -> userHomeHeader.setBackground(drawable));
        }
        vipIcon = findViewById(R.id.vip_icon);
        badgeIcon = findViewById(R.id.badge_icon);
        followNumView = findViewById(R.id.user_follow_num);
        followButton = findViewById(R.id.user_follow_button);
        tabLayout = findViewById(R.id.other_main_page_tablayout);
        viewPager = findViewById(R.id.user_group_viewpager);
        blackTextView = findViewById(R.id.tv_black_other);



        goBackButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        endMemberButton.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        badgeIcon.setOnClickListener(this);
        findViewById(R.id.user_follow_layout).setOnClickListener(this);
        findViewById(R.id.user_fabulous_layout).setOnClickListener(this);
        if (userId == UserSettingsHelper.getUserId()){
            moreButton.setImageResource(R.drawable.wp_user_edit_profile);
            memberButton.setVisibility(View.GONE);
            blackTextView.setVisibility(View.GONE);
        }else {
            moreButton.setImageResource(R.drawable.wp_user_report);
            memberButton.setVisibility(View.VISIBLE);
        }


        // The uid extra is read here, after the first self check above. The checks from this point
        // on use the real id.
        userId = getIntent().getIntExtra("uid", 0);
        fragments = new ArrayList<>();
        userDynFragment = UserDynFragment2.newInstance(userId);
        fragments.add(userDynFragment);
        userArticleFragment = UserArticleFragment.newInstance(userId, "");
        emojiFragment = FavouriteUserHomeEmojiAndGifFragment.newInstance(FavouriteUserHomeEmojiAndGifFragment.TYPE_EMOJI, userId, true);
        gifFragment = FavouriteUserHomeEmojiAndGifFragment.newInstance(FavouriteUserHomeEmojiAndGifFragment.TYPE_EMOJI_HOT, userId, true);
        fragments.add(userArticleFragment);
        fragments.add(emojiFragment);
        fragments.add(gifFragment);
        // Each fragment gets the page id and referer before the adapter is attached, so they have
        // them when first created.
        for (BaseFragment fragment : fragments) {
            fragment.setTitle(getPageId(), false);
            fragment.setReferer(getReferer());
        }
        UserPagerAdapter userPagerAdapter = new UserPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(userPagerAdapter);
        // A limit of 3 keeps the other three pages alive beside the current one, so all four tabs
        // stay loaded while switching.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        appBarLayout.setExpanded(true);
        //在监听器中设置对应的ViewPage的子Fragment中RecycleView不能被下拉刷新动作做Expand
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Pull-to-refresh in the two list tabs is allowed only while the header is fully
                // expanded, so a downward drag in the list expands the header first. The toolbar
                // title shows only when the header is collapsed.
                switch (state) {
                    case EXPANDED:
                        userDynFragment.setPullRefreshEnabled(true);
                        userArticleFragment.setRefreshEnabled(true);
                        updateTitleVisibility(false);
                        break;
                    case COLLAPSED:
                        userDynFragment.setPullRefreshEnabled(false);
                        userArticleFragment.setRefreshEnabled(false);
                        updateTitleVisibility(true);
                        break;
                    case IDLE:
                        userDynFragment.setPullRefreshEnabled(false);
                        userArticleFragment.setRefreshEnabled(false);
                        updateTitleVisibility(false);
                        break;
                }
            }
        });
        // With userId now set, this pass decides the layout shown before the profile arrives.
        // bindUserInfo repeats these choices once data loads.
        if (userId == UserSettingsHelper.getUserId()){
            moreButton.setImageResource(R.drawable.wp_user_edit_profile);
            memberButton.setVisibility(View.GONE);
            blackTextView.setVisibility(View.GONE);
            followButton.setVisibility(View.GONE);
        }else {
            moreButton.setImageResource(R.drawable.wp_user_report);
            if (BelteVioApp.recentKeys.contains(""+userId)) {
                tabLayout.setVisibility(View.GONE);
                pageTabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
                sigView.setVisibility(View.GONE);
                memberButton.setVisibility(View.GONE);
                endMemberButton.setVisibility(View.VISIBLE);
                blackTextView.setVisibility(View.VISIBLE);
            }else {
                tabLayout.setVisibility(View.VISIBLE);
                pageTabLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.VISIBLE);
                sigView.setVisibility(View.VISIBLE);
                memberButton.setVisibility(View.VISIBLE);
                endMemberButton.setVisibility(View.GONE);
                blackTextView.setVisibility(View.GONE);
            }
        }

        Log.e("TAG", "当前用户的id=" + userId);
        for (String next : BelteVioApp.recentKeys) {
            Log.e("TAG", "拉黑用户的id=" + next);

        }


    }

    /**
     * Serves the prebuilt fragments list by position. Titles are fixed by index, so positions 0 to
     * 3 each get a label and any other position gets the fallback label.
     */
    public class UserPagerAdapter extends FragmentStatePagerAdapter {
        public UserPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "动态";
                case 1:
                    return "文章";
                case 2:
                    return "表情";
                case 3:
                    return "操作";
            }
            return "未知";
        }


    }

    private Bitmap blurredBitmap;

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id. Most branches first send a click report under path "my_home"
        // with a slot id, then navigate.
        switch (v.getId()) {
            case R.id.user_follow_layout:
                ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                    put("path", "my_home");
                    put("slot_id", "follow");
                }});
                // Opens the follow list for the shown user, passing the id under the "UserId"
                // extra.
                Intent i = new Intent(OtherMainPageActivity.this,FollowManageActivity.class);
                i.putExtra("UserId",userId);
                startActivity(i);
                break;
            case R.id.other_main_page_image_member:
                showBlockDialog();
                break;
            case R.id.badge_icon:
            case R.id.vip_icon:
                // The referer passed on is the intent's referer with ".People" appended.
                WpWebViewActivity.startWithMenu(this, BaseRequest.buildUrlFromPath("c=App_Vip&m=appWeb"), "会员中心", R.menu.wp_web_view_vip_menu,
                        getIntent().getStringExtra("referer") + ".People");
                break;
            case R.id.other_main_page_image_goback:
                finish();
                break;

            case R.id.user_follow_button:
                // The relation is read right after followUser is called, and the report is sent
                // only when that value is 1.
                followUser();
                int relation = userInfo.getData().getRelation();
                if (relation == 1){
                    ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                        put("path", "my_home");
                        put("slot_id", "follow");
                    }});
                }
                break;
            case R.id.user_fabulous_layout:
                ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                    put("path", "my_home");
                    put("slot_id", "fans");
                }});
                String name;
                if (userId == UserSettingsHelper.getUserId()) {
                    name = "我的粉丝";
                } else {
                    name = "ta的粉丝";
                }
                // Opens the fan list web page for this uid with type 2. The title depends on
                // whether the page is the signed-in user's own.
                WpWebViewActivity.start(OtherMainPageActivity.this, BaseRequest.buildUrlFromPath("c=App_Member&m=followIndex&uid=" + userId + "&type=2"), name, "my_home");
                break;
            case R.id.other_main_page_image_more:
                ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                    put("path", "my_home");
                    put("slot_id", "Edit");
                }});
                if (userId == UserSettingsHelper.getUserId()) {
                    // Edit-profile is given the loaded userInfo, so this path expects a finished
                    // profile load.
                    ActivityLauncher.startUserProfileActivity(OtherMainPageActivity.this, userInfo, getIntent().getStringExtra("referer") + ".People");
                } else {
                    // The reason list depends on isSplashShown. onItemSelected checks the same
                    // flag, so the index it receives matches the list shown here.
                    String[] items = (BelteVioApp.isSplashShown() ?
                            Arrays.asList(ReportRequest.deleteReasons)
                            : Arrays.asList(ReportRequest.reportReasons)).toArray(new String[0]);
                    new ListBottomSheetDialog2(this, Arrays.asList(items), 0, this)
                            .show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userHomeHeader.setBackground(null);
        blurredBitmap.recycle();
        blurredBitmap = null;
        HttpClient2.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns false. Every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                put("path", "my_home");
                put("slot_id", "news");
            }});
        }
        if (position == 1) {
            ReportService.reportClickWithRefer(OtherMainPageActivity.this, getReferer(), new HashMap<String, String>() {{
                put("path", "my_home");
                put("slot_id", "article");
            }});
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(userId);
        if (BelteVioApp.recentKeys.contains(""+userId)) {
            onRetry();
            memberButton.setVisibility(View.GONE);
        } else {
            onRetry();

        }
    }

    /**
     * Sends a report about the given target id and type. The chosen or typed reason goes in the
     * second parameter map as "tag". Success shows the server's message and failure shows the
     * error text.
     */
    private void reportContent(final int rtype, final int uid, String dealcontent) {
        BaseRequest reportRequest = RequestFactory.getInstance().createReportRequest(false, false);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("rpId", uid);
        params.put("rpType", rtype);

        HashMap<String, Object> paramsUriEncode = new HashMap<String, Object>();
        paramsUriEncode.put("tag",dealcontent);
        //举报
        reportRequest.execute(params, paramsUriEncode, new ResultCallback<ReportModel>() {
            @Override
            public void onProgressUpdate(ReportModel bean, boolean isFromCache) {
            }

            @Override
            public void onFailed(String error) {
                AppToast.getInstance().showFormattedMessage(error, 0);
            }

            @Override
            public void onSucceed(ReportModel bean, boolean isFromCache) {
                AppToast.getInstance().showFormattedMessage(bean.getMsg(), 0);
            }
        });
    }

    @Override
    public void onItemSelected(int viewType, int position) {
        //举报
        if (BelteVioApp.isSplashShown()){
            String[] ReportType = ReportRequest.deleteReasons;
            if (viewType<4){
                String typeIndex = ReportType[viewType];
                int type = 3;
                reportContent(type,userId, typeIndex);
            }else if (viewType==4){
                ReportReasonDialog.newInstance(new ReportReasonDialog.ReportCallback() {
                    @Override
                    public void onSubmit(String content) {
                        int type = 3;
                        reportContent(type,userId,content);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), ReportReasonDialog.class.getSimpleName());
            }else {
                HashMap<String, Object> params2 = new HashMap<>();
                params2.put("c", "App_Member");
                params2.put("m", "clearContent");

                String url2 = BaseRequest.buildSignedUrl(params2, null);
                // Unlike the other member calls, this one is a POST with the uid sent as a form
                // parameter.
                PostRequest request = (PostRequest) HttpClient2.post(url2).params("uid", userId, new boolean[0]).tag(this);
                request.execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int errorType, int detailCode, String message) {
                        super.onBLError(errorType, detailCode, message);
                        AppToast.getInstance().showMessage(message);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("操作失败");
                    }

                    @Override
                    public void onSuccess(BaseModel baseModel, Call call, Response response) {
                        AppToast.getInstance().showMessage("操作成功");
                    }
                });
            }
        }else {
            String[] ReportType = ReportRequest.reportReasons;
            if (viewType<4){
                String typeIndex = ReportType[viewType];
                int type = 3;
                reportContent(type,userId, typeIndex);
            }else {
                ReportReasonDialog.newInstance(new ReportReasonDialog.ReportCallback() {
                    @Override
                    public void onSubmit(String content) {
                        int type = 3;
                        reportContent(type,userId,content);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show(getSupportFragmentManager(), ReportReasonDialog.class.getSimpleName());
            }
        }

    }

    /**
     * Shows or hides the toolbar icon and nickname and sets the more button icon. It does nothing
     * until views and profile data exist. The 500 ms alpha fades start only when the nickname is
     * not already at its target, so repeated state events do not restart them.
     */
    private void updateTitleVisibility(boolean visible) {
        if (nickView == null || userInfo == null) {
            return;
        }

        if (visible) {
            toolbarIcon.setVisibility(View.VISIBLE);
            // 显示昵称
            nickView.setText(userInfo.getData().getNickname());
            // The self and admin button updates that follow run only when a fade-in starts. For
            // example, at alpha 1.0 the method sets the nickname text and shows the icon, and
            // stops there.
            if (nickView.getAlpha() != 1.0f) {
                ObjectAnimator showAnim = ObjectAnimator.ofFloat(nickView, "alpha", 0, 1);
                // 配置动画集合
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(showAnim);
                animSet.setDuration(500);
                animSet.start();
                if (userId == UserSettingsHelper.getUserId()){
                    moreButton.setImageResource(R.drawable.wp_user_edit_profile);
                    memberButton.setVisibility(View.GONE);
                    blackTextView.setVisibility(View.GONE);
                    followButton.setVisibility(View.GONE);
                }else {
                   if (userInfo.getData().getIsadmin() == 1){
                       moreButton.setImageResource(R.drawable.wp_user_report);
                       memberButton.setVisibility(View.GONE);
                   }else {
                       moreButton.setImageResource(R.drawable.wp_user_report);
                       memberButton.setVisibility(View.VISIBLE);
                   }

                }
            }
        } else {
            // 隐藏标题


            toolbarIcon.setVisibility(View.GONE);
            // In the hide path the button updates run every time, before the fade check. Other
            // users get the report-not icon whether or not they are admins.
            if (userId == UserSettingsHelper.getUserId()){
                moreButton.setImageResource(R.drawable.wp_user_edit_profile);
                memberButton.setVisibility(View.GONE);
                blackTextView.setVisibility(View.GONE);
                followButton.setVisibility(View.GONE);
            }else {
                if (userInfo.getData().getIsadmin() == 1){
                    moreButton.setImageResource(R.drawable.wp_user_report_not);
                    memberButton.setVisibility(View.GONE);
                }else {
                    moreButton.setImageResource(R.drawable.wp_user_report_not);
                    memberButton.setVisibility(View.VISIBLE);
                }

            }

            if (nickView.getAlpha() != 0f) {
                ObjectAnimator hideAnim = ObjectAnimator.ofFloat(nickView, "alpha", 1, 0);
                // 配置动画集合
                AnimatorSet animSet = new AnimatorSet();
                animSet.play(hideAnim);
                animSet.setDuration(500);
                animSet.start();
            }
        }
    }
}
