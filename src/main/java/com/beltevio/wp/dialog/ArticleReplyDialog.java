/*
 * A bottom-anchored reply box where the user types text and can attach one image, then sends or
 * cancels. The factory methods put the avatar, title, draft and chat-room flag in the arguments,
 * and onCreateView reads them back. The host passes its ArticleReplyCallback in before the dialog
 * shows. That callback gets image taps, send taps and cancel events, and the host then drives the
 * send button and the preview through setSendState and setImagePath.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.ImagePicker;
import com.beltevio.wp.view.CircleImageView;

public class ArticleReplyDialog extends DialogFragment implements View.OnClickListener {

    public static final int MAX_COUNT = 9;
    ProgressBar progressBar;
    EditText inputView;

    TextView sendView, titleView;
    ImageView imageIcon;
    CircleImageView userIcon;

    ArticleReplyCallback callback;
    String imagePath;

    /**
     * Send is enabled when an image is attached or the text holds something besides plain spaces.
     * Only ' ' is removed, so "   " disables send while a lone newline or tab enables it.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(imagePath) && s.toString().replace(" ", "").length() == 0) {
                sendView.setEnabled(false);
            } else {
                sendView.setEnabled(true);
            }
        }
    };

    public static ArticleReplyDialog newInstance(String avatar, String title) {
        return newInstanceWithDraft(avatar, title, null);
    }

    /**
     * All three keys are always written; a null draft simply reads back as null and leaves the
     * input empty.
     */
    public static ArticleReplyDialog newInstanceWithDraft(String avatar, String title, String draft) {
        ArticleReplyDialog dialog = new ArticleReplyDialog();

        Bundle bundle = new Bundle();
        bundle.putString("avatar", avatar);
        bundle.putString("title", title);
        bundle.putString("draft", draft);

        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Writes only the chatRoom flag, so avatar, title and draft read back as null and the header
     * stays unfilled before being hidden.
     */
    public static ArticleReplyDialog newChatRoomInstance(boolean teamChat) {
        ArticleReplyDialog dialog = new ArticleReplyDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("chatRoom", teamChat);

        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCallback(ArticleReplyCallback callback) {
        this.callback = callback;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.article_reply_dialog, container, false);
        userIcon = (CircleImageView) view.findViewById(R.id.image_user_icon);
        titleView = (TextView) view.findViewById(R.id.text_title);
        inputView = (EditText) view.findViewById(R.id.et_input);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        sendView = (TextView) view.findViewById(R.id.text_send);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        imageIcon.setOnClickListener(this);
        sendView.setOnClickListener(this);

        // The watcher is attached before a draft is set below, so restoring a non-blank draft also
        // enables send.
        inputView.addTextChangedListener(textWatcher);

        if (getArguments() != null) {
            String avatar = getArguments().getString("avatar");
            String title = getArguments().getString("title");
            String draft = getArguments().getString("draft");
            boolean teamChat = getArguments().getBoolean("chatRoom");
            if (!TextUtils.isEmpty(avatar)) {
                GlideImageLoader.getInstance().loadImage(avatar, userIcon);
            }
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            // With no avatar and a title of exactly that lone colon, there is nothing to show, so
            // the whole header row is hidden.
            if (TextUtils.isEmpty(avatar) && "：".equals(title)) {
                userIcon.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(draft)) {
                inputView.setText(draft);
            }
            // Chat-room mode hides the header and the image picker, leaving only the text input
            // and send.
            if (teamChat) {
                userIcon.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                imageIcon.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_icon:
                if (callback != null) {
                    callback.onImageClick();
                }
                break;
            case R.id.text_send:
                if (callback != null) {
                    // The raw text goes out untrimmed; the image path is not passed, so the host
                    // tracks what it set through setImagePath.
                    callback.onSend(inputView.getText().toString());
                }
                break;
        }
    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        // getContext() is non-null here only while the fragment is attached; the posted call below
        // runs from onStart, when it is.
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editText, 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Width and gravity are set here rather than in onCreateDialog because the window is laid
        // out once the dialog starts.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().windowAnimations = R.style.WindowAnimationVertical;
        // Set again here because setCallback may run after onCreateDialog has already captured a
        // null callback.
        dialog.setOnCancelListener(callback);
        // Deferred with post so focus and the soft keyboard are requested once the input view is
        // attached to the shown window.
        inputView.post(() -> {
            showKeyboard(inputView);
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.WindowAnimationVertical;
        dialog.setOnCancelListener(callback);
        return dialog;
    }

    /**
     * While loading, the progress bar shows and send is disabled so a second tap cannot resend;
     * text replaces the button label in both states.
     */
    public void setSendState(boolean loading, String text) {
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
            sendView.setEnabled(false);
        } else {
            progressBar.setVisibility(View.GONE);
            sendView.setEnabled(true);
        }
        sendView.setText(text);
    }

    /**
     * Extends OnCancelListener, so one object also serves as the dialog's cancel listener.
     */
    public interface ArticleReplyCallback extends DialogInterface.OnCancelListener {

        void onImageClick();

        void onSend(String content);
    }

    /**
     * Returns "" before onCreateView has run, so the host can read the draft at any time.
     */
    public String getInputText() {
        if (inputView == null) {
            return "";
        }
        return inputView.getText().toString();
    }

    /**
     * Needs the view to exist, since imageIcon is used directly. An empty path restores the
     * insert-image icon and clears imagePath but leaves send's enabled state until the next text
     * change re-evaluates it.
     */
    public void setImagePath(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            imageIcon.setImageResource(R.drawable.wp_bbs_publish_insert_image);
            this.imagePath = null;
        } else {
            GlideImageLoader.getInstance().loadImage(ImagePicker.changeLocalImagePathToUri(imagePath), imageIcon);
            this.imagePath = imagePath;
            sendView.setEnabled(true);
        }
    }
}
