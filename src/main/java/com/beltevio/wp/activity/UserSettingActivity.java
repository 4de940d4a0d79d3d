/*
 * Hosts the settings screens as fragments swapped into one container, starting with a fragment
 * built from the user's avatar address. Fragments call back into the activity to toggle the
 * right-hand action text, read or replace the shared UserInfoModel, and go back. The right text
 * submits feedback only while the feedback fragment is current. onActivityResult handles image
 * results: a gallery pick is sent to the cropper, while a camera shot or a cropped image is
 * written to a JPEG file and uploaded as the new avatar. Tapping the title nine times quickly
 * shows a build label and the screen density.
 */
package com.beltevio.wp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.beltevio.framework.net.Callback;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.ToastHelper;
import com.beltevio.wp.R;
import com.beltevio.wp.api.ApiRequest;
import com.beltevio.wp.fragment.UserSettingFeedBackFragment;
import com.beltevio.wp.fragment.UserSettingNewFragment;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.tools.ImageCropper;
import com.beltevio.wp.tools.ImagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 变更个人信息页，以fragment来作为一个子页面，点击进入不同页面时展示不同的fragment
 */
public class UserSettingActivity extends BaseActivity implements View.OnClickListener {

    public static final String SETTING_TYPE = "c=App_Member&m=setting";
    private static final String AVATAR_UPLOAD_TYPE = "c=App_Member&m=avatarUpload";

    private ImageView backImage;
    private Bundle extras;
    private UserInfoModel userInfo;
    private TextView rightText;
    private BaseFragment currentFragment;
    private TextView centerText;


    UMShareAPI shareApi;


