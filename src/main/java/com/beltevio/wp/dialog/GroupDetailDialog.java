/*
 * Full-screen dialog showing a group's name, description and header image from a
 * BBSGroupDetailHeaderModel. The layout is inflated and filled in show(). Once ImageLoader
 * finishes loading the header bitmap, it is cropped to a fixed header height. Taps on the content
 * image or the outer container cancel the dialog, as does a touch outside.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;

public class GroupDetailDialog extends Dialog implements View.OnClickListener{

    private Context context;
    /**
     * Only stores the model and context; no view exists until show() runs initView.
     */
    public GroupDetailDialog(Context context, BBSGroupDetailHeaderModel model) {
        super(context, android.R.style.Theme_NoTitleBar);
        this.model=model;
        this.context=context;
    }

    private ImageView headerImage;
    private ImageView contentImage;
    private TextView groupNameText;
    private TextView contentText;
    private BBSGroupDetailHeaderModel model;

    @Override
    public void onClick(View view) {
        // Two ids close the dialog. Other views routed here do nothing.
        switch (view.getId()){
            case R.id.bbs_group_detail_dialog_image_content:
                this.cancel();
                break;
            case R.id.main_container:
                this.cancel();
                break;
        }
    }


    @Override
    public void show() {
        initView();
        super.show();
    }

    private void initView() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.bbs_group_detail_dialog);
        headerImage= (ImageView) findViewById(R.id.bbs_group_detail_dialog_image_header);
        contentImage= (ImageView) findViewById(R.id.bbs_group_detail_dialog_image_content);
        groupNameText= (TextView) findViewById(R.id.bbs_group_detail_dialog_text_groupname);
        contentText= (TextView) findViewById(R.id.bbs_group_detail_dialog_text_content);
        contentImage.setOnClickListener(this);
        findViewById(R.id.main_container).setOnClickListener(this);
        // dialog_content has no case in onClick, so taps on it are consumed without closing the
        // dialog, unlike taps on the container around it.
        findViewById(R.id.dialog_content).setOnClickListener(this);
        // A null model throws at the first getter. The catch then skips the remaining filling, and
        // the window setup below still runs.
        try {
            groupNameText.setText(model.getName());
            contentText.setText(model.getInfo());
            // The URL is kept as the view's tag and read back with + "", so a null bg becomes the
            // string "null".
            headerImage.setTag(model.getBg());
            ImageLoader.getInstance().displayImage(headerImage.getTag() + "", headerImage, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    final int tmpWidth = wm.getDefaultDisplay().getWidth();
                    // Keeps the full bitmap width and crops the height to the header dimension
                    // scaled from screen width to bitmap width, capped at the bitmap's own height.
                    // Example: a 1080 px screen, a 540×800 bitmap and a 300 px header give
                    // 300*540/1080 = 150 rows.
                    int oImgWidth = loadedImage.getWidth();
                    final int bottomHeight= (int) GroupDetailDialog.this.context.getResources().getDimension(R.dimen.bbs_group_detail_header2_height);
                    ((ImageView)view).setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0, oImgWidth, Math.min(loadedImage.getHeight(), bottomHeight*oImgWidth/tmpWidth)));
                }
            });
        } catch (NullPointerException e) {
        }
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        this.setCanceledOnTouchOutside(true);

    }
}
