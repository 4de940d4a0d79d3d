/*
 * Shows a full-screen membership card for the signed-in user, fills it from locally stored profile
 * values, the launching intent's user model and a network response, then plays a camera-and-card
 * animation with two sounds. onInitView finds the views, loads the sounds and calls onRetry last;
 * a successful response fills the membership days and icons and then starts playCardAnimation.
 * Tapping the card opens a share dialog, and picking a platform stores it in selectedPlatform and
 * runs doPermissionThing. With write-storage permission, that method either hands the card view to
 * ShareUtils or, for MORE, saves a JPEG snapshot and registers it in the media store. Immersive
 * system-bar flags are reapplied after creation, on resume, on activity results, on card clicks
 * and after each share.
 */
package com.beltevio.wp.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.dialog.ShareDialog;
import com.beltevio.wp.model.InvitationShareModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.service.VideoDownloadService;
import com.beltevio.wp.tools.ShareUtils;

import app.location.FileUtils;

import java.io.IOException;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WPCardActivity extends BaseNewActivity implements ShareDialog.OnSharePlatformListener, View.OnClickListener {
    public static final String TAG = WPShareCameraActivity.class.getSimpleName();
    /**
     * Delay in milliseconds before doPermissionThing hides the system bars again after a share;
     * playCardAnimation's own 300 ms start delay is a separate literal.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    public static final int PERMISSION_REQUEST_CODE = 9;

    private View fullscreenContent;
    private FrameLayout shareCard;
    private BottomSheetBehavior bottomSheetBehavior;
    private ImageView shareCameraUp;
    private ImageView shareCameraDown;

    /**
     * Created in onInitView and released in onDestroy; both play calls check it for null first.
     */
    private SoundPool soundPool;

    /**
     * IDs returned by SoundPool.load; the play calls treat 0 as not loaded and skip that sound.
     */
    private int clickSoundId, printSoundId;

    private ShareDialog shareDialog;
    /**
     * Set by OnSharePlatformClick before doPermissionThing runs, so a rerun after the permission
     * grant still knows which platform was picked.
     */
    private SHARE_MEDIA selectedPlatform;
    /**
     * Read from the intent extra and possibly null; it decides only whether the verified badge and
     * introduction are shown.
     */
    UserInfoModel userInfo;
    /**
     * Platforms offered in the share dialog; doPermissionThing treats MORE as saving the card to
     * the gallery rather than sharing it.
     */
    final private SHARE_MEDIA[] shareTargets = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.MORE
    };

    private CardView cardView;
    protected ImageView avatar;
    protected TextView vipName;
    private TextView vipDay;

    private ImageView vipIcon;
    private ImageView badgeIcon;
    protected TextView vipInfo;

    /**
     * Waits 300 ms, then slides both camera halves down together and, once they finish, slides the
     * card. setDuration on the set applies to every child, so the camera moves for 1000 ms and the
     * card for the next 1000 ms. The click sound starts with the camera and the print sound is
     * posted 1000 ms later, when the card starts. It is called only from onRetry's success path.
     */
    protected void playCardAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator camera_from = ObjectAnimator.ofFloat(shareCameraUp, "translationY", 0, getResources().getDimension(R.dimen.wp_share_camera_camera_translationY));
                ObjectAnimator camera_to = ObjectAnimator.ofFloat(shareCameraDown, "translationY", 0, getResources().getDimension(R.dimen.wp_share_camera_camera_translationY));
                ObjectAnimator card = ObjectAnimator.ofFloat(shareCard, "translationY", 0, getResources().getDimension(R.dimen.wp_share_camera_card_translationY));
                AnimatorSet animSet = new AnimatorSet();
                // play().with() starts both camera halves together, and before(card) holds the
                // card until they end.
                animSet.play(camera_from)
                        .with(camera_to)
                        .before(card);
                animSet.setDuration(1000);
                animSet.start();
                if (soundPool != null && clickSoundId != 0)
                    soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (soundPool != null && printSoundId != 0)
                            soundPool.play(printSoundId, 1, 1, 0, 0, 1);
                    }
                }, 1000);
            }
        }, 300);
    }

    /**
     * Sets the sticky immersive fullscreen flags on the root content view, if it has been found,
     * and dismisses the share dialog held in shareDialog when that field is non-null.
     */
    private void hideSystemUi() {
        if (fullscreenContent != null) {
            fullscreenContent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (shareDialog != null) shareDialog.dismiss();
    }

    @Override
    public void OnSharePlatformClick(SHARE_MEDIA platform) {
        this.selectedPlatform = platform;
        // Share or save happens only through the permission check, which may defer the work until
        // the user answers the request.
        doPermissionThing();
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    @Keep
    private void doPermissionThing() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the share icon and shows the QR code so the captured card carries the
                    // QR code instead.
                    ImageView camera = cardView.findViewById(R.id.wp_share_camera_share);
                    ImageView cameraQr = cardView.findViewById(R.id.wp_share_camera_qr);
                    camera.setVisibility(View.INVISIBLE);
                    cameraQr.setVisibility(View.VISIBLE);
                }
            });

            // The drawing cache must be enabled for getDrawingCache to return a rendering of the
            // card; the bitmap built from it is used only by the MORE branch.
            cardView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(cardView.getDrawingCache());
            // For every platform except MORE, the card view itself goes to ShareUtils, which does
            // its own capture.
            if (selectedPlatform != SHARE_MEDIA.MORE) ShareUtils.shareImage(this, cardView, selectedPlatform, null, false, null);
            else {
                Bitmap shareBitmap = bitmap;
                String suffix = FileUtils.createFileName("jpg");
                String path = FileUtils.getSaveDir(this);
                // The save directory and the generated file name are joined with no separator
                // added here.
                String destine = path + suffix;
                try {
                    FileUtils.saveBitmap(shareBitmap, destine);
                    ContentValues values = new ContentValues();
                    // Registers the saved file's path as a JPEG in external image storage so
                    // gallery apps can list it; the success toast is shown only when the save did
                    // not throw.
                    values.put(MediaStore.Images.ImageColumns.DATA, destine);
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    AppToast.getInstance().showFormattedMessage("成功保存至相册", Toast.LENGTH_LONG);
                } catch (IOException exp) {
                    exp.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("图像保存失败", Toast.LENGTH_LONG);

                }
            }

            // Restores the share icon and hides the QR code, undoing the swap made before the
            // capture.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView camera = cardView.findViewById(R.id.wp_share_camera_share);
                    ImageView cameraQr = cardView.findViewById(R.id.wp_share_camera_qr);
                    camera.setVisibility(View.VISIBLE);
                    cameraQr.setVisibility(View.INVISIBLE);
                }
            });

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSystemUi();
                }
            }, UI_ANIMATION_DELAY);
        } else EasyPermissions.requestPermissions(this, "生成分享图需要 写入外部存储空间 权限", PERMISSION_REQUEST_CODE, perms);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wp_card;
    }

    @Override
    protected void onReload() {
    }

    /**
     * Fetches the invitation share data. An empty result or a transport failure shows the same
     * network-error toast. A null model, or one whose code or ret is nonzero, shows the model's
     * message when there is one and stops. The card is filled and the animation played only on
     * full success.
     */
    @Override
    protected void onRetry() {
        RequestHelper.fetch("c=App_Member&m=invitationShare",
                new HashMap<String, Object>(), new RequestHelper.ResultCallback() {
                    @Override
                    public void onPostExecute(String result) {
                        if (TextUtils.isEmpty(result)) {
                            AppToast.getInstance().showMessage("网络连接异常，请点击退出重试");
                            return;
                        }
                        InvitationShareModel model = InvitationShareModel.parseJson(result);
                        if (model == null || model.getCode() != 0 || model.getRet() != 0) {
                            if (model != null) {
                                AppToast.getInstance().showMessage(model.getMsg());
                            }
                            return;
                        }
                        // The day count is placed inside fixed text; for example, days of 30 gives
                        // the fixed prefix, then 30, then the fixed suffix.
                        vipDay.setText("加入星火竞技 " + model.getData().getDays() + " 天");

                        // Without a VIP icon both icons are hidden, because the badge is shown
                        // only alongside a VIP icon.
                        if (TextUtils.isEmpty(model.getData().getVipicon())) {
                            vipIcon.setVisibility(View.GONE);
                            badgeIcon.setVisibility(View.GONE);
                        } else {
                            vipIcon.setVisibility(View.VISIBLE);
                            GlideImageLoader.getInstance().loadImage(model.getData().getVipicon(), vipIcon);
                            // A VIP member's name switches to a fixed opaque colour; otherwise it
                            // keeps the layout's colour.
                            vipName.setTextColor(0xFFF4AE00);

                            if (TextUtils.isEmpty(model.getData().getBadgeicon())) {
                                badgeIcon.setVisibility(View.GONE);
                            } else {
                                badgeIcon.setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().loadImage(model.getData().getBadgeicon(), badgeIcon);
                            }
                        }

                        playCardAnimation();
                    }

                    @Override
                    public void onProgressFailed(String result) {
                        AppToast.getInstance().showMessage("网络连接异常，请点击退出重试");
                    }
                });
    }

    /**
     * The order matters: views are found before anything uses them, and onRetry runs last so that
     * the response handler finds every view and sound ID already set.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        VideoDownloadService.startPvWithExtraKey(this, "my_beltevio_time", getPageId());
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserInfoModel");
        fullscreenContent = findViewById(R.id.fullscreen_content);
        hideSystemUi();
        shareCameraUp = (ImageView) findViewById(R.id.share_camera_up);
        shareCameraDown = (ImageView) findViewById(R.id.share_camera_down);
        shareCard = (FrameLayout) findViewById(R.id.share_card);
        cardView = (CardView) findViewById(R.id.card_view);
        // A tap on the background closes the screen; the card has its own listener, so a tap on
        // the card opens sharing instead.
        findViewById(R.id.fullscreen_content).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        cardView.setOnClickListener(this);

        avatar = (ImageView) findViewById(R.id.wp_card_avatar);
        vipName = (TextView) findViewById(R.id.wp_card_vip_name);
        vipIcon = findViewById(R.id.vip_icon);
        badgeIcon = findViewById(R.id.badge_icon);
        vipDay = (TextView) findViewById(R.id.wp_card_vip_day);
        vipInfo = (TextView) findViewById(R.id.wp_card_vip_info);
        // The avatar and nickname come from the local key-value store, not from userInfo.
        String url = GlobalKvStore.getInstance().getIcon();
        String name = GlobalKvStore.getInstance().getNickname();

        GlideImageLoader.getInstance().loadImage(url, avatar);
        vipName.setText(name);

        ImageView vip = (ImageView) findViewById(R.id.wp_card_vip);
        // The verified badge and introduction are shown only when userInfo and its data exist and
        // the verified value is nonzero.
        if (userInfo == null || userInfo.getData() == null || userInfo.getData().getVerified() == 0) {
            vip.setVisibility(View.GONE);
            vipInfo.setVisibility(View.GONE);
        } else {
            vip.setVisibility(View.VISIBLE);
            vipInfo.setText(userInfo.getData().getIntroduce());
            vipInfo.setVisibility(View.VISIBLE);
        }

        // The pool allows at most two streams, one for each of the two sounds played in
        // playCardAnimation.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(this, R.raw.wp_share_camera_click, 1);
        printSoundId = soundPool.load(this, R.raw.wp_share_camera_print, 1);

        // The network request, and through it the animation, is started as soon as the views are
        // ready.
        onRetry();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        hideSystemUi();
        // Forwards the result to the share SDK so a share that went through another app can finish
        // and report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reapplies the immersive flags, reports the click with fixed path, slot and action values,
     * then opens a full-screen share dialog listing shareTargets with this activity as the
     * platform listener.
     */
    @Override
    public void onClick(View v) {
        hideSystemUi();
        ReportService.reportClickWithRefer(this, getReferer(), new HashMap<String, String>() {
            {
                put("path", "my_beltevio_time");
                put("slot_id", "share");
                put("action", "607");
            }
        });
        new ShareDialog.ShareDialogBuilder()
                .setFullScreen(true)
                .setTransparent(false)
                .setContext(this)
                .setListener(this)
                .setPlatforms(shareTargets)
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the loaded sounds; the share SDK is then released for this activity.
        if (soundPool != null) soundPool.release();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(WPCardActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideSystemUi();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to EasyPermissions, which calls the method annotated with this
        // request code when the permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(WPCardActivity.class.getSimpleName());
        hideSystemUi();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The extra keys must match what this activity reads: the user model is read back under
     * "UserInfoModel".
     */
    public static void start(Context context, UserInfoModel userInfo, String referer) {
        Intent starter = new Intent(context, WPCardActivity.class);
        starter.putExtra("UserInfoModel", userInfo);
        starter.putExtra("refer", referer);
        context.startActivity(starter);
    }
}
