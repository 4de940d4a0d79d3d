/*
 * Full-screen dialog that shows a group's name, description and header image from a header model.
 * It is rebuilt on every show() and closed by tapping the background or the close icon. The header
 * image is requested through LruCacheUtils with this dialog as the listener. onLoadingComplete
 * applies a bitmap only when the view's tag still equals the loaded URI, and it crops the header
 * to fit the header height.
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

import com.beltevio.framework.tools.ImageLoader;
import com.beltevio.wp.R;
import com.beltevio.wp.model.BBSGroupDetailHeaderModel;
import com.beltevio.wp.tools.LruCacheUtils;

public class BBSGroupDetailInfoDialog extends Dialog implements View.OnClickListener,ImageLoader.ImageLoaderListener
{
    private BBSGroupDetailHeaderModel headerModel;
    private Context mContext;

    private ImageView imageHeader;
    private ImageView imageClose;
    private TextView textHeaderName;
    private TextView textContent;

    public BBSGroupDetailInfoDialog(Context context, BBSGroupDetailHeaderModel headerModel)
    {
        super(context, android.R.style.Theme_NoTitleBar);
        this.headerModel = headerModel;
        mContext = context;
    }

    private void init()
    {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.bbs_group_detail_dialog);

        imageHeader = (ImageView) findViewById(R.id.bbs_group_detail_dialog_image_header);
        imageClose = (ImageView) findViewById(R.id.bbs_group_detail_dialog_image_content);
        textHeaderName = (TextView) findViewById(R.id.bbs_group_detail_dialog_text_groupname);
        textContent = (TextView) findViewById(R.id.bbs_group_detail_dialog_text_content);
        imageClose.setOnClickListener(this);
        findViewById(R.id.main_container).setOnClickListener(this);
        // dialog_content gets a listener but has no case in onClick, so taps on the content are
        // consumed and do not close the dialog through main_container.
        findViewById(R.id.dialog_content).setOnClickListener(this);

        textHeaderName.setText(headerModel.getName());
        textContent.setText(headerModel.getInfo());
        // The URL is stored as the tag so the load callback can check that a result still belongs
        // to this view. A null URL becomes the string "null" when passed to the loader.
        imageHeader.setTag(headerModel.getBg());
        LruCacheUtils.loadImage(mContext, imageHeader.getTag()+"", imageHeader, this);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        setCanceledOnTouchOutside(true);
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
            case R.id.bbs_group_detail_dialog_image_content:
                cancel();
                break;
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View targetView, final Bitmap loadedImage)
    {
        if (imageUri != null && loadedImage != null)
        {
            // Ignores results whose URI no longer matches the view's tag.
            if (targetView.getTag().equals(imageUri))
            {
                if (targetView.getId() == R.id.bbs_group_detail_dialog_image_header)
                {
                    // crop the header image to the header height scaled to the screen width
                    int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                    // The crop height is min(bitmap height, headerPx * bmWidth / screenWidth).
                    // Example: header 200px, screen 1080, bitmap 540x600 gives 200*540/1080 = 100,
                    // so a 540x100 strip is kept, which fills 200px when stretched to screen
                    // width. The multiplication is done before the integer division.
                    int bmWidth = loadedImage.getWidth();
                    ((ImageView) targetView).setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0, bmWidth, Math.min(loadedImage.getHeight(), (int) mContext.getResources().getDimension(R.dimen.bbs_group_detail_header2_height) * bmWidth / screenWidth)));
                } else
                {
                    ((ImageView) targetView).setImageBitmap(loadedImage);
                    // Only bitmaps shown unchanged are put in the memory cache under their URI.
                    // The cropped header is not cached.
                    LruCacheUtils.getmMemoryCache().put(imageUri,loadedImage);
                }
            }
        }
    }
}