    /**
     * Holds the uptimes of the last nine taps on the title, oldest first; every entry starts at
     * zero.
     */
    long[] clickTimes = new long[9];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.user_setting_activity);

        View title = findViewById(R.id.user_setting_title);
        rightText = (TextView) title.findViewById(R.id.action_text_right);
        rightText.setOnClickListener(this);
        centerText = (TextView) title.findViewById(R.id.action_text_center);
        centerText.setOnClickListener(this);
        backImage = (ImageView) title.findViewById(R.id.action_image_left);
        ((TextView)title.findViewById(R.id.action_text_center)).setText("设置");
        backImage.setOnClickListener(this);

        // The model arrives as a Serializable under "userInfoModel"; when the extras, the model or
        // the avatar are missing, the first fragment gets an empty string instead of null.
        extras = getIntent().getExtras();
        if (extras != null) {
            userInfo = (UserInfoModel) extras.getSerializable("userInfoModel");
        }

        if (userInfo != null && userInfo.getAvatar() != null) {
            showFragment(UserSettingNewFragment.newInstance(userInfo.getAvatar()));
        } else {
            showFragment(UserSettingNewFragment.newInstance(""));
        }

    }




    /**
     * 设置右侧按钮是否显示，目前只在意见反馈页面显示
     */
    public void setRightVisible(boolean visible) {
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧按钮是否可用，可用时显示为白色，不可用时显示为灰色
     */
    public void setRightEnabled(boolean enable) {
        // Disabling the text also greys it, so its colour matches whether a tap can reach onClick.
        rightText.setEnabled(enable);
        if (enable) {
            rightText.setTextColor(Color.WHITE);
        } else {
            rightText.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initPage() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_image_left:
                // Back is handed to the fragment found in the container rather than to
                // currentFragment; a fragment must be present, since a null result would throw
                // here.
                BaseFragment showingFragment = (BaseFragment)fragmentManager.findFragmentById(R.id.tag_container);
                showingFragment.navigateBack();
                break;
            case R.id.action_text_center:
                // Shifting left drops the oldest time, and the newest goes at the end. The check
                // passes when the ninth most recent tap falls within 1500 ms, that is, nine taps
                // in 1.5 s. For example, with taps at uptimes 10000, 10150, … 11200, clickTimes[0]
                // is 10000, and 10000 >= 11200 − 1500 = 9700 holds.
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                if (clickTimes[0] >= SystemClock.uptimeMillis() - 1500) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    String d = "";
                    int density = dm.densityDpi;
                    // Density is mapped to its resource bucket by upper bounds. For example, 420
                    // dpi is above 320 and no more than 480, which gives xxhdpi; above 640 the
                    // label stays empty.
                    if (density <= 120) {
                        d = "ldpi";
                    } else if (density > 120 && density <= 160) {
                        d = "mdpi";
                    } else if (density > 160 && density <= 240) {
                        d = "hdpi";
                    } else if (density > 240 && density <= 320) {
                        d = "xhdpi";
                    } else if (density > 320 && density <= 480) {
                        d = "xxhdpi";
                    } else if (density > 480 && density <= 640) {
                        d = "xxxhdpi";
                    }

                    ToastHelper.getInstance(this)
                            .show("内部版本号: 20160803\n" + String.valueOf(density) + "dpi(" + d + ")", 0);
                }
                break;
            case R.id.action_text_right:
                // The right text acts only when the feedback fragment is current, which is also
                // the only case in which showFragment makes it visible.
                if (currentFragment instanceof UserSettingFeedBackFragment) {
                    ((UserSettingFeedBackFragment) currentFragment).submitFeedback();
                }
                break;
        }

    }

    public void showFragment(BaseFragment baseFragment) {
        //新建一个对象
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The previous fragment is detached rather than removed, so it stays in the manager while
        // only the new one shows; the new fragment's toString() serves as its tag.
        Fragment f = fragmentManager.findFragmentById(R.id.tag_container);
        if (f != null) {
            fragmentTransaction.detach(f);
        }


        fragmentTransaction.add(R.id.tag_container, baseFragment, baseFragment.toString());


        // Right-text visibility and currentFragment change together with the swap, so onClick
        // checks the fragment most recently passed in, even before the commit runs.
        if (baseFragment instanceof UserSettingFeedBackFragment) {
            setRightVisible(true);
        } else {
            setRightVisible(false);
        }

        currentFragment = baseFragment;
        fragmentTransaction.attach(baseFragment);
        fragmentTransaction.commit();
    }

    public void goBack() {
        // With exactly one back stack entry the activity closes; otherwise the top entry is
        // popped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // The share API is fetched on the first result and reused afterwards, and it receives
        // every result before the image cases are checked.
        if (shareApi == null) {
            shareApi = UMShareAPI.get(this);
        }


        // 交给友盟分享处理回调
        shareApi.onActivityResult(requestCode, resultCode, result);

        // A null result intent skips its branch entirely, for each of the three request codes.
        if (requestCode == ImagePicker.PHOTO_REQUEST_GALLERY) {
            if (result != null) {
                Uri uri = result.getData();

                // A picked gallery image is not uploaded directly; its Uri goes to the cropper
                // first.
                ImageCropper.crop(uri, UserSettingActivity.this);
            }
        } else if (requestCode == ImagePicker.PHOTO_REQUEST_CAREMA) {
            if (result != null) {
                Bitmap bmp = result.getParcelableExtra("data");
                FileOutputStream out = null;
                File file = null;
                try {
                    // Camera and crop results both carry a Bitmap in the "data" extra and write it
                    // at JPEG quality 100 to the same icon.jpg in external storage, overwriting
                    // any earlier file.
                    file = new File(Environment.getExternalStorageDirectory() + "/icon.jpg");
                    out = new FileOutputStream(file);
                    // A false return from compress becomes an IOException so it takes the same
                    // path as write errors; any Throwable, including a missing bitmap, prints its
                    // trace and returns before uploading.
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("compress");//把数据写入文件
                    out.flush();
                    out.close();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return;
                }

                // The written file is sent as the "avatar" field to the avatar upload route.
                ApiRequest.uploadFile(file, AVATAR_UPLOAD_TYPE, "avatar", new Callback<String>() {
                    @Override
                    public void onSuccess(String returnData) {
                    }

                    @Override
                    public void onFail(int status, String message) {

                    }
                });
            }

        } else if (requestCode == ImagePicker.PHOTO_REQUEST_CUT) {
            // This branch repeats the camera steps, applied to the cropped image: same file, same
            // quality, same upload.
            if (result != null) {
                Bitmap bmp = result.getParcelableExtra("data");
                FileOutputStream out = null;
                File file = null;
                try {
                    file = new File(Environment.getExternalStorageDirectory() + "/icon.jpg");
                    out = new FileOutputStream(file);
                    if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) throw new IOException("compress");//把数据写入文件
                    out.flush();
                    out.close();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return;
                }

                ApiRequest.uploadFile(file, AVATAR_UPLOAD_TYPE, "avatar", new Callback<String>() {
                    @Override
                    public void onSuccess(String returnData) {
                    }

                    @Override
                    public void onFail(int status, String message) {

                    }
                });
            }
        }


    }


}
