/*
 * A consent dialog for the user agreement and privacy policy that the user cannot dismiss by back
 * press or outside tap. onViewCreated first links the two policy phrases inside the tips text to
 * web pages, then wires the agree and think-again buttons. Both buttons report to the hosting
 * activity, and only when that activity implements PrivacyListener.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltevio.wp.AppGlobals;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.WpWebViewActivity;
import com.beltevio.wp.tools.ClickUtils;

/**
 * <pre>
 * 隐私协议弹框
 * </pre>
 */
public class PrivacyAgreementDialog extends DialogFragment {

    private PrivacyListener listener;

    /**
     * The listener is taken only from the activity. If the activity does not implement
     * PrivacyListener, both buttons do nothing and the dialog stays open, since dismiss runs only
     * after a listener call.
     */
    private void bindButtons(View rootView) {
        if (getActivity() instanceof PrivacyListener) {
            listener = (PrivacyListener) getActivity();
        }
        rootView.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
                dismiss();
            }
        });
        rootView.findViewById(R.id.tv_think_again).setOnClickListener(v -> {
            if (listener != null) {
                listener.onThinkAgain();
                dismiss();
            }
        });
    }

    private void setupLinkText(View rootView) {
        String desc = getString(R.string.user_agreement_privacy_tips);
        String agreement = getString(R.string.user_agreement);
        String privacy = getString(R.string.privacy);
        // Both phrases must occur inside the tips string, because indexOf returns -1 for a missing
        // phrase and setSpan rejects a negative start.
        int agreementStart = desc.indexOf(agreement);
        int privacyStart = desc.indexOf(privacy);
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        builder.setSpan(new LinkSpan().setListener(v -> {
            if (!ClickUtils.isFastDoubleClick()) {
                // Drops the last eight characters of apiBaseUrl and appends the page name, so the
                // base URL must be longer than eight characters; a quick second tap is ignored.
                String url = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "/agreement.html";//用户协议
                WpWebViewActivity.start(v.getContext(), url, "示例应用用户协议", "");
            }
        }), agreementStart, agreementStart + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new LinkSpan().setListener(v -> {
            if (!ClickUtils.isFastDoubleClick()) {
                String url = AppGlobals.apiBaseUrl.subSequence(0, AppGlobals.apiBaseUrl.length() - 8) + "/privaty_protocol.html";//隐私政策
                WpWebViewActivity.start(v.getContext(), url, "示例应用隐私政策", "");
            }
        }), privacyStart, privacyStart + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        tvDesc.setText(builder);
        // LinkMovementMethod is what routes taps on the spans to LinkSpan.onClick; the transparent
        // highlight hides the tap background.
        tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        tvDesc.setHighlightColor(Color.TRANSPARENT);
    }

    public static PrivacyAgreementDialog newInstance(String rurl) {
        PrivacyAgreementDialog fragment = new PrivacyAgreementDialog();
        Bundle bundle = new Bundle();
        bundle.putString("rurl", rurl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null, for example when the fragment is used without a dialog, so the
        // window setup is skipped.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Set here and backed by the key listener below, which consumes back-key presses so the
        // back button cannot close the dialog.
        setCancelable(false);
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null || dialog.getWindow() == null) {
            return dialog;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_agreement_privacy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLinkText(view);
        bindButtons(view);
    }

    private class LinkSpan extends ClickableSpan {

        private View.OnClickListener listener;

        public LinkSpan setListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the colour is set; super is not called, so the default link underline and link
            // colour are not applied.
            ds.setColor(0xFFFF5F3D);
        }
    }

    public interface PrivacyListener {

        void onAgree();

        void onThinkAgain();
    }
}
