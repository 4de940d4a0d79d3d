/*
 * Collects a nickname and hands it to the hosting context, which onAttach requires to implement
 * OnNickSetListener. After every edit, the next button is enabled only while the field holds at
 * least one character. Pressing the button sends the field's text as typed.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.view.sortlistview.ClearEditText;

public class SetNickFragment extends BaseFragment {

    @BindView(R.id.fragment_set_nick_nick)
    ClearEditText mNickName;
    @BindView(R.id.fragment_set_nick_next)
    TextView mConfirmButton;
    private String nickName;
    private OnNickSetListener listener;

    public static SetNickFragment newInstance() {
        return new SetNickFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_nick, container, false);
        // Binding also attaches the text watcher, so afterNickNameTextChanged runs on every edit
        // from here on.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnTextChanged(value=R.id.fragment_set_nick_nick, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterNickNameTextChanged(Editable s) {
        // Any character counts, including spaces. For example, typing one space enables the
        // button, and deleting it disables the button again.
        if (s.length() > 0) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.fragment_set_nick_next)
    public void onButtonPressed() {
        if (listener != null) {
            // The text is sent untrimmed. If onDetach has already cleared listener, nothing is
            // sent.
            listener.onNickSubmitted(mNickName.getText().toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so clicks arriving after detaching fall through the null check.
        this.listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnNickSetListener) {
            this.listener = (OnNickSetListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSetNickListener");
        }
    }

    @Override
    protected boolean shouldHandleBack() {
        return true;
    }

    @Override
    protected void onBackAction() {

    }

    @Override
    protected void onRetry() {

    }

    /**
     * Implemented by the hosting context. name is the raw field text.
     */
    public interface OnNickSetListener {
        void onNickSubmitted(String name);
    }
}
