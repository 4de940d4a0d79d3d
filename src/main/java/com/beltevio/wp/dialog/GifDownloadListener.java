/*
 * Save flow for the image viewers: the click handler reads the pager's current page, looks up that
 * page's URL and extension in ImageGifDialog, and calls saveCachedImage, which
 * DownloadClickListener also uses. Saving copies the file already held in the image loader's disk
 * cache rather than downloading it again, then tells the media scanner and shows a toast.
 */
package com.beltevio.wp.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
        // The pager is looked up by id on each click, so the index is the page on screen now;
        // getExtension(position) gives the type for that same page.
        int position = ((ViewPager) dialog.findViewById(R.id.image_pager)).getCurrentItem();
        saveCachedImage(dialog.context, dialog.imageUrls.get(position), dialog.getExtension(position));
    }

    /**
     * 没有存储权限时先申请，已有时把 url 在磁盘缓存里的图片存成 extension 类型的文件并通知相册
     */
    static void saveCachedImage(Context context, String url, String extension) {
        // Without storage permission the save stops after the request, and the user has to tap
        // again once it is granted.
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions((Activity) context, ImageGifDialog.PERMISSION_REQUIRED, 0,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // The file name comes from the extension, placed in the app's save directory.
        String path = FileUtils.getSaveDirectory(context) + File.separator
                + FileUtils.generateFileName(extension);
        try (InputStream in = new FileInputStream(ImageLoader.getInstance().getDiskCache().get(url))) {
            FileUtils.writeStreamToFile(in, path);
            // Scanning the new path lets the gallery list the saved file.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            AppToast.getInstance().showFormattedMessage(ImageGifDialog.SAVE_SUCCESS, 0);
        } catch (IOException e) {
            AppToast.getInstance().showFormattedMessage(ImageGifDialog.SAVE_FAILED, 0);
        }
    }
}
