/*
 * Maps voice file paths to local files: an http URL maps to a file of the same name in the app's
 * external Downloads directory, and any other path is used as a local path. Existence checks,
 * deletion and downloads all go through that mapping, so a URL is fetched only while its file is
 * absent.
 */
package com.beltevio.wp.tools;

import android.os.Environment;

import com.beltevio.wp.app.BelteVioApp;

import lib.net.http.client.HttpClient2;
import e.l.a.c.c.d_2;

import java.io.File;

public class VoiceFileHelper {

    /**
     * 获取Url中的文件名
     */
    public static String getFileNameByUrl(String path) {

        int index = path.lastIndexOf("/");

        return path.substring(index + 1, path.length());

    }

    /**
     * 获取本地文件存储路径
     */
    public static String getStoragePath() {

        return BelteVioApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();

    }

    /**
     * 获取语音文件，网络地址对应本地存储路径下的同名文件
     */
    public static File getVoiceFile(String path) {

        // Matches both http and https URLs, since only the prefix is checked.
        if (path.startsWith("http")) {

            File file = new File(getStoragePath() + File.separator + VoiceFileHelper.getFileNameByUrl(path));

            return file;

        } else {

            return new File(path);

        }
    }

    /**
     * 判断语音文件是否已下载
     */
    public static boolean isDownloaded(String path) {

        File file = getVoiceFile(path);

        return file.exists();

    }

    /**
     * 生成新的语音文件
     */
    public static File newVoiceFile() {

        // Only builds the path, named AUDIO_ plus the current milliseconds; the file is not
        // created here.
        File newFile = new File(getStoragePath() + File.separator + "AUDIO_" + System.currentTimeMillis());

        return newFile;

    }

    /**
     * 删除语音库中的文件
     */
    public static boolean deleteVoiceFile(String path) {

        boolean result = false;

        try {

            File file = getVoiceFile(path);

            // Returns false when the file is missing or cannot be deleted.
            result = file.delete();

        } catch (Exception e) {

            e.printStackTrace();

            result = false;

        }

        return result;

    }

    /**
     * 从网络下载语音文件
     */
    public static void downloadVoiceFile(String path, final VoiceDownloadCallback callback) {

        // When the file already exists, no request is made and no callback fires.
        if(!VoiceFileHelper.isDownloaded(path)){

            // d_2 is given the same directory and file name that getVoiceFile uses for this URL.
            HttpClient2.get(path).execute(new d_2(getStoragePath(), getFileNameByUrl(path)) {

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                    if (callback != null) {

                        callback.onProgress(currentSize, totalSize);

                    }
                }

                @Override
                public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {

                    super.onError(call, response, e);

                    if (callback != null) {

                        callback.onFail();

                    }
                }

                @Override
                public void onSuccess(File file, okhttp3.Call call, okhttp3.Response response) {

                    if (callback != null) {

                        callback.onSuccess(file);

                    }
                }
            });
        }

    }

    /**
     * 语音文件下载回调接口
     */
    public interface VoiceDownloadCallback {

        void onSuccess(File file);

        void onProgress(long cur, long total);

        void onFail();

    }
}
