/*
 * Full-screen honor card congratulating the user on joining a group. It shows the user's avatar, a
 * background image, the nickname and a member number. Tapping share swaps the share button for a
 * QR code, renders layoutShare to a bitmap through ViewToImageUtils, hands the bitmap to the
 * ShareClickListener, then closes. Images load through LruCacheUtils with this dialog as the
 * callback, and each applied bitmap is cached under its URI.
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

import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSAddExitGroupModel;
import com.beltevio.wp.storage.GlobalDBHelper;
import com.beltevio.wp.tools.LruCacheUtils;
import com.beltevio.wp.tools.ViewToImageUtils;
import com.beltevio.wp.view.CircleImageView;

import java.io.FileNotFoundException;

public class BBSHonorCardDialog extends Dialog implements View.OnClickListener,ImageLoader.ImageLoaderListener
{
    private Context mContext;
    private BBSAddExitGroupModel addExitGroupModel;

    private RelativeLayout layoutContent;
    private RelativeLayout layoutShare;
    private TextView textShare;
    private ImageView imageQrCode;
    /**
     * Called on every share tap without a null check, so it must be set for sharing to work.
     */
    private ShareClickListener listener;

    private CircleImageView imageIcon;
    private ImageView imageBg;
    private TextView textInfo1;
    private TextView textInfo2;

    public interface ShareClickListener
    {
        void onShareClicked(Bitmap shareBitmap);
    }

    private static final String ICON="icon";

    public BBSHonorCardDialog(Context context, BBSAddExitGroupModel addExitGroupModel, ShareClickListener listener)
    {
        super(context, android.R.style.Theme_NoTitleBar);
        mContext = context;
        this.addExitGroupModel = addExitGroupModel;
        this.listener = listener;
    }

    private void init()
    {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.bbs_honor_card);

        layoutContent = (RelativeLayout) findViewById(R.id.dialog_content);
        layoutShare = (RelativeLayout) findViewById(R.id.layout_share);
        textShare = (TextView) findViewById(R.id.bbs_honor_card_share);
        imageQrCode = (ImageView) findViewById(R.id.bbs_honor_card_qrcode);
        findViewById(R.id.main_container).setOnClickListener(this);
        // layoutContent has no case in onClick, so taps on the card are consumed and do not reach
        // main_container's close handler.
        layoutContent.setOnClickListener(this);
        textShare.setOnClickListener(this);

        // The share button is reset on every show(), because a share tap hides it before the
        // dialog closes.
        isShowTextShare(true);

        imageBg = (ImageView) findViewById(R.id.bbs_honor_image_bg);
        imageIcon = (CircleImageView) findViewById(R.id.bbs_honor_image_icon);
        textInfo1 = (TextView) findViewById(R.id.bbs_honor_dialog_text1);
        textInfo2 = (TextView) findViewById(R.id.bbs_honor_dialog_text2);
        textInfo1.setText(getDialogText1());

        textInfo2.setText(getDialogText2());

        imageIcon.setTag(addExitGroupModel.getUserIcon());
        // Each image view carries its URL as its tag so onLoadingComplete can reject results for
        // another URL.
        LruCacheUtils.loadImage(mContext, imageIcon.getTag()+"", imageIcon, this);
        imageBg.setTag(addExitGroupModel.getBg());
        LruCacheUtils.loadImage(mContext, imageBg.getTag()+"", imageBg, this);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        setCanceledOnTouchOutside(true);
    }

    // show the share button, or the QR code when the card is rendered for sharing
    private void isShowTextShare(boolean isShowTextShare)
    {
        if(isShowTextShare)
        {
            // INVISIBLE keeps the hidden view's space, so the card layout does not shift when the
            // button and the QR code swap.
            textShare.setVisibility(View.VISIBLE);
            imageQrCode.setVisibility(View.INVISIBLE);
        }else
        {
            textShare.setVisibility(View.INVISIBLE);
            imageQrCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show()
    {
        init();
        super.show();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.main_container:
                cancel();
                break;
            case R.id.bbs_honor_card_share:
                // The QR code is made visible before layoutShare is rendered, so the shared bitmap
                // shows the QR code and not the button.
                isShowTextShare(false);
                try
                {
                    listener.onShareClicked(ViewToImageUtils.relativeLayoutToImage(layoutShare));
                } catch (FileNotFoundException e)
                {
                    // When rendering fails the listener is never called, but the dialog still
                    // closes on the next line.
                    e.printStackTrace();
                }
                cancel();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, final Bitmap loadedImage)
    {
        if (imageUri != null && loadedImage != null)
        {
            if (targetView.getTag().equals(imageUri))
            {
                    // A CircleImageView is matched first, then any other ImageView. Other view
                    // types get no bitmap, but the bitmap is still cached below.
                    if(targetView instanceof CircleImageView)
                        ((CircleImageView)targetView).setImageBitmap(loadedImage);
                    else if(targetView instanceof ImageView)
                        ((ImageView) targetView).setImageBitmap(loadedImage);
                LruCacheUtils.getmMemoryCache().put(imageUri, loadedImage);
            }
        }

    }

    private String getDialogText1()
    {
        String nickName= GlobalDBHelper.getInstance().getNickName();
        // Nicknames longer than five characters are cut to five plus "~~", e.g. "abcdefg" becomes
        // "abcde~~". A null nickname throws here.
        if(nickName.length()>5)
            nickName = nickName.substring(0, 5)+"~~";
        return "恭喜 "+ nickName+" 成为 "+addExitGroupModel.getName();
    }

    private String getDialogText2()
    {
        // For example, 128 members gives "NO.128".
        return "NO." +addExitGroupModel.getMembers();
    }

}
