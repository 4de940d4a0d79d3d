/*
 * Starts the system activities for picking a gallery image, taking a photo and cropping, each
 * under its own request code for onActivityResult. From Build.VERSION_CODES.M on, gallery and
 * camera first check their runtime permission. If it is missing, they only request it under
 * PERMISSION_STORAGE or PERMISSION_CAMERA and return without launching, so the caller must call
 * again once permission is granted.
 */
package com.beltevio.wp.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class PhotoUtil {

	/**
	 * 使用照相机拍照获取图片
	 */
	public static final int PHOTO_REQUEST_CAREMA = 11;
	/**
	 * 从相册中选择获取图片
	 */
	public static final int PHOTO_REQUEST_GALLERY = 10;
	/**
	 * 剪裁图片
	 */
	public static final int PHOTO_REQUEST_CUT = 12;
	/**
	 * 临时文件名
	 */
	public static final String PHOTO_FILE_NAME = "/temp";
	/**
	 * 获取文件时用到
	 */
	public static File tempFile;

	/**
	 * 请求相机权限
	 */
    public static final int PERMISSION_CAMERA = 13;

    /**
     * 请求存储读取权限
     */
    public static final int PERMISSION_STORAGE = 14;

	public static void gallery(Activity activity) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){

			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(activity,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PERMISSION_STORAGE);
			}else {
				Intent intent = new Intent(Intent.ACTION_PICK);
				// tempFile is reset to a file in the download cache directory each time the picker
				// starts.
				tempFile = new File(Environment.getDownloadCacheDirectory(),PHOTO_FILE_NAME);
				intent.setType("image/*");
				activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
			}
        }else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			tempFile = new File(Environment.getDownloadCacheDirectory(),PHOTO_FILE_NAME);
			intent.setType("image/*");
			activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		}
	}

	/**
	 * 使用照相机拍照获取图片
	 */
	public static Uri camera(Activity activity) {
		// The returned Uri is always null; the capture result arrives through onActivityResult
		// under PHOTO_REQUEST_CAREMA.
		Uri uri = null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){

			if (ContextCompat.checkSelfPermission(activity,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},PERMISSION_CAMERA);
			}else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
			}
        }else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
		}
		return uri;
	}

	/**
	 * 调用图片剪裁
	 *
	 * @param uri
	 */
	public static void crop(Uri uri,Activity activity) {
		// Launches whichever activity handles this crop action for the given uri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values ask for a square selection.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// return-data asks the crop activity to put the cropped bitmap in the result Intent, which
		// comes back under PHOTO_REQUEST_CUT.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent,PHOTO_REQUEST_CUT);
	}


}
