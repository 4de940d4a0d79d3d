/*
 * Drives a two-step screen: at step 0 the user chooses an avatar, and at step 1 the user enters an
 * invite code. The fragment picks no images and submits nothing itself. Each choice goes to the
 * hosting context, which onAttach requires to implement OnAvatarSetListener. Clicking next at step
 * 0 only notifies the listener and leaves step unchanged; the move to step 1 happens in the public
 * showInviteCodeStep(). Arguments from newInstance are read in onCreate, and onCreateView then
 * uses them to open directly at the invite step with the stored avatar shown.
 */
package com.beltevio.wp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.ListBottomSheetDialog2;
import com.beltevio.wp.tools.KeyboardUtil;
import com.beltevio.wp.view.CircleImageView;
import com.beltevio.wp.view.sortlistview.ClearEditText;

import java.util.Arrays;
import java.util.List;

/**
 * 选择头像
 */

public class SetAvatarFragment extends BaseFragment implements ListBottomSheetDialog2.OnItemSelectedListener {
    @BindView(R.id.fragment_set_avatar_camera_layout)
    FrameLayout mCameraLayout;
    @BindView(R.id.fragment_set_avatar_avatar)
    CircleImageView mAvatar;
    @BindView(R.id.fragment_set_avatar_invite_code_layout)
    LinearLayout mInviteCodeLayout;
    @BindView(R.id.fragment_set_avatar_invite_code)
    ClearEditText mInviteCode;
    @BindView(R.id.fragment_set_avatar_next)
    TextView mConfirmButton;
    private Uri avatarUri;

    private OnAvatarSetListener listener;

    /**
     * Gates the click handlers. At 0, avatar clicks open the picker and next calls onNextStep. At
     * 1, avatar clicks are ignored and next submits the code. Only showInviteCodeStep() changes
     * it.
     */
    private int step = 0; //0 === avatar;  1=== invite;
    /**
     * These two stay false and null for newEmptyInstance, because it sets no arguments and
     * onCreate skips reading them.
     */
    boolean isVerifyCode;
    String avatarPath;

    /**
     * The keys "isVerifyCode" and "avatar" must match the ones read in onCreate(). This instance opens
     * directly at the invite code step with the given avatar.
     */
    public static SetAvatarFragment newInstance(String avatar){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVerifyCode",true);
        bundle.putString("avatar",avatar);
        SetAvatarFragment fragment = new SetAvatarFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * With no arguments, the fragment opens at the avatar step and shows whatever avatar the
     * layout defines.
     */
    public static SetAvatarFragment newEmptyInstance() {
        return new SetAvatarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_avatar, container, false);
        ButterKnife.bind(this, view);
        // onCreate runs before this, so isVerifyCode and avatarPath are already filled. Binding
        // must come first because showInviteCodeStep touches the bound views.
        if(isVerifyCode){
            showInviteCodeStep();
            // TextUtils.isEmpty is true for both null and an empty path, so the loader is only
            // called with a real value.
            if(!TextUtils.isEmpty(avatarPath)){
                GlideImageLoader.getInstance().loadImage(avatarPath,mAvatar);
            }
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            //读取传入的参数
            isVerifyCode = getArguments().getBoolean("isVerifyCode");
            avatarPath = getArguments().getString("avatar");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. Every handler checks listener for null, so clicks arriving after this
        // are dropped.
        this.listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than on the
        // first click.
        if (context instanceof OnAvatarSetListener) {
            this.listener = (OnAvatarSetListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSelectImageListener");
        }
    }

    @OnClick(R.id.fragment_set_avatar_avatar_layout)
    void onAvatarClick() {
        // Once the invite code step is shown, tapping the avatar does nothing.
        if (step != 0) {
            return;
        }
        // The order of this list fixes the index that onItemSelected receives: 0 leads to
        // onPickFromAlbum and 1 to onTakePhoto. Passing this registers the fragment as the sheet's
        // selection listener.
        List<String> list = Arrays.asList("从相册中选择", "拍照");
        ListBottomSheetDialog2 sheet = new ListBottomSheetDialog2(getContext(), list, 0, this);
        sheet.show();
    }



    @OnClick(R.id.fragment_set_avatar_next)
    void onConfirmButtonClick() {
        if (step == 0) {
            // Opens the soft keyboard for the invite code field before telling the host. step
            // stays 0 here.
            KeyboardUtil.openKeybord(getContext(),mInviteCode);
            if (listener != null) {
                listener.onNextStep();
            }
        } else if (step == 1) {
            if (listener != null) {
                // Sends the raw field text untrimmed, which may be empty.
                listener.onInviteCodeSubmitted(mInviteCode.getText().toString());
            }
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
    public void showInviteCodeStep(){
        // Hides the avatar picker area, shows the invite code area, relabels the next button and
        // sets step to 1. It needs the bound views, so it only works after onCreateView has run.
        mCameraLayout.setVisibility(View.GONE);
        mInviteCodeLayout.setVisibility(View.VISIBLE);
        mConfirmButton.setText("完成");
        step =1;

    }

    @Override
    public void onItemSelected(int index, int position) {
        // Only indexes 0 and 1 are handled. position is not used.
        if (index == 0) {
            if (listener != null) {
                listener.onPickFromAlbum();
            }
        } else if (index == 1) {
            if (listener != null) {
                listener.onTakePhoto();
            }
        }
    }

    public void setAvatarImage(Uri uri) {
        // ImageView skips setImageURI when the URI equals the current one. Switching to a resource
        // first forces the image at uri to be reloaded, even if it is the same URI as before.
        mAvatar.setImageResource(R.drawable.wp_avatar_default);
        mAvatar.invalidate();
        mAvatar.setImageURI(uri);
    }

    /**
     * Implemented by the hosting context. Each method asks the host to do the actual work: opening
     * the album, the camera, the next step or code submission.
     */
    public interface OnAvatarSetListener {
        void onPickFromAlbum();

        void onTakePhoto();

        void onNextStep();

        void onInviteCodeSubmitted(String code);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
