/*
 * Builds a chat input bar that switches between typed text and hold-to-talk voice input and
 * forwards each user action to a LiveContract.View2 callback. The constructor inflates the layout
 * and wires the listeners, then starts in text mode. setView must supply the callback before the
 * user touches the panel, because the listeners call it without a null check. The send button is
 * enabled only while the edit text holds non-blank text, and public methods let the host show a
 * bolded reply quote, collapse or hide controls, and clear or disable input.
 */
package com.beltevio.wp.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltevio.wp.R;
import com.beltevio.wp.module.wanpluslive.LiveContract;

public class WPLiveGuestInputPanel extends LinearLayout implements View.OnClickListener {
    private TextView quoteText;
    private ImageButton inputTypeButton;
    private FrameLayout inputLayout;
    private EditText inputEditText;
    private FrameLayout microphoneLayout;
    private ImageButton selectImageButton;
    private TextView sendText;

    /**
     * Holds the current mode, one of the two constants below; onClick flips between them.
     */
    private int inputType;
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_VOICE = 1;
    private LiveContract.View2 callback;
    private TextWatcher textWatcher;

    /**
     * Set on each ACTION_MOVE from the callback in screen coordinates, to match getRawX and
     * getRawY, and read on ACTION_UP. It is not reset between gestures, so a release without a
     * prior move uses the last rectangle fetched.
     */
    Rect microphoneRect;

    public WPLiveGuestInputPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.wp_live_input_panel_layout, this);
        initViews();
    }

    private void initViews() {
        quoteText = (TextView)findViewById(R.id.txt_quote);
        inputTypeButton = (ImageButton)findViewById(R.id.btn_input_type);
        inputLayout = (FrameLayout)findViewById(R.id.layout_input);
        inputEditText = (EditText)findViewById(R.id.edt_input_content);
        microphoneLayout = (FrameLayout) findViewById(R.id.txt_input_microphone);
        selectImageButton = (ImageButton)findViewById(R.id.btn_select_image);
        sendText = (TextView)findViewById(R.id.txt_send);

        inputTypeButton.setOnClickListener(this);
        selectImageButton.setOnClickListener(this);
        sendText.setOnClickListener(this);

        sendText.setEnabled(false);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "  " leaves send disabled. The next
                // edit overrides any earlier setSendButtonEnabled call.
                if(s.toString().trim().length() > 0) {
                    sendText.setEnabled(true);
                }
                else {
                    sendText.setEnabled(false);
                }
            }
        };
        inputEditText.addTextChangedListener(textWatcher);

        microphoneLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //开始录音
                        callback.startVoiceRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The rectangle is fetched on every move so the dialog's current position
                        // is used. A null rectangle skips the update.
                        microphoneRect = callback.getDialogRect();
                        if(microphoneRect != null) {
                            callback.setVoiceDialogEnabled(microphoneRect.contains((int)event.getRawX(), (int)event.getRawY()));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //结束录音
                        if(microphoneRect != null) {
                            callback.sendPendingMessage(microphoneRect.contains((int)event.getRawX(), (int)event.getRawY()));
                        }
                        else {
                            callback.sendPendingMessage(false);
                        }
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_CANCEL:
                        //取消录音
                        callback.sendPendingMessage(true);
                        break;
                }
                // Consuming ACTION_DOWN is what lets the listener receive the later move and up
                // events of the same gesture.
                return true;
            }
        });
        quoteText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.clearReplyTarget();
            }
        });
        setInputType(INPUT_TYPE_TEXT);
    }

    private void setInputType(int type) {
        inputType = type;
        // In text mode the toggle shows the voice drawable, and in voice mode it shows the
        // keyboard drawable, so the button offers the other mode. Any other value only updates
        // inputType.
        if(type == INPUT_TYPE_TEXT) {
            inputTypeButton.setBackgroundResource(R.drawable.wp_live_voice_button);
            inputEditText.setVisibility(VISIBLE);
            microphoneLayout.setVisibility(GONE);
        }
        else if(type == INPUT_TYPE_VOICE) {
            // The keyboard is dismissed and focus cleared before the edit text is hidden.
            hideKeyboard();
            inputTypeButton.setBackgroundResource(R.drawable.wp_live_keyboard_button);
            inputEditText.setVisibility(GONE);
            microphoneLayout.setVisibility(VISIBLE);
        }
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
    }

    public void hideInputViews() {
        inputTypeButton.setVisibility(GONE);
        selectImageButton.setVisibility(GONE);
        sendText.setVisibility(GONE);
        microphoneLayout.setVisibility(GONE);
        // Unlike setInputCollapsed(true), this also hides send and the microphone, and no method
        // here makes them visible again.
        inputLayout.setBackgroundResource(0);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_input_type:
                if(inputType == INPUT_TYPE_TEXT) {
                    setInputType(INPUT_TYPE_VOICE);
                }
                else if(inputType == INPUT_TYPE_VOICE) {
                    setInputType(INPUT_TYPE_TEXT);
                }
                break;
            case R.id.btn_select_image:
                callback.pickImageOrCamera();
                break;
            case R.id.txt_send:
                // The raw, untrimmed text is sent and the field is left as is; clearing is done
                // separately through clearInput.
                callback.sendText(inputEditText.getText().toString());
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Send and quote are left out here, so send stays governed by the text watcher and
        // setSendButtonEnabled.
        super.setEnabled(enabled);
        inputEditText.setEnabled(enabled);
        inputTypeButton.setEnabled(enabled);
        selectImageButton.setEnabled(enabled);
        microphoneLayout.setEnabled(enabled);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setSendButtonEnabled(boolean enabled) {
        sendText.setEnabled(enabled);
    }

    public void setView(LiveContract.View2 callback) {
        this.callback = callback;
    }

    public void clearInput() {
        inputEditText.setText("");
    }

    public void hideQuote() {
        quoteText.setVisibility(GONE);
    }

    public void showQuote(String nickName, String quoteText) {
        String text = nickName + "：" + quoteText;
        SpannableString spannableString = new SpannableString(text);
        // Only the nickname is bolded, before the full-width colon: "abc" and "hi" give "abc：hi"
        // with bold over characters 0 to 3.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.quoteText.setText(spannableString);
        this.quoteText.setVisibility(VISIBLE);
    }

    public void setInputCollapsed(boolean collapsed) {
        // Collapsing hides the mode and image buttons and drops the input background. Expanding
        // restores them but leaves send and microphone visibility unchanged.
        if(collapsed) {
            inputTypeButton.setVisibility(GONE);
            selectImageButton.setVisibility(GONE);
            inputLayout.setBackgroundResource(0);
        }
        else {
            inputTypeButton.setVisibility(VISIBLE);
            selectImageButton.setVisibility(VISIBLE);
            inputLayout.setBackgroundResource(R.drawable.wp_live_voice_button_bg);
        }
    }
}
