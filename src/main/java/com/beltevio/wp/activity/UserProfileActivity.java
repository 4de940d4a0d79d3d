/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, gender, birthday and
 * region, plus an introduction row that is hidden. A single UserInfoModel held in userInfo is the
 * shared state. It comes from the launch intent or from a member-detail fetch, and onRetry either
 * redraws the views from it or, when it is null, fetches it first. Each edit goes to the server
 * through a POST, an upload or a separate editor screen. On success the matching field of userInfo
 * is changed and onRetry is called again, which then only redraws because the model is set. Clicks
 * are ignored until the model exists, and most actions also send a click report tagged with the
 * page path.
 */
package com.beltevio.wp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.umeng.analytics.MobclickAgent;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseNewActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.CommonAlertDialog;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.dialog.ListBottomSheetDialog2.OnItemSelectedListener;
import com.beltevio.wp.model.BaseModel;
import com.beltevio.wp.model.UserInfoModel;
import com.beltevio.wp.model.UserInfoUploadIconModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.ActivityLauncher;
import com.beltevio.wp.tools.ImagePicker;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;
import com.beltevio.wp.view.wheelpicker.AreaWheelPicker;
import com.yalantis.ucrop.UCrop;

import lib.net.http.client.HttpClient2;
import lib.net.http.client.callback.JsonCallback;
import lib.net.http.client.request.HttpRequest;
import lib.net.http.client.request.PostRequest;
import app.location.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as its own click listener for the profile rows and as the item listener for the
 * bottom-sheet choices, so both entry points land in this class.
 */
public class UserProfileActivity extends BaseNewActivity implements View.OnClickListener, OnItemSelectedListener {

    /**
     * Passed as the option type when a bottom sheet is built in onClick and handed back in
     * onItemSelected, where it picks the avatar or the gender branch; the two values must stay
     * distinct.
     */
    public final static int OPTION_AVATAR = 1;
    public final static int OPTION_GENDER = 2;


    /**
     * Extra key under which a serialized UserInfoModel arrives, both in the launch intent read in
     * onInitView and in the result data read by onActivityResult for request code 0.
     */
    public static final String PARAM_MODEL_KEY = "paramModel";
    /**
     * Null until a model is received or fetched. onClick returns early while it is null, and
     * populateUserInfo and every success handler read its data without checking.
     */
    private UserInfoModel userInfo;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView signatureView;
    private TextView genderView;
    private TextView birthdayView;
    private TextView regionView;
    private TextView introView;
    /**
     * Holds the most recently opened bottom sheet so the gender branch of onItemSelected can
     * dismiss it; it is replaced each time a sheet is opened.
     */
    ListBottomSheetDialog2 actionDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void onReload() {

    }

    /**
     * Copies the fields of userInfo's data into the bound views, so onInitView must have found the
     * views, and userInfo and its data must be non-null. Sex 1 shows the first label and sex 2 the
     * second. Any other value, such as 0, leaves the gender text as it was, so a redraw keeps the
     * earlier label visible.
     */
    private void populateUserInfo() {
        // The avatar is loaded from the model's address through the shared image loader, so
        // calling this again after an upload loads the new address.
        GlideImageLoader.getInstance().loadImage(userInfo.getData().getAvatar(), avatarView);
        nicknameView.setText(userInfo.getData().getNickname());
        // The signature row shows getSightml as stored; no conversion is done here.
        signatureView.setText(userInfo.getData().getSightml());
        if (userInfo.getData().getSex() == 1) {

            genderView.setText("男");
        } else if (userInfo.getData().getSex() == 2) {

            genderView.setText("女");
        }
        birthdayView.setText(userInfo.getData().getBirthday());
        regionView.setText(userInfo.getData().getAddress());
        introView.setText(userInfo.getData().getIntroduce());
    }

