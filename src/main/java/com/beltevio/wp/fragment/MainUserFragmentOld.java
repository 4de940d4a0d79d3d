/*
 * Shows the signed-in user's profile: counters, signature, nickname, avatar, current game and a
 * notice badge, with entries to notices, settings, photo choice, game change and the article,
 * favourite and feed lists. requestData sends the user id through UserInfoRequest with
 * userInfoCallback. showUserInfo fills the views and keeps the model, so onRefreshFragment can
 * redraw without a request. The game type read in onAttach is compared on each resume, and the
 * game background changes when the type differs. cacheIcon puts a new avatar bitmap in the shared
 * memory cache for showUserInfo to show, and posts a delayed message to a handler that exists only
 * after onActivityCreated.
 */
package com.beltevio.wp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beltevio.framework.asynctask.AsyncListener;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.AppConstants;
import com.beltevio.wp.R;
import com.beltevio.wp.request.RequestFactory;
import com.beltevio.wp.request.UserInfoRequest;
import com.beltevio.wp.activity.EmptyContentActivity;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.UserSettingAboutArticalActivity;
import com.beltevio.wp.activity.UserSettingActivity;
import com.beltevio.wp.activity.UserSettingChangeGameActivity;
import com.beltevio.wp.dialog.UserSettingSelectPhotoDialog;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.tools.CacheUtils;
import com.beltevio.wp.tools.GameUtil;
import com.beltevio.wp.tools.ImageCropper;
import com.beltevio.wp.tools.UserUtils;
import com.beltevio.wp.view.CircleImageView;

import java.util.HashMap;

