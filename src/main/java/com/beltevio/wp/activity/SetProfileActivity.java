/*
 * Drives a step-by-step profile setup screen that shows one fragment at a time in a single
 * container: nickname, then gender, then avatar, then an invitation code, after which it opens
 * game selection. A verify launch starts at the avatar step, seeded with the passed icon URL. Each
 * step's fragment calls back into this activity, which posts the value to the member endpoint and,
 * when the server answers with code 0, replaces the container with the next fragment. The avatar
 * goes through a permission check, the camera or gallery, a crop and an upload. The cropped Uri is
 * held in avatarUri between the crop result and onNextStep.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.fragment.SetAvatarFragment;
import com.beltevio.wp.fragment.SetGenderFragment;
import com.beltevio.wp.fragment.SetNickFragment;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.UserInfoUploadIconModel;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.ImagePicker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class SetProfileActivity extends BaseNewActivity implements SetNickFragment.OnNickSetListener, SetGenderFragment.OnGenderSetListener, SetAvatarFragment.OnAvatarSetListener {
    @BindView(R.id.activity_set_profile_nickname)
    TextView mNickNameView;

    @BindView(R.id.activity_set_profile_gender)
    ImageView mGenderView;

    private String nickName;
    private int gender;
    /**
     * Null until a crop result arrives; onNextStep uploads it when set and otherwise moves
     * straight to the invitation step.
     */
    private Uri avatarUri;

    /**
     * EasyPermissions calls this method again by itself once every permission for request code 1
     * is granted, so the camera opens after the user accepts the prompt; the code must match the
     * one passed to requestPermissions below.
     */
    @AfterPermissionGranted(1)
    private void requestCameraPermission() {
        String[] params = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, params)) {
            ImagePicker.camera(this);
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "此功能需要授予权限", 1, params);
        }
    }

    /**
     * Same pattern as the camera path, keyed by request code 0 and needing storage access only
     * before the gallery opens.
     */
    @AfterPermissionGranted(0)
    private void requestGalleryPermission() {
        String[] param = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this, param)) {
            ImagePicker.gallery(this);
        } else {
            pub.devrel.easypermissions.EasyPermissions.requestPermissions(this, "此功能需要授予权限", 0, param);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        Intent intent = getIntent();
        String nickname = intent.getStringExtra("nickname");
        String gender = intent.getStringExtra("gender");
        // The gender extra is a string, so a non-numeric value makes Integer.valueOf throw and the
        // icon is hidden; values other than 1 or 2 leave the icon as the layout sets it.
        if (!TextUtils.isEmpty(gender)) {
            try {
                if (Integer.valueOf(gender) == 1) {
                    mGenderView.setVisibility(View.VISIBLE);
                    mGenderView.setImageResource(R.drawable.wp_user_gender_male);
                } else if (Integer.valueOf(gender) == 2) {
                    mGenderView.setVisibility(View.VISIBLE);
                    mGenderView.setImageResource(R.drawable.wp_user_gender_female);
                }
            } catch (Exception e) {
                mGenderView.setVisibility(View.GONE);
            }
        }

        String avatar = intent.getStringExtra("avatar");
        // start passes no extras, so this flag defaults to false and the flow begins at the
        // nickname step; startForVerify sets it and the flow begins at the avatar step. The first
        // fragment gets no back-stack entry.
        boolean isVerifyCode = getIntent().getBooleanExtra("isVerifyCode", false);
        if (!isVerifyCode) {
            addFragment(SetNickFragment.newInstance(), true);
        } else {
            addFragment(SetAvatarFragment.newInstance(avatar), true);
        }
    }

    // Opens the main screen or the welcome screen, depending on the splash flag, as a new task.
    public void openMainOrWelcomeScreen() {
        // Both branches clear the existing task and finish this screen, so back cannot return
        // here.
        if (SpHelper.getFirstSplash(this)) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, WellcomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Both retry hooks are left empty; this screen has nothing to reload.
     */
    @Override
    protected void onReload() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onNickSubmitted(String nickname) {
        nickName = nickname;
        mNickNameView.setText(nickName);
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickName);
        RequestHelper.postParams("c=App_Member&m=setting", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                BaseModel model = new BaseModel(result) {
                };
                // The toast and the step change are decided separately: the message "success"
                // picks the fixed toast, while only code 0 moves on to the gender step. For
                // example, code 0 with another message toasts that message and still advances.
                if (model.getMsg().equals("success")) {
                    AppToast.getInstance().showFormattedMessage("设置成功", 0);
                } else {
                    AppToast.getInstance().showFormattedMessage(model.getMsg(), 0);
                }
                if (model.getCode() == 0) {
                    addFragment(SetGenderFragment.newInstance());
                }
            }

            @Override
            public void onProgressFailed(String message) {

            }
        });
    }

    @Override
    public void onInviteCodeSubmitted(String code) {
        // An empty code sends no request; the two header views are hidden and the user goes
        // straight to game selection.
        if (TextUtils.isEmpty(code)) {
            mNickNameView.setVisibility(View.INVISIBLE);
            mGenderView.setVisibility(View.INVISIBLE);
            SelectGameActivity.start(this, getPageId());
            finish();
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("invitation", code);
            RequestHelper.postParams("c=App_Member&m=invitation", params, new RequestHelper.ResultCallback() {
                @Override
                public void onPostExecute(String result) {
                    BaseModel model = new BaseModel(result) {
                    };
                    // Success is code 0 and ret 0; any other answer toasts the server's message.
                    if (model.getCode() == 0 && model.getRet() == 0) {
                        mNickNameView.setVisibility(View.INVISIBLE);
                        mGenderView.setVisibility(View.INVISIBLE);
                        SelectGameActivity.start(SetProfileActivity.this, getPageId());
                        finish();
                    } else {
                        AppToast.getInstance().showFormattedMessage(model.getMsg(), 0);
                    }
                }

                // A network failure does nothing, so the user stays on the invitation step and can
                // submit again.
                @Override
                public void onProgressFailed(String message) {

                }
            });
        }
    }

    @Override
    public void onGenderSelected(int gender) {
        this.gender = gender;
        // 0 hides the icon, and 1 or 2 picks the male or female drawable; any other value leaves
        // the icon as it was but is still posted as sex.
        if (gender == 0) {
            mGenderView.setVisibility(View.GONE);
        } else if (gender == 1) {
            mGenderView.setVisibility(View.VISIBLE);
            mGenderView.setImageResource(R.drawable.wp_user_gender_male);
        } else if (gender == 2) {
            mGenderView.setVisibility(View.VISIBLE);
            mGenderView.setImageResource(R.drawable.wp_user_gender_female);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("sex", this.gender);
        RequestHelper.postParams("c=App_Member&m=setting", params, new RequestHelper.ResultCallback() {
            @Override
            public void onPostExecute(String result) {
                BaseModel model = new BaseModel(result) {
                };
                if (model.getMsg().equals("success")) {
                    AppToast.getInstance().showFormattedMessage("设置成功", 0);
                } else {
                    AppToast.getInstance().showFormattedMessage(model.getMsg(), 0);
                }
                // As with the nickname, code 0 alone decides the move, here to an avatar step with
                // no preset image.
                if (model.getCode() == 0) {
                    addFragment(SetAvatarFragment.newEmptyInstance());
                }
            }

            @Override
            public void onProgressFailed(String message) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    public void onTakePhoto() {
        // Opens the camera at once when storage and camera access are already granted, and
        // otherwise prompts first.
        requestCameraPermission();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断请求码和返回码
        if (resultCode == Activity.RESULT_OK) {
            // 当请求码为选择照片(pick)并且不为空
            if (requestCode == ImagePicker.PHOTO_REQUEST_GALLERY && data != null) {
                // A gallery result goes to the crop with the picked Uri as is.
                ImagePicker.uCrop(data.getData(), this);
            }
            // 当请求码为拍照(capture)
            else if (requestCode == ImagePicker.PHOTO_REQUEST_CAREMA) {
                if (data != null) {
                    // The photo arrives as a bitmap in the "data" extra and is written as a JPEG
                    // at quality 100 to capture.jpg in the cache dir, replacing any earlier
                    // capture, so the crop gets a file Uri.
                    Bitmap bitmap = data.getParcelableExtra("data");
                    File file = null;
                    // 将拍照的文件保存
                    try {
                        // 创建文件并获取路径
                        file = new File(getCacheDir(), "capture.jpg");
                        FileOutputStream fos = new FileOutputStream(file);
                        // A false from compress becomes an exception so it takes the same exit as
                        // an I/O failure or a null bitmap: the stack trace is printed and no crop
                        // starts.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) throw new IOException("compress");
                        fos.flush();
                        fos.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        return;
                    }
                    // A failed write returns above, so only a complete file is cropped.
                    if (file != null) {
                        // 数据获取成功后，进行裁剪
                        ImagePicker.uCrop(Uri.fromFile(file), this);
                    }
                }
            } else if (requestCode == ImagePicker.PHOTO_REQUEST_UCROP && data != null) {
                // The avatar fragment is found by its simple class name, which is the same tag
                // addFragment uses. The cropped Uri is kept so that onNextStep can upload it.
                avatarUri = UCrop.getOutput(data);
                SetAvatarFragment fragment = (SetAvatarFragment)fragmentManager.findFragmentByTag(SetAvatarFragment.class.getSimpleName());
                fragment.setAvatarImage(avatarUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what runs the @AfterPermissionGranted methods above
        // once the user grants a request.
        pub.devrel.easypermissions.EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SetProfileActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each extra is read back in onInitView; gender travels as a string and is parsed there as an
     * integer.
     */
    public static void startForVerify(Context context, String nickname, String gender, String iconUrl) {
        Intent intent = new Intent(context, SetProfileActivity.class);
        intent.putExtra("isVerifyCode", true);
        intent.putExtra("nickname", nickname);
        intent.putExtra("gender", gender);
        intent.putExtra("avatar", iconUrl);
        context.startActivity(intent);
    }

    private void addFragment(BaseFragment fragment){
        addFragment(fragment, false);
    }

    /**
     * Every step replaces the single container and is tagged with its simple class name, which is
     * how onActivityResult and onNextStep find the avatar fragment again. Only later steps go on
     * the back stack, so back returns to the previous step, and from the first step it leaves the
     * activity.
     */
    private void addFragment(BaseFragment fragment, boolean isFirst) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The last two animations play when back pops a step.
        ft.setCustomAnimations(R.anim.fragment_left_enter, R.anim.fragment_left_exit, R.anim.fragment_pop_left_enter, R.anim
                .fragment_pop_left_exit);
        ft.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        if (!isFirst) {
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }
        ft.commit();
    }

    @Override
    public void onNextStep() {
        if (avatarUri != null) {
            // showTip is paired with hideProgress in both callbacks, so the indicator ends on
            // success and on failure.
            showTip("");
            File file = new File(avatarUri.getPath());
            RequestHelper.uploadFile(file, "c=App_Member&m=avatarUpload", "avatar", new RequestHelper.ResultCallback() {
                @Override
                public void onPostExecute(String result) {
                    hideProgress();
                    UserInfoUploadIconModel model = UserInfoUploadIconModel.parseJson(result);
                    // A non-zero code shows no toast and keeps the user on the avatar step.
                    if (model.getCode() == 0) {
                        AppToast.getInstance().showFormattedMessage("头像上传成功", 0);
                        SetAvatarFragment fragment = (SetAvatarFragment) fragmentManager.findFragmentByTag(SetAvatarFragment.class.getSimpleName());
                        fragment.showInviteCodeStep();
                    }
                }

                @Override
                public void onProgressFailed(String message) {
                    hideProgress();
                }
            });
        } else {
            SetAvatarFragment fragment = (SetAvatarFragment)fragmentManager.findFragmentByTag(SetAvatarFragment.class.getSimpleName());
            fragment.showInviteCodeStep();
        }
    }

    @Override
    public void onPickFromAlbum() {
        requestGalleryPermission();
    }
}
