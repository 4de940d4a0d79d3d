/*
 * Full-screen card congratulating the current user on joining a group, built from a
 * BBSAddExitGroupModel and the stored nickname, with avatar and background loaded by
 * GlideImageLoader. The views are built in show(), starting with the share button visible and the
 * QR code hidden. Tapping share swaps the two, renders shareLayout to a bitmap through
 * BitmapUtils.view2Bitmap, passes it to the OnShareListener, and cancels the dialog.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.database.GlobalKvStore;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.tools.BitmapUtils;
import com.beltevio.wp.view.CircleImageView;

public class HonorCardDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private BBSAddExitGroupModel model;
    /**
     * Must be non-null: the share click calls it without a check.
     */
    private OnShareListener listener;

    /**
     * Receives the captured card image once per share tap, just before the dialog cancels.
     */
    public interface OnShareListener{
        void onShare(Bitmap bitmap);
    }


    public HonorCardDialog(Context context, BBSAddExitGroupModel model, OnShareListener listener) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context=context;
        this.model=model;
        this.listener=listener;
    }

    private ImageView backgroundImage;
    private CircleImageView iconImage;
    private TextView text1;
    private TextView text2;

    private RelativeLayout contentLayout;
    private RelativeLayout shareLayout;
    private TextView shareButton;
    private ImageView qrCodeImage;

    private static final String ICON_KEY="icon";



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bbs_honor_card_share:
                // The swap happens before the capture, so the bitmap carries the QR code rather
                // than the share button.
                setShareVisible(false);
                listener.onShare(BitmapUtils.view2Bitmap(shareLayout));
                HonorCardDialog.this.cancel();
                break;
            case R.id.main_container:
                this.cancel();
                break;
        }

    }

    /**
     * Nicknames longer than five characters are cut to their first five plus "~~". For example,
     * "abcdefg" becomes "abcde~~" and "abcde" stays as it is. The stored nickname must be
     * non-null.
     */
    private String getTitleText(){
        String name= GlobalKvStore.getInstance().getNickname();
        if(name.length()>5) name=name.substring(0,5)+"~~";
        return "恭喜 "+name+" 成为 "+model.getName();
    }

    private String getMembersText(){
        // Prefixes the member count with NO., so 128 gives NO.128.
        return "NO."+model.getMembers();
    }

    /**
     * Exactly one of the two views is visible at a time. INVISIBLE keeps each view's space, so the
     * card layout does not shift during the capture.
     */
    private void setShareVisible(boolean shareable){
        if(shareable){
            shareButton.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.INVISIBLE);
        }else {
            shareButton.setVisibility(View.INVISIBLE);
            qrCodeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        initView();
        super.show();
    }

    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.bbs_honor_card);

        contentLayout= (RelativeLayout) findViewById(R.id.dialog_content);
        shareLayout= (RelativeLayout) findViewById(R.id.layout_share);
        shareButton= (TextView) findViewById(R.id.bbs_honor_card_share);
        qrCodeImage= (ImageView) findViewById(R.id.bbs_honor_card_qrcode);
        findViewById(R.id.main_container).setOnClickListener(this);
        // contentLayout has no case in onClick, so taps on the card are consumed and do not close
        // it, while taps on the surrounding container do.
        contentLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        setShareVisible(true);

        backgroundImage= (ImageView) findViewById(R.id.bbs_honor_image_bg);
        iconImage= (CircleImageView) findViewById(R.id.bbs_honor_image_icon);
        text1= (TextView) findViewById(R.id.bbs_honor_dialog_text1);
        text2= (TextView) findViewById(R.id.bbs_honor_dialog_text2);

        text1.setText(getTitleText());
        text2.setText(getMembersText());
        // Each URL is kept as a tag and read back with + "", so a null value is passed to the
        // loader as "null".
        iconImage.setTag(model.getUserIcon());
        GlideImageLoader.getInstance().loadImage(iconImage.getTag()+"",iconImage);
        backgroundImage.setTag(model.getBg());
        GlideImageLoader.getInstance().loadImage(backgroundImage.getTag()+"",backgroundImage);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        this.setCanceledOnTouchOutside(true);

    }


}
