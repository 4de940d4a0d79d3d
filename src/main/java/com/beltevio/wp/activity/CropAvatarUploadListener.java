/*
 * Upload listener for a cropped avatar; it only passes the activity and bitmap on to its parent.
 */
package com.beltevio.wp.activity;

import android.graphics.Bitmap;

/**
 * 裁剪后头像的上传结果
 */
class CropAvatarUploadListener extends AvatarUploadListener {

    CropAvatarUploadListener(MainActivityOld activity, Bitmap bitmap) {
        super(activity, bitmap);
    }
}
