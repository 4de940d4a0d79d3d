/*
 * Full-screen dialog for message push settings, with a tips area and five switches: push,
 * reply-me, support-me, sound and vibration. onCreateView sets up the title bar and then, for each
 * switch, attaches a listener given the fragment and that switch before setting its state from the
 * matching ImageConfig flag. The push listener also receives the root view, which holds the three
 * tip rows that setTipsVisible shows or hides. The tips start out matching the stored push flag.
 * The dialog's data hooks are empty; all state is read from ImageConfig.
 */
package com.beltevio.wp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevio.framework.ui.fragment.BaseFullScreenDialogFragment;
import com.beltevio.framework.ui.widget.TitleBar;
import com.beltevio.wp.R;
import com.beltevio.wp.config.ImageConfig;
import com.beltevio.wp.view.SwitchView;

public class MsgSendSetFragment extends BaseFullScreenDialogFragment {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static MsgSendSetFragment newInstance(){
        MsgSendSetFragment fragment = new MsgSendSetFragment();
        return fragment;
    }

    /**
     * The three tip rows always change together. GONE removes them from the layout instead of
     * leaving blank space.
     */
    void setTipsVisible(View rootView,boolean flag){
        if(flag){
            rootView.findViewById(R.id.msg_tip1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.msg_tip2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.msg_tip3).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.msg_tip1).setVisibility(View.GONE);
            rootView.findViewById(R.id.msg_tip2).setVisibility(View.GONE);
            rootView.findViewById(R.id.msg_tip3).setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View rootView = inflater.inflate(R.layout.msg_push_set,
                null);
        final TitleBar titleBar = (TitleBar) rootView.findViewById(R.id.left_side_title_bar);
        titleBar.setTitle("消息推送");
        titleBar.setLeftBtn(R.drawable.back_btn_unselect, new BackClickListener(MsgSendSetFragment.this));
        titleBar.setRightBtnVisibility(false);
        titleBar.setTipsVisibility(false);

        // A final reference, so the push listener receives the same root whose tip rows
        // setTipsVisible toggles.
        final View tipRootView = rootView;

        // The tips are set from the stored push flag before any switch is touched.
        setTipsVisible(rootView,ImageConfig.getInstance().isPushEnabled());

        final SwitchView switchView1 = (SwitchView) rootView.findViewById(R.id.message_push);
        switchView1.setOnChangedListener(new MessagePushChangeListener(MsgSendSetFragment.this,switchView1,tipRootView));
        switchView1.setChecked(ImageConfig.getInstance().isPushEnabled());

        final SwitchView switchView2 = (SwitchView) rootView.findViewById(R.id.message_reply_me);
        switchView2.setOnChangedListener(new ReplyMeChangeListener(MsgSendSetFragment.this,switchView2));
        switchView2.setChecked(ImageConfig.getInstance().isReplyMeEnabled());

        final SwitchView switchView3 = (SwitchView) rootView.findViewById(R.id.message_support_me);
        switchView3.setOnChangedListener(new SupportMeChangeListener(MsgSendSetFragment.this,switchView3));
        switchView3.setChecked(ImageConfig.getInstance().isSupportMeEnabled());

        final SwitchView switchView4 = (SwitchView) rootView.findViewById(R.id.message_sound_top);
        switchView4.setOnChangedListener(new SoundTopChangeListener(MsgSendSetFragment.this,switchView4));
        switchView4.setChecked(ImageConfig.getInstance().isSoundEnabled());

        final SwitchView switchView5 = (SwitchView) rootView.findViewById(R.id.message_shock_top);
        switchView5.setOnChangedListener(new ShockTopChangeListener(MsgSendSetFragment.this,switchView5));
        switchView5.setChecked(ImageConfig.getInstance().isVibrateEnabled());

        return rootView;
    }


    /**
     * Empty: every setting is read straight from ImageConfig in onCreateView.
     */
    protected void initDialogData() {

    }

    protected void loadDialogData() {

    }

    @Override
    protected void onLoadingCanceled() {
    }

    @Override
    protected void onRetry() {
    }
}
