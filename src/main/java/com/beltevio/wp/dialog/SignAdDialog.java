/*
 * A full-screen sign-in reward popup built from a UserSignModel passed in the arguments.
 * onCreateView fills in the tip texts, the background image, the starting coin count and one
 * coloured line per extra group. onViewCreated then plays three steps in turn: a pop-in of the
 * background, a fade-in of the title, and a count-up from the original coins to the final coins.
 * It can be closed only by its dismiss icon.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class SignAdDialog extends DialogFragment {

    /**
     * Index n holds the image for digit n, so signDigitRes[d] draws digit d.
     */
    private static int[] signDigitRes = new int[]{R.drawable.sign_0, R.drawable.sign_1, R.drawable.sign_2, R.drawable.sign_3,
        R.drawable.sign_4, R.drawable.sign_5, R.drawable.sign_6, R.drawable.sign_7, R.drawable.sign_8, R.drawable.sign_9};

    private static int[] digitViewIds = new int[]{R.id.num0, R.id.num1, R.id.num2, R.id.num3};

    private View titleView;
    private ImageView bgImage;
    /**
     * Slot 0 holds the ones digit, slot 1 the tens, and so on up to the thousands.
     */
    private ImageView[] digitViews = new ImageView[4];
    private UserSignModel sign;

    public static SignAdDialog newInstance2(UserSignModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        SignAdDialog dialog = new SignAdDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Clamps to 9999 and fills slots from the ones digit up, hiding a slot once the remaining
     * value is zero. For 305: slot 0 shows 5, slot 1 shows 0 (remaining 30), slot 2 shows 3, and
     * slot 3 is hidden. A value of 0 hides every slot, and Math.abs keeps negative remainders in
     * range.
     */
    private void showCoins(int coins) {
        if (coins > 9999) {
            coins = 9999;
        }
        for (int i = 0; i < 4; i++) {
            if (coins != 0) {
                digitViews[i].setVisibility(View.VISIBLE);
                digitViews[i].setImageResource(signDigitRes[Math.abs(coins % 10)]);
            } else {
                digitViews[i].setVisibility(View.GONE);
            }
            coins /= 10;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take focus or input from the window beneath.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come only from newInstance2; any other way of creating it fails fast here
        // instead of in onCreateView.
        if (getArguments() == null) {
            throw new IllegalArgumentException("User newInstance() method.");
        }
        sign = (UserSignModel) getArguments().getSerializable("model");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_sign_ad, container, false);
        titleView = view.findViewById(R.id.tv_sign_ad_title);
        bgImage = (ImageView) view.findViewById(R.id.iv_sign_ad_bg);
        TextView desc = (TextView) view.findViewById(R.id.tv_sign_ad_desc);
        // The first tip fills the description and the second fills the user line; a missing tip
        // leaves the layout text unchanged.
        if (sign.getData().getBusinessInfo().getTips().size() > 0) {
            desc.setText(sign.getData().getBusinessInfo().getTips().get(0));
        }
        TextView userDesc = (TextView) view.findViewById(R.id.tv_sign_user_desc);
        if (sign.getData().getBusinessInfo().getTips().size() > 1) {
            userDesc.setText(sign.getData().getBusinessInfo().getTips().get(1));
        }
        if (sign.getData().getBusinessInfo().getImage() != null && !(sign.getData().getBusinessInfo().getImage().equals(""))){
            com.bumptech.glide.Glide.with(getActivity())
                    .load(sign.getData().getBusinessInfo().getImage())
                    .placeholder(R.color.black)
                    .into(bgImage);
        }

        for (int i = 0; i < 4; i++) {
            digitViews[i] = (ImageView) view.findViewById(digitViewIds[i]);
        }
        // Shows the starting value first; the count-up in onViewCreated later moves it to the
        // final coin value.
        showCoins(sign.getData().getOriginalCoin());
        view.findViewById(R.id.iv_sign_ad_dismiss).setOnClickListener(v -> dismiss());

        LinearLayout extra = view.findViewById(R.id.extra_container);
        int margin = DensityUtils.dpToPx(getContext(), 4f);
        if (sign.getData().getExtra() != null && sign.getData().getExtra().size() >0){
            // Each inner list becomes one TextView line: the non-empty texts are joined in order,
            // and each keeps its own colour span.
            for (List<UserSignModel.DataBean.ExtraBean> extraList : sign.getData().getExtra()) {
                TextView textView = new TextView(getContext());
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.red_pack, 0, 0, 0);
                textView.setCompoundDrawablePadding(margin);
                StringBuffer fullContent = new StringBuffer();
                for (UserSignModel.DataBean.ExtraBean bean : extraList) {
                    if (!TextUtils.isEmpty(bean.getText())) {
                        fullContent.append(bean.getText());
                    }
                }
                SpannableString spannableString = new SpannableString(fullContent);
                int start = 0;
                // start advances only for non-empty texts, matching how fullContent was joined, so
                // each span covers exactly that piece. For texts "A", "", "BC", the spans are 0–1
                // and 1–3. A colour must be accepted by Color.parseColor, which throws otherwise.
                for (UserSignModel.DataBean.ExtraBean e : extraList) {
                    if (!TextUtils.isEmpty(e.getText())) {
                        if (!TextUtils.isEmpty(e.getColor())) {
                            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(e.getColor())), start, start + e.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        start += e.getText().length();
                    }
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setText(spannableString);
                textView.setPadding(0, margin, 0, margin);
                textView.setLayoutParams(layoutParams);
                extra.addView(textView);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnimatorSet mainAnimator = new AnimatorSet();
        PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1f);
        PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1f);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(bgImage, holderX, holderY, holderAlpha).setDuration(400);
        ObjectAnimator alphaTitle = ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f).setDuration(800);
        ValueAnimator addNum = ValueAnimator.ofInt(sign.getData().getOriginalCoin(), sign.getData().getCoin()).setDuration(400);
        addNum.addUpdateListener(animation -> {
            int num = (int) animation.getAnimatedValue();
            showCoins(num);
        });
        // Runs 400 ms pop, then 800 ms title fade, then 400 ms count-up, about 1.6 s in all; the
        // count-up calls showCoins on each frame.
        mainAnimator.playSequentially(pop, alphaTitle, addNum);
        mainAnimator.start();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets it show even after the activity has saved its state, and
        // any failure is only printed, so the popup may simply not appear.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
