/*
 * Shows a full-screen card of a user's comment that can be saved to the gallery as an image or
 * shared to social platforms. Callers fill the fields through the setters and then call show,
 * which inflates and binds the layout each time from the current field values. Every button except
 * cancel first requires the storage-write permission. Saving renders the card layout to a bitmap
 * with a QR code and registers the file with the media store, while sharing hands the same layout
 * to ShareUtils with the chosen platform.
 */
package com.beltevio.wp.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.beltevio.baseLib.GlideImageLoader;
import com.beltevio.framework.ui.activity.BaseActivity;
import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.beltevio.wp.tools.BitmapUtils;
import com.beltevio.wp.tools.ShareUtils;
import com.beltevio.wp.view.CircleImageView;

import app.location.FileUtils;

import java.io.IOException;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareCommentDialog extends Dialog implements View.OnClickListener{
    public boolean flag;
    private String avatarUrl;
    private String badgeIconUrl;   //头衔
    private String commentContent;
    private String fromSource;   //来源
    private String nickName;
    private String titleContent;
    private String vipIconUrl;
    private CircleImageView avatarImage;
    private Context context;
    private ImageView gameIcon;
    private TextView titleText,nickText,commentText,wpNameText,gameNameText;
    private RelativeLayout shareLayout;
    /**
     * The context is cast to Activity for the permission request and to BaseActivity for sharing,
     * so it must be such an activity.
     */
    public ShareCommentDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.context=context;
    }

    /**
     * Reads the fields at call time, so setters used after show take effect only on the next show.
     */
    private void setupViews() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.WindowAnimation;

        setContentView(R.layout.share_comment_dialog);
        findViewById(R.id.image_cancle).setOnClickListener(this);
        // The share and download icons are looked up inside the share_board container rather than
        // in the whole dialog.
        View shareBoard=findViewById(R.id.share_board);
        shareBoard.findViewById(R.id.image_wx).setOnClickListener(this);
        shareBoard.findViewById(R.id.image_wx_circle).setOnClickListener(this);
        shareBoard.findViewById(R.id.image_qq).setOnClickListener(this);
        shareBoard.findViewById(R.id.image_sina).setOnClickListener(this);
        shareBoard.findViewById(R.id.image_download).setOnClickListener(this);

        shareLayout= (RelativeLayout) findViewById(R.id.layout_share);
        titleText = (TextView) findViewById(R.id.text_title);
        avatarImage=(CircleImageView)findViewById(R.id.image_icon);
        nickText=(TextView) findViewById(R.id.text_nick);
        commentText=(TextView) findViewById(R.id.text_user_comment);
        gameIcon=(ImageView) findViewById(R.id.wp_game_icon);
        gameNameText = (TextView) findViewById(R.id.wp_game_name);
        wpNameText = (TextView) findViewById(R.id.wp_name);

        final ImageView vipImage = (ImageView) findViewById(R.id.vip_icon);
        final ImageView badgeImage = (ImageView) findViewById(R.id.badge_icon);

        //处理vip图标
        if (TextUtils.isEmpty(vipIconUrl)) {
            // The badge depends on the VIP icon. An empty VIP URL hides both images even when a
            // badge URL is set, and only VIP users get the red nickname.
            vipImage.setVisibility(View.GONE);
            badgeImage.setVisibility(View.GONE);
        } else {
            vipImage.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadImage(vipIconUrl,vipImage);
            //设置昵称颜色
            nickText.setTextColor(Color.parseColor("#ff382e"));
            //判断头衔是否为空
            if (TextUtils.isEmpty(badgeIconUrl)) {
                badgeImage.setVisibility(View.GONE);
            } else {
                badgeImage.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadImage(badgeIconUrl,badgeImage);
            }
        }

        // With no source, the title is wrapped in book-title marks, so a title X becomes 《X》. With
        // a source it is shown as is, and a null title concatenates to 《null》.
        if (TextUtils.isEmpty(fromSource)){
            titleText.setText("《"+titleContent+"》");
        }else {
            titleText.setText(titleContent);
        }

        GlideImageLoader.getInstance().loadImage(avatarUrl,avatarImage);
        nickText.setText(nickName);
        commentText.setText(commentContent);

        // Without a source, the source label keeps whatever text the layout gives it.
        if (fromSource!=null && !fromSource.equals("")){
            wpNameText.setText("来自: "+fromSource);
        }

        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        this.setCanceledOnTouchOutside(true);
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    public String getBadgeIconUrl() {
        return badgeIconUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getFromSource() {
        return fromSource;
    }


    public String getNickName() {
        return nickName;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public void onClick(View view) {
        String[] mPerms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When the permission is missing, the request uses code 1 and the method returns. The
        // tapped action does not run, and the user must tap again after granting.
        if (view.getId() != R.id.image_cancle && !EasyPermissions.hasPermissions(context,mPerms)) {
            EasyPermissions.requestPermissions((Activity) context, "此功能需要 存储空间 权限", 1, mPerms);
            return;
        }
        switch (view.getId()){
            case R.id.image_cancle:
                this.cancel();
                break;
            case R.id.image_download:
                String fileName = FileUtils.generateFileName("jpg");
                String filePath = FileUtils.getSaveDir(context) + fileName;
                try {
                    // Snapshots shareLayout as currently drawn, adds a QR code, and writes the
                    // result as the generated jpg under the save directory.
                    FileUtils.saveBitmap(BitmapUtils.addQRCode2Bitmap(context,
                            BitmapUtils.view2Bitmap(shareLayout),
                            null), filePath);
                    ContentValues cv = new ContentValues();
                    // Storing the path in the DATA column lets gallery apps list the file written
                    // just above.
                    cv.put(MediaStore.Images.Media.DATA, filePath);
                    cv.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
                    cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    AppToast.getInstance().showFormattedMessage("成功保存至相册", 1);
                } catch (IOException e) {
                    // Only IOException is caught here; the user then sees a failure toast.
                    e.printStackTrace();
                    AppToast.getInstance().showFormattedMessage("图像保存失败", 1);
                }
                break;
            case R.id.image_qq:
                // Each share button passes the same layout and caption, and differs only in the
                // platform constant.
                ShareUtils.shareImage((BaseActivity) context,shareLayout, SHARE_MEDIA.QQ,null,true,"长按二维码参与互动");
                break;
            case R.id.image_wx:
                ShareUtils.shareImage((BaseActivity) context,shareLayout, SHARE_MEDIA.WEIXIN,null,true,"长按二维码参与互动");
                break;
            case R.id.image_wx_circle:
                ShareUtils.shareImage((BaseActivity) context,shareLayout, SHARE_MEDIA.WEIXIN_CIRCLE,null,true,"长按二维码参与互动");
                break;
            case R.id.image_sina:
                ShareUtils.shareImage((BaseActivity) context,shareLayout, SHARE_MEDIA.SINA,null,true,"长按二维码参与互动");
                break;
        }
    }

    @Override
    public void show() {
        // Rebuilding before super.show applies the latest setter values each time the dialog
        // opens.
        setupViews();
        super.show();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Setters only store values; nothing on screen changes until setupViews runs in the next show.
     */
    public void setBadgeIconUrl(String badgeIconUrl) {
        this.badgeIconUrl = badgeIconUrl;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

}
