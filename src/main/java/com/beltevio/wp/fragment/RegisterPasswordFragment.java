/*
 * Lets the user enter a password, either to set one during registration or to reset one. The
 * title, hint and button text are chosen by the type in the arguments. The button is enabled once
 * the password has at least six characters. Its click hands the text to the attached host
 * activity: register on RegisterActivity, resetPassword on LoginActivityNew. An eye icon switches
 * the input between masked and visible.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.activity.LoginActivityNew;
import com.beltevio.wp.activity.RegisterActivity;

public class RegisterPasswordFragment extends BaseFragment {
  /**
   * Values for the ARG_TYPE argument; they choose the texts shown and match the two flows handled
   * on click.
   */
  public static final int TYPE_SET_PASSWORD = 1;
  public static final int TYPE_RESET_PASSWORD = 2;

  public static final String ARG_TYPE = "argType";

  @BindView(R.id.fragment_register_password_title)
  TextView mTitle;

  // 密码明文星号显示切换
  @BindView(R.id.fragment_register_password_eye)
  ImageView mEyeImage;

  // 输入密码
  @BindView(R.id.fragment_register_password_password)
  EditText mPassword;

  // 下一步/完成
  @BindView(R.id.fragment_register_password_next)
  TextView mConfirmButton;

  /**
   * Read in onCreate, which runs before onCreateView uses it. It stays 0 when no arguments were
   * given, and then neither text branch applies, so the layout's own texts remain.
   */
  private int argType;

  public static RegisterPasswordFragment newInstance(int argType) {
    RegisterPasswordFragment fragment = new RegisterPasswordFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_TYPE, argType);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_register_password, container, false);
    ButterKnife.bind(this, v);

    // The eye starts unselected, which matches masked input.
    mEyeImage.setSelected(false);
    if (argType == TYPE_SET_PASSWORD) {
      mTitle.setText("设置密码");
      mPassword.setHint("输入密码");
      mConfirmButton.setText("完成");
    } else if (argType == TYPE_RESET_PASSWORD) {
      mTitle.setText("修改密码");
      mPassword.setHint("新密码");
      mConfirmButton.setText("下一步");
    }

    mPassword.requestFocus();
    return v;
  }

  @OnTextChanged(value = R.id.fragment_register_password_password, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
  void afterPasswordChanged(Editable s) {
    // Six or more characters enable the button. For example, 5 characters leave it disabled and
    // the 6th enables it.
    if (s.length() >= 6) {
      mConfirmButton.setEnabled(true);
    } else {
      mConfirmButton.setEnabled(false);
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A bundle without the key falls back to setting a password.
      argType = getArguments().getInt(ARG_TYPE, TYPE_SET_PASSWORD);
    }
  }

  @OnClick(R.id.fragment_register_password_next) void onConfirmButtonClick() {
    Context context = getContext();
    // The host activity decides the action, and any other host makes the click do nothing.
    if (context != null && context instanceof RegisterActivity) {
      ((RegisterActivity)context).register(mPassword.getText().toString());
    } else if (context != null && context instanceof LoginActivityNew) {
      ((LoginActivityNew)context).resetPassword(mPassword.getText().toString());
    }
  }

  @OnClick(R.id.fragment_register_password_eye) void onEyeImageClick(View view) {
    // Selected means visible. The selected state is flipped, and the input type follows it.
    if (view.isSelected()) {
      view.setSelected(false);
      mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // The cursor is put back after the last character once the input type changes, here and in
      // the other branch.
      mPassword.setSelection(mPassword.getText().length());
    } else {
      view.setSelected(true);
      mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      mPassword.setSelection(mPassword.getText().length());
    }
  }

  @Override protected boolean shouldHandleBack() {
    return true;
  }

  @Override
  protected void onRetry() {

  }

  @Override
  protected void onBackAction() {

  }
}
