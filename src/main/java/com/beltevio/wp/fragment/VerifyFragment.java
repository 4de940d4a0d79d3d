/*
 * Runs a four-digit verification-code screen: an EditText holds the typed code, and four slots,
 * each a placeholder line paired with a digit TextView, mirror it one character per slot. When the
 * text reaches four characters, the code is handed to the host activity, which may be
 * RegisterActivity or LoginActivityNew. Resend clicks and back presses are also routed to that
 * host. The phone number and account type travel through the arguments written in newInstance and
 * read back in onCreate. The host drives the resend label through the countdown callbacks.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.RegisterActivity;

import java.util.List;

public class VerifyFragment extends BaseFragment implements RegisterActivity.CountdownCallback {
    private static final String KEY_PHONE_NUMBER = "phoneNumber";

    @BindView(R.id.fragment_register_verify_edit_text)
    EditText mVerifyCode;
    @BindView(R.id.fragment_register_verify_resend)
    TextView mReSend;
    /**
     * The slot at index i pairs mLines.get(i) with mNumbers.get(i), so these two lists must keep
     * the same id order.
     */
    @BindViews({
            R.id.fragment_register_verify_line1,
            R.id.fragment_register_verify_line2,
            R.id.fragment_register_verify_line3,
            R.id.fragment_register_verify_line4
    })
    List<View> mLines;
    @BindViews({
            R.id.fragment_register_verify_num1,
            R.id.fragment_register_verify_num2,
            R.id.fragment_register_verify_num3,
            R.id.fragment_register_verify_num4
    })
    List<TextView> mNumbers;
    /**
     * Used only for the rebinding check in reSendSMS, where "changeBindPhone" picks the bind SMS.
     */
    private String pendingText;
    private String phoneNumber;
    private String accountType;

    /**
     * The "phoneNumber" and "type" keys must match the ones read back in onCreate.
     */
    public static VerifyFragment newInstance(String phoneNumber,String type) {
        VerifyFragment fragment = new VerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE_NUMBER, phoneNumber);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("PhoneSignIn");
        View view = inflater.inflate(R.layout.fragment_register_verify, container, false);

        // bind registers the annotated afterTextChanged watcher before the anonymous one below, so
        // for a given edit the host check runs before the slots are redrawn.
        ButterKnife.bind(this, view);
        mVerifyCode.setFocusable(true);
        mVerifyCode.setFocusableInTouchMode(true);
        // Focus is requested at once so typing goes into mVerifyCode without a tap first.
        mVerifyCode.requestFocus();

        mVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable newText) {
                // The loop always visits all four slots, so it also clears slots left over from
                // deleted characters. For example, with "72" slots 0 and 1 show 7 and 2 in place
                // of their lines, and slots 2 and 3 go back to lines. Characters past the fourth
                // are never shown.
                for (int index = 0; index < 4; index++) {
                    if (index < newText.length()) {
                        mLines.get(index).setVisibility(View.INVISIBLE);
                        mNumbers.get(index).setVisibility(View.VISIBLE);
                        mNumbers.get(index).setText(String.valueOf(newText.charAt(index)));
                    } else {
                        mLines.get(index).setVisibility(View.VISIBLE);
                        mNumbers.get(index).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        
        return view;
    }

    @OnTextChanged(value = R.id.fragment_register_verify_edit_text,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable newText) {
        // Only a length of exactly four submits. Typing the fourth character or pasting four
        // characters triggers the check, but five characters does not.
        if (newText.length() == 4) {
            Context context = getContext();
            // The host type picks the call: registration verifies the code, and login checks the
            // mobile code. Any other host, or a detached fragment with a null context, is ignored.
            if (context != null && context instanceof RegisterActivity) {
                // check verify code
                ((RegisterActivity) context).checkVerifyCode(newText.toString());
            } else if (context != null && context instanceof LoginActivityNew) {
                ((LoginActivityNew) context).checkMobileCode(newText.toString());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and reSendSMS then does nothing.
        if (getArguments() != null) {
            phoneNumber = getArguments().getString(KEY_PHONE_NUMBER);
            accountType = getArguments().getString("type");
        }
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }


    @Override
    protected boolean shouldHandleBack() {
        Context context = getContext();
        if (context != null && context instanceof RegisterActivity) {
            ((RegisterActivity) context).onGoBackButtonClicked();
        } else if (context != null && context instanceof LoginActivityNew) {
            ((LoginActivityNew) context).onGoBackClick();
        }
        // Returns true even when the host is neither activity, so the back press is always
        // consumed here.
        return true;
    }

    @OnClick(R.id.fragment_register_verify_resend)
    void reSendSMS() {
        // A null or empty number makes the resend click a no-op.
        if (!TextUtils.isEmpty(phoneNumber)) {
            Context context = getContext();
            if (context != null && context instanceof RegisterActivity) {
                ((RegisterActivity) context).sendVerifyCode(phoneNumber, true);
            } else if (context != null && context instanceof LoginActivityNew) {
                // Any other type, including null, falls through to the login SMS.
                if ("changeBindPhone".equals(accountType)) {
                    ((LoginActivityNew) context).sendBindPhoneSms(phoneNumber);
                } else {
                    ((LoginActivityNew) context).sendLoginSms(phoneNumber);
                }
            }
        }
    }

    @OnClick(R.id.fragment_register_verify_fake_edit_text_layout)
    void requestKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT only asks for the keyboard, so the system may still decline to show it.
        inputMethodManager.showSoftInput(mVerifyCode, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // The binding's unbind nulls mReSend, so ticks that arrive after the view is torn down are
        // skipped.
        if (mReSend != null) {
            mReSend.setEnabled(false);
            // Integer division truncates to whole seconds, so 59,400 ms remaining shows 59.
            mReSend.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
        }
    }

    @Override
    public void onCountdownFinished() {
        if (mReSend != null) {
            mReSend.setEnabled(true);
            // Re-enabling the label lets reSendSMS fire again.
            mReSend.setText("重新发送");
        }
    }
}
