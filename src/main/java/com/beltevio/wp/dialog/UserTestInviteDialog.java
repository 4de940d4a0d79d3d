/*
 * Shows a non-cancellable invitation card built from the club-test status JSON kept in
 * GlobalKvStore. The card shows the nickname, the title label, the avatar, an optional badge and a
 * fixed description that includes the nickname. The listener passed to newInstance is called only
 * for the positive button, and either button then dismisses the dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.UserSplashModel;
import com.beltevio.wp.view.CircleImageView;

public class UserTestInviteDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Set only through newInstance or setListener and not stored in arguments, so it is null after
     * the system re-creates the fragment; when it is null the positive button only dismisses.
     */
    private PositiveClickListener listener;

    @BindView(R.id.positive)
    View positiveButton;
    @BindView(R.id.negative)
    View negativeButton;
    @BindView(R.id.iv_icon)
    CircleImageView bg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.tv_invite_desc)
    TextView tvInviteDesc;
    @BindView(R.id.iv_icon_bg)
    ImageView bg2;

    public static UserTestInviteDialog newInstance(PositiveClickListener callback) {
        UserTestInviteDialog dialog = new UserTestInviteDialog();
        dialog.setListener(callback);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Binding must happen before any annotated field below is used.
        View root = inflater.inflate(R.layout.user_test_invite_dialog, container, false);
        ButterKnife.bind(this, root);

        String json = GlobalKvStore.getInstance().getClubTestStatus();
        Gson gson = new Gson();
        // Gson returns null for a missing or empty stored string, so a blank bean with default
        // field values is used instead.
        UserSplashModel.ClubTestBean bean = gson.fromJson(json, UserSplashModel.ClubTestBean.class);
        if (bean == null){
            bean = new UserSplashModel.ClubTestBean();
        }
        // A null nickname shows as empty here.
        name.setText(bean.getNickname() == null ? "" : bean.getNickname());
        label.setText(bean.getTitleX());
        // The badge is only ever made visible here, so its hidden state comes from the layout;
        // only the value 1 shows it.
        if (bean.getVirified() == 1) {
            bg2.setVisibility(View.VISIBLE);
        }
        GlideImageLoader.getInstance().loadImage(bean.getAvatar(), bg);

        // Line breaks are fixed in the text, so the wrapping does not depend on the view's width.
        String desc = "hi，亲爱的加友！我是星乐社区的"+bean.getNickname()+"，为\n" +
                "了维护好星乐社区的发言氛围，所有的加友\n" +
                "都需要通过《星乐社区行为规范测试》后才\n" +
                "可进行发帖或评论，而且每个通过测试的加\n" +
                "友都将获得500玩币的奖励呦！";
        tvInviteDesc.setText(desc);

        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        return root;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No title bar and a transparent window background, so only the card from the layout is
        // visible.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps are both ignored, which leaves the two buttons as the only
        // way to close.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the positive button calls the listener; the negative button falls through to the
        // dismiss.
        switch (v.getId()) {
            case R.id.positive:
                if (listener != null) {
                    listener.onPositiveClick();
                }
                break;
        }

        dismiss();
    }

    public void setListener(PositiveClickListener listener) {
        this.listener = listener;
    }

    public interface PositiveClickListener {
        void onPositiveClick();
    }
}
