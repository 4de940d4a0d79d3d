/*
 * Starts gallery picking, camera capture and cropping for images, using the request codes defined
 * here so the caller's onActivityResult can tell the results apart. On Android 6.0 and up, gallery
 * and camera first check their runtime permission. When it is missing they request it with
 * PERMISSION_STORAGE or PERMISSION_CAMERA and return without starting anything, so the caller must
 * retry after the permission result. Cropping goes either through the system crop action or
 * through uCrop, whose output is written to a new timestamped file in the app cache directory.
 */
package com.beltevio.wp.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ImagePicker {

    public static final int     PHOTO_REQUEST_GALLERY = 10;// 从相册中选择
    public static final int     PHOTO_REQUEST_CAREMA  = 11;// 从相机中选择
    public static final int     PHOTO_REQUEST_CUT     = 12;// 结果
    public static final int     PERMISSION_CAMERA     = 13;
    public static final int     PERMISSION_STORAGE    = 14;

    /**
     * Request code for uCrop results from either uCrop overload.
     */
    public static final int PHOTO_REQUEST_UCROP = 16 ;

    public static final String PHOTO_FILE_NAME = "/temp";

    private static final String CROPPED_IMAGE_NAME = "_avatar_cropped.jpeg";

    /**
     * Set by gallery to a file in the download cache directory before the picker starts; it is
     * public and static, so all callers share it.
     */
    public static File tempFile;


    /**
     * 从相册获取
     * <p>
     * 需要先判断存储读取权限
     */
    public static void gallery(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
                return;
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK);
                tempFile = new File(Environment.getDownloadCacheDirectory(), PHOTO_FILE_NAME);
                intent.setType("image/*");
                activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            tempFile = new File(Environment.getDownloadCacheDirectory(), PHOTO_FILE_NAME);
            intent.setType("image/*");
            activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
        }

    }


    /**
     * 从相机获取
     * <p>
     * 因为调用了Camera 所以要判断权限
     */
    public static Uri camera(Activity activity) {
        // Returns null on every path; the captured image comes back to the activity's
        // onActivityResult under PHOTO_REQUEST_CAREMA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //验证是否许可权限
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA);
                return null;
            }

            // 调用系统的拍照功能
            activity.startActivityForResult(new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE),
                    PHOTO_REQUEST_CAREMA);
        } else {
            // 调用系统的拍照功能
            activity.startActivityForResult(new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE),
                    PHOTO_REQUEST_CAREMA);
        }

        return null;

    }

    /**
     * 裁剪图片方法实现
     */
    public static void crop(Uri uri, Activity activity) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The extras ask for a 1:1 square cropped to 150x150 as JPEG, with the image returned in
        // the result intent instead of a file.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT

        activity.startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 将本地图片路径转换为uri
     */
    @CheckResult
    public static String changeLocalImagePathToUri(@NonNull final String pathFile) {

        try {
            return URLDecoder.decode(Uri.fromFile(new File(pathFile)).toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * 将本地图片路径集转换为uri集
     */
    @CheckResult
    public static ArrayList<String> changeLocalImagePathToUri(@NonNull final ArrayList<String> pathFiles) {

        ArrayList<String> localImages = new ArrayList<>();
        for (String path : pathFiles) {
            // Unlike the single-path overload, these strings are not decoded, so a space stays as
            // %20.
            localImages.add(Uri.fromFile(new File(path)).toString());
        }
        return localImages;

    }

    public static void uCrop(@NonNull Uri source,Activity activity) {

        // Output goes to the cache directory under the current time in milliseconds plus the fixed
        // suffix, so each crop gets a new file.
        UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(
                activity.getCacheDir(),
                System.currentTimeMillis() +  CROPPED_IMAGE_NAME)));

        // Locks the crop frame to a square.
        uCrop.withAspectRatio(1, 1);

        // 设置图片最大尺寸
        uCrop.withMaxResultSize(500, 500);
        // 其他设置
        UCrop.Options options = new UCrop.Options();

        // 头像 加遮罩
        options.setCircleDimmedLayer(true);


        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);


        uCrop.withOptions(options);
        // The result returns to the activity's onActivityResult with PHOTO_REQUEST_UCROP.
        uCrop.start(activity, ImagePicker.PHOTO_REQUEST_UCROP);
    }

    /**
     * Uses the same settings as the activity overload, but the result goes to the fragment's
     * onActivityResult. The fragment must be attached, since getContext() supplies both the cache
     * directory and the intent.
     */
    public static void uCrop(@NonNull Uri source, Fragment activity) {

        UCrop uCrop = UCrop.of(source, Uri.fromFile(new File(
                activity.getContext().getCacheDir(),
                System.currentTimeMillis() + CROPPED_IMAGE_NAME)));

        uCrop.withAspectRatio(1, 1);

        // 设置图片最大尺寸
        uCrop.withMaxResultSize(500, 500);
        // 其他设置
        UCrop.Options options = new UCrop.Options();

        // 头像 加遮罩
        options.setCircleDimmedLayer(true);


        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);


        uCrop.withOptions(options);
        // Starting from the fragment rather than its activity routes PHOTO_REQUEST_UCROP back to
        // this fragment.
        activity.startActivityForResult(uCrop.getIntent(activity.getContext()), ImagePicker.PHOTO_REQUEST_UCROP);
    }
}