    /**
     * Sends only the birthday field to the member setting endpoint, tagged with this activity like
     * the other requests that onDestroy hands to cancelTag. On success the value is written into
     * userInfo and onRetry redraws without fetching, because userInfo is not null. A business
     * error shows the server message; a transport error shows a fixed network message.
     */
    private void updateBirthday(final String birthday) {
        ((PostRequest)HttpClient2.post(BaseRequest.buildUrlFromPath("c=App_Member&m=setting"))
                .params("birthday", birthday, new boolean[0])
                .tag(this))
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int code, int blCode, String msg) {
                        super.onBLError(code, blCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络链接异常，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(BaseModel model, Call call, Response response) {
                        AppToast.getInstance().showMessage("修改成功");
                        // The local model changes only after the server accepts. A failure
                        // therefore leaves the displayed birthday unchanged and still empty, and
                        // the one-time birthday dialog stays available.
                        userInfo.getData().setBirthday(birthday);
                        onRetry();
                    }
                });
    }

    /**
     * Same flow as updateBirthday but for the address field. The value is whatever the region
     * dialog built: the province and the city joined with no separator.
     */
    private void updateAddress(final String address) {
        ((PostRequest)HttpClient2.post(BaseRequest.buildUrlFromPath("c=App_Member&m=setting"))
                .params("address", address, new boolean[0])
                .tag(this))
                .execute(new JsonCallback<BaseModel>() {
                    @Override
                    public void onBLError(int code, int blCode, String msg) {
                        super.onBLError(code, blCode, msg);
                        AppToast.getInstance().showMessage(msg);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        AppToast.getInstance().showMessage("网络链接异常，请稍后再试！");
                    }

                    @Override
                    public void onSuccess(BaseModel model, Call call, Response response) {
                        AppToast.getInstance().showMessage("修改成功");
                        // Changing the model before onRetry is what makes the redraw show the new
                        // region.
                        userInfo.getData().setAddress(address);
                        onRetry();
                    }
                });
    }

    /**
     * Shared entry for drawing the page. With a model it only calls populateUserInfo. Without one
     * it shows a tip and GETs the member detail for the stored user id, then stores the parsed
     * model and draws it. Every edit path sets userInfo before calling this, so those calls never
     * reach the network.
     */
    @Override
    protected void onRetry() {
        if (userInfo != null) {
            populateUserInfo();
        } else {
            // The tip is cleared by hideProgress only on success; the error handlers defer
            // entirely to the base callback.
            showTip("");

            ((HttpRequest)HttpClient2.get(BaseRequest.buildUrlFromPath("c=App_Member&m=detail&" + "&uid=" + UserSettingsHelper.getUserId()))
                    .tag(this))
                    .execute(new JsonCallback<UserInfoModel>() {
                        @Override
                        public void onSuccess(final UserInfoModel model, Call call, Response response) {
                            hideProgress();
                            // The model must be stored before populateUserInfo runs, since that
                            // method reads the field rather than this parameter.
                            userInfo = model;
                            try {
                                // This reads the response body a second time, for logging only,
                                // after the callback has already received the parsed model; the
                                // consumed body throws IllegalStateException, caught here.
                                Log.e("TAG", this + "-------网络请求成功--------" + response.body().string());
                            } catch (IOException | IllegalStateException e) {
                                e.printStackTrace();
                            }
                            populateUserInfo();
                        }

                        @Override
                        public void onBLError(int code, int blCode, String msg) {
                            super.onBLError(code, blCode, msg);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        this.setPageIdOnly("PersonalInfo");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title is blanked because the page title is shown in the centered text
            // view found next.
            actionBar.setTitle("");
        }
        TextView title = (TextView) findViewById(R.id.center_title);
        title.setText("个人资料");
        // Both checks guard the extras lookup. When no model is passed, userInfo stays null and
        // onRetry fetches it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userInfo = (UserInfoModel) getIntent().getExtras().getSerializable(PARAM_MODEL_KEY);
        }

        View avatarLayout = findViewById(R.id.user_profile_avatar_layout);
        avatarView = (ImageView) findViewById(R.id.user_profile_avatar);
        View nicknameLayout = findViewById(R.id.user_profile_nickname_layout);
        ((TextView) nicknameLayout.findViewById(R.id.user_profile_item_title)).setText("昵称");
        nicknameView = (TextView) nicknameLayout.findViewById(R.id.user_profile_item_content);
        View signatureLayout = findViewById(R.id.user_profile_signature_layout);
        ((TextView) signatureLayout.findViewById(R.id.user_profile_item_title)).setText("签名");
        signatureView = (TextView) signatureLayout.findViewById(R.id.user_profile_item_content);
        View genderLayout = findViewById(R.id.user_profile_gender_layout);
        ((TextView) genderLayout.findViewById(R.id.user_profile_item_title)).setText("性别");
        genderView = (TextView) genderLayout.findViewById(R.id.user_profile_item_content);
        View birthdayLayout = findViewById(R.id.user_profile_birthday_layout);
        ((TextView) birthdayLayout.findViewById(R.id.user_profile_item_title)).setText("生日");
        birthdayView = (TextView) birthdayLayout.findViewById(R.id.user_profile_item_content);
        View regionLayout = findViewById(R.id.user_profile_region_layout);
        ((TextView) regionLayout.findViewById(R.id.user_profile_item_title)).setText("地区");
        regionView = (TextView) regionLayout.findViewById(R.id.user_profile_item_content);
        View introLayout = findViewById(R.id.user_profile_info_layout);
        ((TextView) introLayout.findViewById(R.id.user_profile_item_title)).setText("个人介绍");
        introView = (TextView) introLayout.findViewById(R.id.user_profile_item_content);
        // The introduction row is hidden but still gets the click listener below, so its branch in
        // onClick is reachable only if the row is made visible.
        introLayout.setVisibility(View.GONE);

        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        // Must stay last, because it either draws the intent's model or starts the fetch into the
        // views bound above.
        onRetry();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                // The editor returns the whole model under PARAM_MODEL_KEY. Replacing the field
                // before onRetry makes onRetry redraw from it instead of fetching.
                userInfo = (UserInfoModel) data.getExtras().getSerializable(PARAM_MODEL_KEY);
                onRetry();
            } else {
                // Shared by the camera and cut branches, which both fill it with the JPEG they
                // write.
                File iconFile = null;
                if (requestCode == ImagePicker.PHOTO_REQUEST_GALLERY) {
                    if (data != null) {

                        Uri uri = data.getData();
                        // A gallery pick is not uploaded here; the chosen uri is handed to
                        // ImagePicker.uCrop instead.
                        ImagePicker.uCrop(uri, this);

                    }
                } else if (requestCode == ImagePicker.PHOTO_REQUEST_CAREMA) {
                    if (data != null) {
                        // The camera result is read as a bitmap from the data extra, so this
                        // branch uploads that bitmap re-encoded, not a file the camera wrote.
                        Bitmap photo = data.getParcelableExtra("data");

                        try {
                            // Codes 11 and 12 both write to the same icon.jpg in external storage,
                            // so each new photo overwrites the previous one. If writing fails,
                            // nothing is uploaded.
                            iconFile = new File(Environment.getExternalStorageDirectory() + "/icon.jpg");
                            FileOutputStream stream = new FileOutputStream(iconFile);
                            // Uses JPEG at quality 100. A false return from compress is turned
                            // into an IOException so it takes the same early return as a write
                            // error.
                            if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, stream)) throw new IOException("compress");
                            stream.flush();
                            stream.close();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return;
                        }

                        // Unlike the cut branch, this path uploads without checking the file size.
                        RequestHelper.uploadFile(
                                iconFile,
                                "c=App_Member&m=avatarUpload",
                                "avatar",
                                new RequestHelper.ResultCallback() {
                                    @Override
                                    public void onPostExecute(String result) {
                                        // A result that does not parse gives null and is dropped.
                                        // A parsed reply with a code other than 0 shows nothing
                                        // either, and onProgressFailed is empty, so only success
                                        // is visible to the user.
                                        UserInfoUploadIconModel uploadIconModel = UserInfoUploadIconModel.parseJson(result);
                                        if (uploadIconModel == null) {
                                            return;
                                        }
                                        if (uploadIconModel.getCode() == 0) {
                                            AppToast.getInstance().showFormattedMessage("头像上传成功", Toast.LENGTH_SHORT);
                                            // The avatar field takes the address returned by the
                                            // server, and onRetry reloads the image from it.
                                            userInfo.getData().setAvatar(uploadIconModel.getFile());
                                            onRetry();
                                        }
                                    }

                                    @Override
                                    public void onProgressFailed(String result) {

                                    }
                                }
                        );
                    }
                } else if (requestCode == ImagePicker.PHOTO_REQUEST_CUT) {
                    if (data != null) {


                        Bitmap photo = data.getParcelableExtra("data");
                        try {
                            iconFile = new File(Environment.getExternalStorageDirectory()
                                    + "/icon.jpg");
                            FileOutputStream stream = new FileOutputStream(iconFile);
                            if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, stream)) throw new IOException("compress");
                            stream.flush();
                            stream.close();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            return;
                        }

                        // The size is read after the stream is closed, so it is the final JPEG
                        // length.
                        long iconFileSize = iconFile.length();
                        Logger2.debug("mainactivity icon f size = " + iconFileSize);

                        // Images of 1 MB or more are not uploaded
                        if (iconFileSize >= 1048576L) {

                            // The limit 1048576 is 1024 × 1024 bytes. For example, a
                            // 1,200,000-byte file gets this toast and is not sent, while a
                            // 900,000-byte file goes on to the upload.
                            AppToast.getInstance().showFormattedMessage("图片太大,请选择另外一张或拍照上传", Toast.LENGTH_SHORT);

                        } else {

                            RequestHelper.uploadFile(
                                    iconFile,
                                    "c=App_Member&m=avatarUpload",
                                    "avatar",
                                    new RequestHelper.ResultCallback() {
                                        @Override
                                        public void onPostExecute(String result) {
                                            // Handled like the camera upload: replies that do not
                                            // parse, or that carry a non-zero code, are ignored.
                                            UserInfoUploadIconModel uploadIconModel = UserInfoUploadIconModel.parseJson(result);
                                            if (uploadIconModel == null) {
                                                return;
                                            }
                                            if (uploadIconModel.getCode() == 0) {
                                                AppToast.getInstance().showFormattedMessage("头像上传成功", Toast.LENGTH_SHORT);
                                                userInfo.getData().setAvatar(uploadIconModel.getFile());
                                                onRetry();
                                            }
                                        }

                                        @Override
                                        public void onProgressFailed(String result) {

                                        }
                                    }
                            );
                        }
                    }

                }


                else if (requestCode == ImagePicker.PHOTO_REQUEST_UCROP) {

                    // Cropped image returned by UCrop
                    if (data != null) {
                        // UCrop.getOutput reads the cropped image uri from the result data; a null
                        // uri skips the upload.
                        final Uri resultUri = UCrop.getOutput(data);
                        if (resultUri != null) {
                            // The uri's path is used directly as a local file path, and no size
                            // check is made in this branch.
                            RequestHelper.uploadFile(
                                    new File(resultUri.getPath()),
                                    "c=App_Member&m=avatarUpload",
                                    "avatar",
                                    new RequestHelper.ResultCallback() {
                                        @Override
                                        public void onPostExecute(String result) {
                                            UserInfoUploadIconModel uploadIconModel = UserInfoUploadIconModel.parseJson(result);
                                            if (uploadIconModel == null) {
                                                return;
                                            }
                                            if (uploadIconModel.getCode() == 0) {
                                                AppToast.getInstance().showFormattedMessage("头像上传成功", Toast.LENGTH_SHORT);
                                                userInfo.getData().setAvatar(uploadIconModel.getFile());
                                                onRetry();
                                            }
                                        }

                                        @Override
                                        public void onProgressFailed(String result) {

                                        }
                                    }
                            );
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Every branch either reads userInfo or passes it on, so taps before the model is loaded
        // are dropped.
        if (userInfo == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.user_profile_avatar_layout:


                // The report map is an anonymous HashMap subclass filled in its initializer. Each
                // branch sends the same path with its own slot id.
                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","Faces");
                            }
                        });

                String[] items = {"从相册中选择", "拍照"};
                List<String> itemList = Arrays.asList(items);
                // OPTION_AVATAR travels with the sheet and comes back in onItemSelected, where
                // position 0 opens the gallery and position 1 the camera.
                actionDialog = new ListBottomSheetDialog2(this,itemList,OPTION_AVATAR,this);
                actionDialog.show();

                break;

            case R.id.user_profile_gender_layout:
                String[] items2 = {"男", "女"};
                List<String> itemList2 = Arrays.asList(items2);

                // Item order fixes the value sent. onItemSelected posts position + 1, so the first
                // item sends sex 1 and the second sends sex 2, matching the labels
                // populateUserInfo displays.
                actionDialog = new ListBottomSheetDialog2(this,itemList2,OPTION_GENDER,this);
                actionDialog.show();

                break;

            case R.id.user_profile_info_layout:
                // Passes the current model, the number 4 and the page id to the editor launcher;
                // the nickname and signature rows pass 1 and 2.
                ActivityLauncher.startUserEditProfileActivity(this, userInfo, 4, getPageId());
                break;

            case R.id.user_profile_birthday_layout:
                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","birthday");
                            }
                        });

                // The birthday can only be set once
                if (TextUtils.isEmpty(userInfo.getData().getBirthday())) {
                    // The dialog asks for confirmation first and opens the date picker only on
                    // confirm; cancelling only sends a report.
                    new CommonAlertDialog()
                            .setTitle("确定修改生日？")
                            .setMessage("您剩余修改次数为1/1")
                            .setNegativeButton("取消", new CommonAlertDialog.ClickListener() {
                                @Override public void onClick() {
                                    ReportService.reportClickWithRefer(UserProfileActivity.this, UserProfileActivity.this.getReferer(),
                                            new HashMap<String, String>(){
                                                {
                                                    put("path","PersonalInfo");
                                                    put("slot_id","birthday_cancel");
                                                }
                                            });
                                }
                            }, -1)
                            .setPositiveButton("确定", new CommonAlertDialog.ClickListener() {
                                @Override public void onClick() {
                                    ReportService.reportClickWithRefer(UserProfileActivity.this, UserProfileActivity.this.getReferer(),
                                            new HashMap<String, String>(){
                                                {
                                                    put("path","PersonalInfo");
                                                    put("slot_id","birthday_sure");
                                                }
                                            });
                                    // The picker opens at 1 January 2000. onDateSet gets a
                                    // zero-based month, and Calendar.set also takes a zero-based
                                    // month, so no adjustment is needed. Picking year 2000, month
                                    // 0, day 1 formats as 2000-01-01, which updateBirthday posts.
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(UserProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                            Calendar selectedDate = Calendar.getInstance();
                                            selectedDate.set(year, month, dayOfMonth);
                                            updateBirthday(sf.format(selectedDate.getTime()));
                                            ReportService.reportClickWithRefer(UserProfileActivity.this, UserProfileActivity.this.getReferer(),
                                                    new HashMap<String, String>(){
                                                        {
                                                            put("path","PersonalInfo");
                                                            put("slot_id","birthday_sure_save");
                                                        }
                                                    });
                                        }
                                    }, 2000, 0, 1);
                                    // Future dates cannot be picked, because the maximum is the
                                    // current time.
                                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                                    datePickerDialog.show();
                                }
                            }, 1)
                            .show(getSupportFragmentManager(), CommonAlertDialog.class.getSimpleName());
                } else {
                    AppToast.getInstance().showMessage("不支持再次修改生日");
                }
                break;

            case R.id.user_profile_region_layout:
                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","zone");
                            }
                        });
                // The picker becomes the dialog's content view. A padding of 8 dp, converted to
                // pixels, is applied on the left, top and right but not the bottom.
                final AreaWheelPicker picker = new AreaWheelPicker(this, null);
                int margin = DensityUtils.dp2px(this, 8.0F);
                picker.setPadding(margin, margin, margin, 0);
                new AlertDialog.Builder(this)
                        .setTitle("选择城市")
                        .setView(picker)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The address is the province name followed directly by the city
                                // name, with nothing between them.
                                updateAddress(picker.getProvince() + picker.getCity());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                break;
            case R.id.user_profile_nickname_layout:

                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","nickname");
                            }
                        });
                // Opens the editor with the current model and the number 1.
                ActivityLauncher.startUserEditProfileActivity(this, userInfo, 1, getPageId());
                break;
            case R.id.user_profile_signature_layout:
                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","sign");
                            }
                        });
                // Opens the editor with the current model and the number 2.
                ActivityLauncher.startUserEditProfileActivity(this, userInfo, 2, getPageId());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpClient2.getInstance().cancelTag(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onPause()
    {
        // Page analytics end before the base pause and start after the base resume. Both use the
        // class's simple name as the page name so the calls match.
        MobclickAgent.onPageEnd(UserProfileActivity.class.getSimpleName());
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(UserProfileActivity.class.getSimpleName());
    }

    @Override
    public void onItemSelected(final int position, int optionType) {
        switch (optionType){
            case OPTION_AVATAR:

                if (position == 0) {

                    ImagePicker.gallery(this);

                } else if (position == 1) {

                    ImagePicker.camera(this);
                }
                break;

            case OPTION_GENDER:
                ReportService.reportClickWithRefer(this, this.getReferer(),
                        new HashMap<String, String>(){
                            {
                                put("path","PersonalInfo");
                                put("slot_id","Edit_sex");
                                // The report carries the sex held before the change, since the
                                // model is updated only after the reply.
                                put("sex",""+userInfo.getData().getSex());
                            }
                        });

                if (actionDialog != null){
                    actionDialog.dismiss();
                }
                HashMap<String, Object> params = new HashMap<>();
                // The row position maps to the stored value by adding 1: position 0 posts sex 1
                // and position 1 posts sex 2.
                params.put("sex", position + 1);
                RequestHelper.postParams(
                        "c=App_Member&m=setting",
                        params,
                        new RequestHelper.ResultCallback() {
                            @Override
                            public void onPostExecute(String result) {
                                // The reply string is wrapped in an anonymous BaseModel subclass
                                // so its message and code can be read.
                                BaseModel baseModel = new BaseModel(result) {};
                                // The toast is chosen by the message text alone. Exactly "success"
                                // shows the fixed confirmation, and any other text shows the
                                // server's message. The model update below is decided separately
                                // by the code.
                                if (baseModel.getMsg().equals("success")){
                                    AppToast.getInstance().showFormattedMessage("修改成功", Toast.LENGTH_SHORT);
                                } else {
                                    AppToast.getInstance().showFormattedMessage(baseModel.getMsg(), Toast.LENGTH_SHORT);
                                }

                                if (baseModel.getCode() == 0) {
                                    userInfo.getData().setSex(position + 1);
                                }
                                // Runs whatever the code was and redraws from userInfo; when the
                                // change was refused, the old gender is drawn again.
                                onRetry();
                            }

                            @Override
                            public void onProgressFailed(String result) {

                            }
                        }
                );
                break;
            default:
                break;
        }
    }
}