public class MainUserFragmentOld extends BaseFragment implements
        View.OnClickListener, UserSettingSelectPhotoDialog.SelectListener {

    /**
     * Rebuilt on each settings click; it holds the user model only once a model has loaded.
     */
    Bundle extras;
    /**
     * Message code used by cacheIcon when it posts the new avatar path.
     */
    private static final int iconMsgWhat = 1;
    /**
     * Delay in milliseconds before that message is delivered.
     */
    private static final int iconDelayMs = 600;
    /**
     * Key of the avatar bitmap in the shared memory cache; cacheIcon writes it and showUserInfo
     * reads it.
     */
    static final String iconCacheKey = "icon";

    private UserInfoModel userInfo;
    private TextView leftActionText;
    private TextView rightActionText;
    private TextView numBadge;
    private TextView loginCountText;
    private TextView loginCountValue;
    private TextView zanLabel;
    private TextView zanValue;
    private TextView articleLabel;
    private TextView articleValue;
    private TextView gameText;
    private TextView sayInfoText;
    private TextView articleNumText;
    private TextView favoriteNumText;
    private TextView dynamicNumText;
    private TextView sayText;
    private ImageView gameBgImage;

    CircleImageView avatarView;
    private UserInfoRequest userInfoRequest;
    /**
     * Game type seen at attach time, or at the last resume that found a change.
     */
    private String gameType;
    /**
     * Created in onActivityCreated; cacheIcon posts to it, so it must not run before then.
     */
    private Handler handler;

    public static MainUserFragmentOld newInstance() {
        return new MainUserFragmentOld();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_user_fragment_old, null);
        View title = view.findViewById(R.id.user_title);
        leftActionText = (TextView) title.findViewById(R.id.action_text_left);
        rightActionText = (TextView) title.findViewById(R.id.action_text_right);
        numBadge = (TextView) title.findViewById(R.id.action_text_num);
        leftActionText.setOnClickListener(this);
        rightActionText.setOnClickListener(this);
        loginCountText = (TextView) view.findViewById(R.id.user_text_login);
        loginCountValue = (TextView) view
                .findViewById(R.id.user_text_login_value);
        zanLabel = (TextView) view.findViewById(R.id.user_text_zan);
        zanValue = (TextView) view.findViewById(R.id.user_text_zan_value);
        articleLabel = (TextView) view.findViewById(R.id.user_text_actical);
        articleValue = (TextView) view
                .findViewById(R.id.user_text_artical_value);
        gameText = (TextView) view.findViewById(R.id.user_text_curgame);
        sayInfoText = (TextView) view.findViewById(R.id.user_text_say_info);
        articleNumText = (TextView) view.findViewById(R.id.user_text_articalnum);
        favoriteNumText = (TextView) view
                .findViewById(R.id.user_text_favoritenum);
        dynamicNumText = (TextView) view
                .findViewById(R.id.user_text_dynamicnum);
        gameBgImage = (ImageView) view.findViewById(R.id.user_image_selectgame);
        // The background is picked from the game type that GameUtil currently stores.
        gameBgImage.setImageResource(GameUtil
                .getGameBgIdByGameName(
                        GameUtil.getInstance(getActivity()).getGameType()));
        avatarView = (CircleImageView) view.findViewById(R.id.user_image_icon);
        sayText = (TextView) view.findViewById(R.id.user_text_say);

        avatarView.setOnClickListener(this);
        view.findViewById(R.id.user_layout_1).setOnClickListener(this);
        view.findViewById(R.id.user_layout_2).setOnClickListener(this);
        view.findViewById(R.id.user_layout_3).setOnClickListener(this);
        view.findViewById(R.id.user_layout_selectgame).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new CacheIconHandler(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This value is the baseline for the game comparison in onResume.
        gameType = GameUtil.getInstance(getActivity()).getGameType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Labels and badge are set again on each resume, because the notice count can change while
        // the screen is away.
        refreshTexts();
        // If the game changed since the last check, the stored type and the background follow the
        // new game.
        if (!gameType.equals(GameUtil.getInstance(getActivity())
                .getGameType())) {
            requestData();
            gameType = GameUtil.getInstance(getActivity()).getGameType();
            gameBgImage.setImageResource(GameUtil
                    .getGameBgIdByGameName(gameType));
        }
        // Profile data is requested on each resume.
        requestData();
    }

    @Override
    public void onRefreshFragment() {
        // Uses the kept model when there is one; otherwise it fetches one.
        if (userInfo == null) {
            requestData();
        } else {
            showUserInfo(userInfo);
        }
    }

    void showUserInfo(UserInfoModel model) {
        userInfo = model;
        // Each number is joined to an empty string to turn it into text.
        loginCountValue.setText("" + model.getLogindays());
        zanValue.setText("" + model.getArticleups());
        articleValue.setText("" + model.getArticles());
        sayInfoText.setText(model.getSightml());
        articleNumText.setText("" + model.getArticles());
        favoriteNumText.setText("" + model.getFavorites());
        // A null or empty last feed time shows the no-activity text instead.
        if (model.getLastfeedtime() == null
                || model.getLastfeedtime().equals("")) {
            dynamicNumText.setText("无动态");
        } else {
            dynamicNumText.setText(model.getLastfeedtime());
        }
        sayText.setText(model.getNickname());
        ((MainActivity) getActivity()).refreshBadge();
        // The badge here is refreshed along with the host activity's badge; the cast above needs
        // the host to be MainActivity.
        updateBadge();

        // A bitmap cached by cacheIcon is shown at once, then the image loader loads the model's
        // avatar URL into the same view.
        Bitmap cachedBitmap = (Bitmap) CacheUtils.getmMemoryCache()
                .get(iconCacheKey);
        if (cachedBitmap != null) {
            avatarView.setImageBitmap(cachedBitmap);
        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(model.getAvatar(), avatarView);
    }

    private void refreshTexts() {
        leftActionText.setText("通知");
        rightActionText.setText("设置");
        loginCountText.setText("累计登陆");
        zanLabel.setText("获得赞同");
        articleLabel.setText("发表文章");
        gameText.setText(GameUtil.getInstance(getActivity())
                .getGameNameByGameType());
        updateBadge();
    }

    private void updateBadge() {
        // Global unread notice count: zero hides the badge, and any other value is shown as a
        // number.
        int badgeNum = AppConstants.noticeCount;
        if (badgeNum == 0) {
            numBadge.setVisibility(View.GONE);
        } else {
            numBadge.setVisibility(View.VISIBLE);
            numBadge.setText(badgeNum + "");
        }
    }

    AsyncListener<UserInfoModel> userInfoCallback = new UserInfoCallback(this);
    /**
     * Makes the loading overlay appear only on the first request, not on each resume.
     */
    private boolean loadingShown = false;

    @Override
    protected void requestData() {
        if (!loadingShown) {
            showLoading("", R.id.user_layout_six);
            loadingShown = true;
        }
        // The request object is made once and reused for later calls.
        if (userInfoRequest == null) {
            userInfoRequest = RequestFactory.getInstance().createUserInfoRequest(false, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        // The only parameter is the current user id.
        params.put("uid", UserUtils.getUserId());
        userInfoRequest.request(params, userInfoCallback);
    }

    @Override
    protected void resetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_text_left:
                Intent leftIntent = new Intent(getActivity(),
                        UserSettingAboutArticalActivity.class);
                leftIntent.putExtra("m_type", "c=App_Member&m=prompt");
                getActivity().startActivity(leftIntent);
                // Opening notices clears the global count, and the host's badge is refreshed to
                // match.
                AppConstants.noticeCount = 0;
                ((MainActivity) getActivity()).refreshBadge();
                break;
            case R.id.action_text_right:
                extras = new Bundle();
                // Settings get the model only after it has loaded; before that, the extras are
                // empty.
                if (userInfo != null) {
                    extras.putSerializable("userInfoModel", userInfo);
                }
                Intent i = new Intent();
                i.setClass(getActivity(), UserSettingActivity.class);
                i.putExtras(extras);
                getActivity().startActivity(i);
                break;
            case R.id.user_image_icon:
                UserSettingSelectPhotoDialog dialog = new UserSettingSelectPhotoDialog(getActivity());
                // The dialog's choice comes back to this fragment through selectPhoto.
                dialog.setListener(this);
                dialog.show();
                break;

            case R.id.user_layout_selectgame:
                Intent intent1 = new Intent();
                intent1.setClass(getActivity(), UserSettingChangeGameActivity.class);
                getActivity().startActivity(intent1);
                break;
            // The three list entries open the same activity, and m_type tells it to list articles,
            // favourites or the feed.
            case R.id.user_layout_1:
                getActivity().startActivity(new Intent(getActivity(),
                        UserSettingAboutArticalActivity.class).putExtra(
                        "m_type", "c=App_Member&m=article"));
                break;
            case R.id.user_layout_2:
                getActivity().startActivity(new Intent(getActivity(),
                        UserSettingAboutArticalActivity.class).putExtra(
                        "m_type", "c=App_Member&m=favorite"));
                break;

            case R.id.user_layout_3:
                getActivity().startActivity(new Intent(getActivity(),
                        UserSettingAboutArticalActivity.class).putExtra(
                        "m_type", "c=App_Member&m=feed"));
                break;

            default:
                break;
        }
    }

    private void openEmptyContent(int emptyType) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EmptyContentActivity.class);
        intent.putExtra("emptyType", emptyType);
        getActivity().startActivity(intent);

    }

    // 1: 从相册选择，2: 拍照
    @Override
    public void selectPhoto(int sourceType) {
        // Values other than 1 and 2 are ignored.
        if (sourceType == 1) {
            ImageCropper.gallery(getActivity());
        } else if (sourceType == 2) {
            ImageCropper.camera(getActivity());
        }
    }

    public void cacheIcon(final String path, final Bitmap bitmap) {
        // The bitmap goes into the shared cache under the icon key, where showUserInfo looks
        // first. The path then follows as message 1 after 600 ms.
        CacheUtils.getmMemoryCache()
                .put(iconCacheKey, bitmap);
        Message msg = handler.obtainMessage();
        msg.what = iconMsgWhat;
        msg.obj = path;
        handler.sendMessageDelayed(msg, iconDelayMs);
    }

    @Override
    protected void onBackAction() {
    }

    @Override
    protected void onRetry() {
    }
}
