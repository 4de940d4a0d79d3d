package com.beltevio.wp.dialog;

import android.Manifest;
import android.app.Activity;
import android.media.MediaScannerConnection;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.location.FileUtils;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 把当前页的图片从缓存存进相册
 */
class GifDownloadListener implements View.OnClickListener {

    private final ImageGifDialog dialog;

    GifDownloadListener(ImageGifDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!EasyPermissions.hasPermissions(dialog.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions((Activity) dialog.context, ImageGifDialog.PERMISSION_REQUIRED, 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        int position = ((ViewPager) dialog.findViewById(R.id.image_pager)).getCurrentItem();
        String path = FileUtils.getSaveDirectory(dialog.context) + File.separator
                + FileUtils.generateFileName(dialog.getExtension(position));
        try (InputStream in = new FileInputStream(ImageLoader.getInstance().getDiskCache().get(dialog.imageUrls.get(position)))) {
            FileUtils.writeStreamToFile(in, path);
            MediaScannerConnection.scanFile(dialog.context, new String[]{path}, null, null);
            AppToast.getInstance().showFormattedMessage(ImageGifDialog.SAVE_SUCCESS, 0);
        } catch (IOException e) {
            AppToast.getInstance().showFormattedMessage(ImageGifDialog.SAVE_FAILED, 0);
        }
    }
}
