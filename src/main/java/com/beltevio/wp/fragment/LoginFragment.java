/*
 * Handles sign-in with an account and password. The next button is enabled only while the account
 * looks like a phone number or email and the password has at least six characters. Pressing it
 * sends a LoginRequest; on success it stores the user's id and flags, loads game lists, and then
 * either opens profile setup or fetches update data and picks the next activity from two stored
 * flags. One specific failure message is treated as already signed in and goes through the same
 * choice of activity. Other buttons switch screens, toggle password visibility or open the user
 * terms.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.baidu.mobstat.StatService;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.MainActivity;
import com.beltevio.wp.activity.SetProfileActivity;
import com.beltevio.wp.activity.UserTermActivity;
import com.beltevio.wp.activity.WellcomeActivity;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.module.selectgame.SelectGameActivity;
import com.beltevio.wp.model.LoginLoginModel;
import com.beltevio.wp.request.BaseRequest;
import com.beltevio.wp.request.LoginRequest;
import com.beltevio.wp.request.RequestHelper;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.tools.GameListLoader;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.tools.AppMetaUtils;
import com.beltevio.wp.tools.SpHelper;
import com.beltevio.wp.tools.UserSettingsHelper;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import network.http.request.callback.ResultCallback;

import app.location.FileUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.fragment_login_phone)
    ClearEditText mAccount;

    @BindView(R.id.fragment_login_password)
    EditText mPassword;

    @BindView(R.id.fragment_login_password_eye)
    ImageView mEyeImage;

    @BindView(R.id.code_login)
    TextView code_login;

    @BindView(R.id.fragment_login_next)
    TextView mConfirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("AccountSignIn");
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Starts unselected, which matches the hidden-password input type that onEyeImageClick
        // restores when the eye is deselected.
        mEyeImage.setSelected(false);
        return view;

    }



    @Override
    protected void onRetry() {

    }

    @Override
    protected void onBackAction() {

    }

    @OnTextChanged(value = R.id.fragment_login_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterAccountTextChanged(Editable editable){
        String account = editable.toString();
        Matcher m = Pattern.compile("(?:^(?:1[0-9]{10})$)|(?:^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$)").matcher(account);
        // Both watchers apply the same rule because an edit to either field can change the result:
        // "13800000000" with "abc12" (5 characters) stays disabled, and one more password
        // character enables the button.
        if (m.matches() && mPassword.getText().length() >= 6){
            mConfirmButton.setEnabled(true);
        }else {
            mConfirmButton.setEnabled(false);
        }
    }

    @OnTextChanged(value = R.id.fragment_login_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterPasswordTextChanged(Editable editable){
        String account = mAccount.getText().toString();
        Matcher m = Pattern.compile("(?:^(?:1[0-9]{10})$)|(?:^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(?:\\.[a-zA-Z0-9_-]+)+$)").matcher(account);
        if (m.matches() && editable.length() >= 6){
            mConfirmButton.setEnabled(true);
        }else{
            mConfirmButton.setEnabled(false);
        }
    }

    @OnClick(R.id.fragment_login_forget)
    void onForgetButtonClick() {
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).showForgetFragment();
        }
        // The click is reported even when the host is not LoginActivityNew and no screen was
        // shown; the map is filled with path, slot_id and refer.
        ReportService.reportClickWithRefer(getContext(), this.getReferer(),new HashMap<String, String>() {{
            put("path","AccountSignIn");
            put("slot_id","ForgetPassword");
            put("refer",getReferer());
        }});
    }

    @OnClick(R.id.fragment_login_next)
    void onConfirmButtonClick(){
        KeyboardUtil.closeKeybord(getContext(),this.mAccount);
        KeyboardUtil.closeKeybord(getContext(),this.mPassword);
        BaseRequest<LoginLoginModel> request = new LoginRequest(false, false);
        HashMap<String,Object> params = new HashMap<>();
        params.put("account",mAccount.getText().toString());
        // The password is sent after passing through FileUtils.encode, while the account is sent
        // exactly as typed.
        params.put("password", FileUtils.encode(mPassword.getText().toString()));
        // The first map passed to execute is empty; all inputs travel in params.
        request.execute(new HashMap<String, Object>(), params, new ResultCallback<LoginLoginModel>() {
            @Override
            public void onSucceed(final LoginLoginModel model, boolean isFromCache) {
                if (model == null) {
                    return;
                }
                // Every later step passes getActivity() on, so nothing runs when it returns null.
                if (getActivity() == null) {
                    return;
                }

                // A server message is shown only with a non-zero code, so no message is ever
                // displayed on success.
                if (model.getMsg() != null && model.getCode() != 0){
                    AppToast.getInstance().showFormattedMessage(model.getMsg(), Toast.LENGTH_SHORT);
                }
                // Code 0 is the only success path; a non-zero code ends here after the toast.
                if (model.getCode() == 0){
                    if (getContext() != null){
                        ReportService.reportClickWithRefer(getContext(), getReferer(),new HashMap<String, String>() {{
                            put("path","AccountSignIn");
                            put("slot_id","NextSignIn");
                            put("refer",getReferer());
                        }});
                        // The uid is also registered as the user id with StatService.
                        StatService.setUserId(getContext(), String.valueOf(model.getUid()));
                    }
                    // These three steps run before the nickname check, so they happen whether the
                    // user goes to profile setup or on to the update request.
                    GlobalKvStore.getInstance().setTestStatus(String.valueOf(model.getIsPassTest()));
                    UserSettingsHelper.setUid(model.getUid());
                    GameListLoader.getGameLists(getActivity(), model.getUid());

                    // A missing or empty nickname opens SetProfileActivity and finishes this
                    // activity before any update request is made.
                    if (model.getNickname() == null || model.getNickname().equals("")){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SetProfileActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        return;
                    }

                    HashMap<String, Object> params = new HashMap<>();
                    // The channel comes from the UMENG_CHANNEL meta-data. The channel and the uid
                    // are added only when present, so an empty channel or a uid of -1 is left out
                    // of the request.
                    String channel = AppMetaUtils.getAppMetaData(getActivity(), "UMENG_CHANNEL");
                    // The application context is captured now because the callback can run after
                    // the fragment has left its activity and getActivity() returns null; the
                    // SpHelper reads and writes below use it.
                    final Context appContext = getActivity().getApplicationContext();
                    if (!TextUtils.isEmpty(channel)) {
                        params.put("channel", channel);
                    }
                    if (model.getUid() != -1) {
                        params.put("uid", model.getUid());
                    }
                    RequestHelper.fetch("c=App_Common&m=update", params, new RequestHelper.ResultCallback() {
                        @Override
                        public void onPostExecute(String result) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                // The gameList array is stored in GlobalKvStore as its JSON text
                                // rather than as parsed objects.
                                String gameList = String.valueOf(obj.getJSONObject("data").getJSONArray("gameList"));
                                // vipid is saved under the isVip key exactly as returned, without
                                // conversion.
                                SpHelper.saveData(appContext, "isVip", obj.getJSONObject("data").getString("vipid"));
                                GlobalKvStore.getInstance().setGameBeanList(gameList);
                                String isAdmin = String.valueOf(obj.getJSONObject("data").getString("isadmin"));
                                // Only the exact string "1" yields true; "0", "true" or an empty
                                // value all pass false.
                                BelteVioApp.setSplashShown(isAdmin.equals("1"));
                                boolean isFirstSplash = SpHelper.getFirstSplash(appContext);
                                // The first-splash and game-select flags choose the next screen.
                                // If both are true, MainActivity opens with CLEAR_TOP and a refer
                                // extra set to the title. If only first-splash is true,
                                // SelectGameActivity opens. If only game-select is true,
                                // WellcomeActivity opens. If neither is true, SelectGameActivity
                                // opens. Each branch finishes the current activity.
                                if (getActivity() != null){
                                    if (isFirstSplash) {
                                        if (SpHelper.getFirstfirstGameSelect(getActivity())) {
                                            Intent i = new Intent();
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            Bundle b = new Bundle();
                                            b.putString("refer", getTitle());
                                            i.putExtras(b);
                                            i.setClass(getActivity(), MainActivity.class);
                                            getActivity().startActivity(i);
                                            getActivity().finish();
                                        } else {
                                            SelectGameActivity.start(getActivity(), getReferer());
                                            getActivity().finish();
                                        }
                                    } else {
                                        if (SpHelper.getFirstfirstGameSelect(getActivity())) {
                                            Intent i = new Intent();
                                            i.setClass(getActivity(), WellcomeActivity.class);
                                            getActivity().startActivity(i);
                                            getActivity().finish();
                                        } else {
                                            SelectGameActivity.start(getActivity(), getReferer());
                                            getActivity().finish();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                // A missing data object or field throws here and is only printed,
                                // so values already saved remain and no activity is opened.
                                e.printStackTrace();
                            }
                        }

                        // A failed update request is ignored; the uid is already stored, but the
                        // user is not sent to another screen.
                        @Override
                        public void onProgressFailed(String message) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                // Only this exact server message is handled as an already-signed-in state; any
                // other error text is shown as a toast.
                if (errorMsg.equals("已经登录")){
                    boolean isFirstSplash = SpHelper.getFirstSplash(getActivity());
                    if (getActivity() != null){
                        // The flags are used as in the success path, but MainActivity opens
                        // without CLEAR_TOP or a refer extra.
                        if (isFirstSplash) {
                            if (SpHelper.getFirstfirstGameSelect(getActivity())) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), MainActivity.class);
                                getActivity().startActivity(i);
                                getActivity().finish();
                            } else {
                                // Here the value passed on is getTitle(), whereas the success
                                // path passes getReferer().
                                SelectGameActivity.start(getActivity(), getTitle());
                                getActivity().finish();
                            }
                        } else {
                            if (SpHelper.getFirstfirstGameSelect(getActivity())) {
                                Intent i = new Intent();
                                i.setClass(getActivity(), WellcomeActivity.class);
                                getActivity().startActivity(i);
                                getActivity().finish();
                            } else {
                                SelectGameActivity.start(getActivity(), getTitle());
                                getActivity().finish();
                            }
                        }
                    }

                }else {
                    AppToast.getInstance().showFormattedMessage(errorMsg, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onProgressUpdate(LoginLoginModel object, boolean isFromCache) {
            }
        });
    }

    @OnClick(R.id.code_login)
    void onSwitch(View view){
        // Asks the host to show the verification-code login screen; the click report uses
        // PhoneSignIn as its slot.
        Context context = getContext();
        if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).showVerifyLoginFragment();
        }
        ReportService.reportClickWithRefer(getContext(), this.getReferer(),new HashMap<String, String>() {{
            put("path","AccountSignIn");
            put("slot_id","PhoneSignIn");
            put("refer",getReferer());
        }});
    }

    @OnClick(R.id.fragment_login_password_eye)
    void onEyeImageClick(View view){
        // Selected means the password is visible, and each click flips the selected state and the
        // input type together. setSelection then puts the cursor back at the end of the text after
        // the input type changes.
        if (view.isSelected()) {
            view.setSelected(false);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mPassword.setSelection(mPassword.getText().length());
        } else {
            view.setSelected(true);
            mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mPassword.setSelection(mPassword.getText().length());
        }
    }

    @OnClick(R.id.fragment_register_user_contract)
    void onUserContractClicked() {
        // This activity is not finished, so returning from the terms screen lands back on the
        // login form.
        Intent intent = new Intent();
        intent.setClass(getActivity(), UserTermActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
