/*
 * Bottom-anchored dialog fragment offering post, video, emoji and GIF publishing choices that
 * launches the matching publish screen. The factory methods store label, title, parent id and
 * referrer in the arguments bundle, and onCreate copies them into fields. The click handlers read
 * those fields when they start the activity. Each handler sends a click report when the referrer
 * is community. It then starts the activity from the parent fragment if there is one, or from the
 * context otherwise, tells the optional listener the chosen type and dismisses the dialog.
 */
package com.beltevio.wp.view.wppopupwindow;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.beltevio.wp.R;
import com.beltevio.wp.activity.BBSPublishActivity;
import com.beltevio.wp.activity.SendVideoActivity;
import com.beltevio.wp.service.ReportService;
import com.beltevio.wp.view.bottomnavigation.DensityUtils;

import java.util.HashMap;

/**
 * 发布样式弹窗
 *
 */
public class PublishDialog extends AppCompatDialogFragment {
    /**
     * Optional callback set through setListener; when it is null the notification step is skipped.
     */
    private OnPublishSelectedListener listener;
    private int labelId;
    private int parentId;
    private String referrer;
    private String title;
    /**
     * 投稿。
     *
     * @param title   标签name
     */

    public static PublishDialog newInstanceWithLabel(int labelId, String title,int parentId,String referrer) {
        // The key parentID must match the key read back in onCreate exactly, including its case.
        Bundle bundle = new Bundle();
        bundle.putInt("labelId", labelId);
        bundle.putString("title",title);
        bundle.putInt("parentID",parentId);
        bundle.putString("referrer",referrer);
        PublishDialog publishDialog = new PublishDialog();
        publishDialog.setArguments(bundle);
        return publishDialog;
    }


    /**
     * No arguments are set, so the click handlers take their unlabelled branch, and referrer stays
     * null, which skips the click report.
     */
    public static PublishDialog create() {
        return new PublishDialog();
    }

    /**
     * Only referrer is stored, but the arguments bundle is non-null, so the click handlers take
     * their labelled branch with labelId and parentId read as 0 and title as null.
     */
    public static PublishDialog newInstanceWithReferrer(String referrer) {
        Bundle bundle = new Bundle();
        bundle.putString("referrer", referrer);
        PublishDialog publishDialog = new PublishDialog();
        publishDialog.setArguments(bundle);
        return publishDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //此处可以获取到对话框的设置，并进行有关设置
            Window dialogWindow = dialog.getWindow();

            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            // Width spans the whole screen and height wraps the content, so the panel lies along
            // the bottom edge across the full width.
            dialogWindow.setLayout(DensityUtils.getScreenWidth(getActivity()) , WindowManager.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.DialogAnim;    //设置进入时和离开时的动画
            dialogWindow.setAttributes(lp);

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout parameters are not applied; the
        // window size comes from onStart instead.
        return inflater.inflate(R.layout.dialog_publish, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.fl_post).setOnClickListener(view1 -> openBbsPublish(2));//投稿
        view.findViewById(R.id.fl_video).setOnClickListener(view1-> openSendVideo());//视频
        view.findViewById(R.id.fl_emoji).setOnClickListener(view1 -> openBbsPublish(4));
        view.findViewById(R.id.fl_gif).setOnClickListener(view1 -> openBbsPublish(5));
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> dismiss());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments != null){
            // Missing keys fall back to the Bundle defaults: 0 for the ints and null for the
            // strings.
            labelId = arguments.getInt("labelId");
            title = arguments.getString("title");
            parentId = arguments.getInt("parentID");
            referrer = arguments.getString("referrer");
        }

    }

    private void openBbsPublish(int type) {
        // Calling equals on the constant lets a null referrer skip the report without throwing.
        if ("community".equals(referrer)) {
            String slot_id = "";
            switch (type) {
                case 2:
                    slot_id = "publish_post";
                    break;
                case 3:
                    slot_id = "publish_video";
                    break;
                // Types 4 and 5 reach this branch, so their report carries an empty slot_id.
                default:
                    break;
            }
            // Copied into an effectively final local so the anonymous map initializer below can
            // capture it.
            String finalSlot_id = slot_id;
            ReportService.reportClickWithRefer(getContext(), "", new HashMap<String, String>() {{
                put("path", "community");
                put("slot_id", finalSlot_id);
            }});
        }
        // When getArguments() is null, the launch carries only type and referrer. Otherwise labelId, title
        // and parentId go along as well.
        if(getArguments()==null){//跳入社区帖子发布页
            // When the dialog has a parent fragment, that fragment is the launch origin; otherwise
            // the dialog's own context is used.
            if(getParentFragment()!=null){
                BBSPublishActivity.startFromActivity(getParentFragment(),type,referrer);
            }else{
                BBSPublishActivity.startFromContext(getContext(),type,referrer);
            }
        }else{//跳入贴吧帖子发布页
            if(getParentFragment()!=null){
                BBSPublishActivity.startFromActivity(getParentFragment(),type,labelId,title,parentId,referrer);
            }else{
                BBSPublishActivity.startFromContext(getContext(),type,labelId,title,parentId,referrer);
            }
        }
        // The listener is told after the publish page has been started and before dismiss() runs.
        if (listener != null) {
            listener.onTypeSelected(type);
        }
        dismiss();
    }

    private void openSendVideo() {
        if ("community".equals(referrer)) {
            ReportService.reportClickWithRefer(getContext(), "", new HashMap<String, String>() {{
                put("path", "community");
                put("slot_id", "publish_video");
            }});
        }
        // Same branching as openBbsPublish, except that the labelled case without a parent
        // fragment launches from getActivity rather than getContext.
        if (getArguments() == null) {
            if (getParentFragment() != null) {
                SendVideoActivity.startFromFragment(getParentFragment(), 1, referrer);
            } else {
                SendVideoActivity.startFromContext(getContext(), 1, referrer);
            }
        } else if (getParentFragment() != null) {
            SendVideoActivity.startFromFragmentWithSource(getParentFragment(), 1, referrer, labelId, title, parentId);
        } else {
            SendVideoActivity.startWithSource(getActivity(), 1, referrer, labelId, title, parentId);
        }
        if (listener != null) {
            // The video entry always reports type 3 to the listener, the same type that maps to
            // the publish_video slot in openBbsPublish.
            listener.onTypeSelected(3);
        }
        dismiss();
    }

    public void setListener(OnPublishSelectedListener listener) {
        this.listener = listener;
    }

    public OnPublishSelectedListener getListener() {
        return listener;
    }

    public interface OnPublishSelectedListener {
        void onTypeSelected(int type);
    }
}
