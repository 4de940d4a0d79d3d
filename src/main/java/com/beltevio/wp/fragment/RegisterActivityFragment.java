/*
 * Collects a phone number for registration. While the user types, the number is regrouped as 3-4-4
 * digits, and the next button is enabled only for a complete number. A click on next strips the
 * spaces and asks the host RegisterActivity to send a verification code. The agreement link opens
 * UserTermActivity.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.beltevio.wp.activity.RegisterActivity;
import com.beltevio.wp.activity.UserTermActivity;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivityFragment extends BaseFragment {

  // 手机号码
  @BindView(R.id.fragment_register_phone)
  ClearEditText mPhoneNumber;

  // 下一步
  @BindView(R.id.fragment_register_next)
  TextView mConfirmButton;

  // 服务协议
  @BindView(R.id.fragment_register_user_contract)
  TextView mUserContract;

  public static RegisterActivityFragment newInstance() {
    RegisterActivityFragment fragment = new RegisterActivityFragment();
    return fragment;
  }

  /**
   * Spaces are removed so only the digits reach sendVerifyCode. Nothing happens if the host is not
   * a RegisterActivity.
   */
  @OnClick(R.id.fragment_register_next) void onConfirmButtonClicked() {
    String phoneNumberText = mPhoneNumber.getText().toString().replace(" ", "");
    Context context = getContext();
    if (context != null && context instanceof RegisterActivity) {
      ((RegisterActivity) context).sendVerifyCode(phoneNumberText, false);
    }
  }

  @OnTextChanged(R.id.fragment_register_phone)
  void onPhoneNumberChanged(CharSequence s, int start, int before, int count) {
    // Empty input disables the button and skips formatting.
    if (s == null || s.length() == 0) {
      mConfirmButton.setEnabled(false);
      return;
    }

    StringBuilder builder = new StringBuilder();
    // Spaces are kept only at positions 3 and 8, and a space is inserted before the 4th and the
    // 9th kept character. For example, "13812" becomes "138 12".
    for (int i = 0; i < s.length(); i++) {
      if (i != 3 && i != 8 && s.charAt(i) == ' ') {
        continue;
      } else {
        builder.append(s.charAt(i));
        if (builder.length() == 4 || builder.length() == 9) {
          if (builder.charAt(builder.length() - 1) != ' ') {
            builder.insert(builder.length() - 1, ' ');
          }
        }
      }
    }

    // Setting the formatted text fires this handler again. On that second pass the text already
    // matches, so the cycle stops.
    if (!builder.toString().equals(s.toString())) {
      // The cursor steps past a space that was just inserted at the edit point, or back over one
      // on deletion. For example, typing the fourth digit of "1381" (start 3, before 0) gives "138
      // 1", which has a space at 3, so the index becomes 5, the end of the text.
      int index = start + 1;
      if (start < builder.length() && builder.charAt(start) == ' ') {
        if (before == 0) {
          index++;
        } else {
          index--;
        }
      } else {
        if (before == 1) {
          index--;
        }
      }

      mPhoneNumber.setText(builder.toString());
      // Clamped so the cursor cannot land beyond a text that got shorter.
      mPhoneNumber.setSelection(Math.min(index, builder.length()));
    }

    // A complete number is 11 digits starting with 1, grouped 3-4-4 with single spaces between the
    // groups.
    Pattern pattern = Pattern.compile("^(1[0-9][0-9])\\s[0-9]{4}\\s[0-9]{4}$");
    Matcher matcher = pattern.matcher(builder.toString());
    mConfirmButton.setEnabled(matcher.matches());
  }

  @OnClick(R.id.fragment_register_user_contract) void onUserContractClicked() {
    Intent intent = new Intent();
    intent.setClass(getActivity(), UserTermActivity.class);
    getActivity().startActivity(intent);
  }

  @Override protected void onRetry() {
    
  }

  @Override protected void onBackAction() {

  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
   
  }

  @Override public void onDestroy() {
    super.onDestroy();
    
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_register, container, false);
    ButterKnife.bind(this, v);
    // Stays disabled until onPhoneNumberChanged sees a complete number.
    mConfirmButton.setEnabled(false);
    return v;
  }
}
