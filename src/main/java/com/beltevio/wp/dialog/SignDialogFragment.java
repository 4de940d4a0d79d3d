/*
 * Shows a sign-in reward dialog built from a UserSignModel that newInstance3 stores in the
 * fragment arguments and onCreate reads back. onCreateView fills the VIP label, the coin digits
 * for the original coin, the total, and one coloured line per extra entry. onViewCreated then
 * plays three steps in turn: a grow-in of the number, a fade-in of the VIP label, and a count from
 * the original coin to the new coin. The coin is drawn as up to four digit images, which
 * setCoinDigits rewrites on each animation frame.
 */
package com.beltevio.wp.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beltevio.wp.R;
import com.beltevio.wp.model.UserSignModel;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.List;

public class SignDialogFragment extends DialogFragment {

  private UserSignModel model;
  /**
   * The index equals the digit value, so DIGIT_IMAGES[7] is the image for 7.
   */
  private static int[] DIGIT_IMAGES =
      new int[] {
          R.drawable.sign_0,
          R.drawable.sign_1,
          R.drawable.sign_2,
          R.drawable.sign_3,
          R.drawable.sign_4,
          R.drawable.sign_5,
          R.drawable.sign_6,
          R.drawable.sign_7,
          R.drawable.sign_8,
          R.drawable.sign_9
      };

  /**
   * num0 holds the units digit, since setCoinDigits fills the slots from the least significant
   * digit up.
   */
  private static int[] DIGIT_VIEW_IDS =
      new int[] {R.id.num0, R.id.num1, R.id.num2, R.id.num3};

  private ImageView[] digitViews = new ImageView[4];
  private View numberLayout;
  private ImageView digitView0, digitView1, digitView2, digitView3;
  private TextView vipLevelView;

  /**
   * Fills slot i with the i-th digit from the right and hides a slot once the remaining value
   * reaches zero. For 305 the slots show 5, 0 and 3 and the fourth is gone, while 0 hides all
   * four. Values above 9999 are clamped, and Math.abs keeps negative remainders inside the array
   * range, so -42 shows 2 and 4.
   */
  private void setCoinDigits(int coin) {
    if (coin > 9999) { //不超过4位数
      coin = 9999;
    }
    for (int i = 0; i < 4; i++) {
      if (coin != 0) {
        digitViews[i].setVisibility(View.VISIBLE);
        digitViews[i].setImageResource(DIGIT_IMAGES[Math.abs(coin % 10)]);
      } else {
        digitViews[i].setVisibility(View.GONE);
      }
      coin /= 10;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The model arrives only through the arguments set by newInstance3, so a fragment created any
    // other way fails here.
    if (getArguments() == null) {
      throw new IllegalArgumentException("User newInstance() method.");
    }
    model = (UserSignModel)getArguments().getSerializable("model");
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // A transparent window, no title, and no cancelling by back or outside touch leave the close
    // button as the only way to dismiss.
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setDimAmount(0.8f);
    return dialog;
  }

  public static SignDialogFragment newInstance3(UserSignModel model) {
    Bundle args = new Bundle();
    args.putSerializable("model", model);
    SignDialogFragment dialog = new SignDialogFragment();
    dialog.setArguments(args);
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.user_sign_dialog, container, false);
    vipLevelView = view.findViewById(R.id.vip_level);
    // The VIP label starts fully transparent so the later fade reveals it; with a title V and
    // multiple 2 it reads "V x2".
    if (model.getData().getIsVip()!=0) {
      vipLevelView.setAlpha(0);
      vipLevelView.setText(model.getData().getVipTitle() + " x" +
          model.getData().getVipMultiple());
    } else {
      vipLevelView.setVisibility(View.GONE);
    }

    numberLayout = view.findViewById(R.id.number_layout);
    // The digit views must be bound before the first setCoinDigits call just below.
    for (int i = 0; i < 4; i++) {
      digitViews[i] = view.findViewById(DIGIT_VIEW_IDS[i]);
    }

    setCoinDigits(model.getData().getOriginalCoin());
    ((TextView) view.findViewById(R.id.total_num))
        .setText(String.valueOf(model.getData().getTotal()));

    view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    LinearLayout extraContainer = view.findViewById(R.id.extra_container);
    int padding = DensityUtils.dp2px(getContext(), 4);
    //填充extra
    if (model.getData().getExtra() != null && model.getData().getExtra().size() > 0) {
      // Each inner list becomes one text line with a red-pack icon, its non-empty texts joined in
      // order.
      for (List<UserSignModel.DataBean.ExtraBean> extraBeans : model.getData().getExtra()) {
        TextView extraText = new TextView(getContext());
        extraText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_pack, 0, 0, 0);
        extraText.setCompoundDrawablePadding(padding);
        StringBuffer buffer = new StringBuffer();
        for (UserSignModel.DataBean.ExtraBean bean : extraBeans) {
          if (!TextUtils.isEmpty(bean.getText())) {
            buffer.append(bean.getText());
          }
        }
        SpannableString span = new SpannableString(buffer);
        int start = 0;
        // The second pass skips empty texts exactly as the first did, so start stays aligned with
        // the joined string. For an uncoloured "ab" followed by a coloured "10", the colour span
        // covers 2 to 4. An unparseable colour makes Color.parseColor throw.
        for (UserSignModel.DataBean.ExtraBean bean : extraBeans) {
          if (!TextUtils.isEmpty(bean.getText())) {
            if (!TextUtils.isEmpty(bean.getColor())) {
              span.setSpan(
                  new ForegroundColorSpan(Color.parseColor(bean.getColor())),
                  start,
                  start + bean.getText().length(),
                  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start += bean.getText().length();
          }
        }

        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        extraText.setText(span);
        extraText.setPadding(0, padding, 0, padding);
        extraText.setLayoutParams(params);

        extraContainer.addView(extraText);
      }
    }

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    AnimatorSet mainSet = new AnimatorSet();

    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
    ObjectAnimator numberGrowth =
        ObjectAnimator.ofPropertyValuesHolder(numberLayout, scaleX, scaleY, alpha).setDuration(400);
    ObjectAnimator vipLevelFade = ObjectAnimator.ofFloat(vipLevelView, "alpha", 0, 1)
        .setDuration(800);
    // Each frame redraws all digits, so the visible digit count can change mid-count, as when
    // going from 95 to 105.
    ValueAnimator coinChanger =
        ValueAnimator.ofInt(model.getData().getOriginalCoin(), model.getData().getCoin())
            .setDuration(400);
    coinChanger.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        setCoinDigits(value);
      }
    });

    // Runs 400 ms of growth, then 800 ms of VIP fade, then 400 ms of counting; for non-VIP users
    // the fade acts on a GONE view.
    mainSet.playSequentially(numberGrowth, vipLevelFade, coinChanger);
    mainSet.start();
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment with commitAllowingStateLoss so that showing after the host saved its
    // state does not throw. Any other exception is printed and the dialog simply does not appear.
    try {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      transaction.commitAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
