/*
 * Downloads videos with FileDownloader, either as one MP4 file or as an HLS playlist whose
 * segments become separate tasks. For HLS, goM3U8 saves the playlist, writes a local copy pointing
 * at numbered segment files in the video directory, and enqueues one task per segment with the
 * same numbering. Both paths tag tasks with the video id, share the DownloadStatusListener
 * singleton, fill the model's tasks and status, and save it through VideoDownloadDao.
 */
package com.beltevio.wp.tools;

import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.beltevio.wp.app.BelteVioApp;
import com.beltevio.wp.database.VideoDownloadDao;
import com.beltevio.wp.listener.DownloadStatusListener;
import com.beltevio.wp.model.VideoDownloadModel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoDownloadHelper {

    /**
     * 获取m3u8 文件
     */
    public static String getNativeM3u(String url, List<String> path, String videoVid) {
        // Returns the playlist with every segment line replaced by file:/ + videoVid + index,
        // keeping blank and # lines; for vid abc, segments a.ts and b.ts become file:/abc0 and
        // file:/abc1. A non-200 response gives an empty string, and a read error gives what was
        // built so far.
        StringBuffer sb = new StringBuffer();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String str;
                int count = 0;
                while ((str = br.readLine()) != null) {
                    if (str.length() <= 0 || str.startsWith("#")) {
                        sb.append(str + "\r\n");
                    } else {
                        sb.append("file:/" + videoVid + count + "\r\n");
                        count++;
                    }
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取mp4 目录
     */
    public static String getVideoDirByVid(int vid) {
        // Gives the app's external Movies directory with the vid as a subfolder, such as
        // .../Movies/42.
        return BelteVioApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath() + File.separator + vid;
    }

    public static void goM3U8(final VideoDownloadModel model) {

        List<String> paths = new ArrayList<>();

        String dir = model.getDir();
        // The raw playlist is kept as <vid>_original.m3u in the video directory, while
        // model.getPath() receives the rewritten local playlist.
        String m3u8filepath = dir + File.separator + model.getVid() + "_original.m3u";
        String localpath = model.getPath();

        // 下载m3u8 文件
        File dirFile = new File(dir);
        // mkdirs creates any missing parents; if it fails, nothing is downloaded or saved.
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs())
                return;
        }

        File m3u8File = new File(m3u8filepath);
        try {
            String url = model.getUrl();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                if (!m3u8File.exists()) { // 如果文件不存在
                    if (!m3u8File.createNewFile())
                        return;  // 新建文件
                }
                FileOutputStream fos = new FileOutputStream(m3u8filepath);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
                File localFile = new File(localpath);
                if (!localFile.exists()) { // 如果文件不存在
                    if (!localFile.createNewFile())
                        return;  // 新建文件
                }
                BufferedWriter localWriter = new BufferedWriter(new FileWriter(localFile, false));
                File m3u8Result = new File(m3u8filepath);
                if (m3u8Result.exists()) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(m3u8Result)));
                    String str;
                    int count = 0;
                    while ((str = br.readLine()) != null) {
                        if (str.length() <= 0 || str.startsWith("#")) {
                            localWriter.write(str + "\r\n");
                        } else {
                            // 分片地址可为 https 或相对地址，按 m3u8 地址补全
                            paths.add(new URL(new URL(url), str).toString());
                            localWriter.write(dir + File.separator + count + "\r\n");
                            count++;
                        }
                    }
                }
                localWriter.flush();
                localWriter.close();
            }
        } catch (Exception e) {
            // Any failure here is only printed; segments collected before it are still downloaded
            // below.
            e.printStackTrace();
        }
        //  开始下载 m3u8 链接 视频文件
        ArrayList<VideoDownloadModel.DownloadTaskModel> models = new ArrayList<>();
        int count = 0;
        for (String p : paths) {
            VideoDownloadModel.DownloadTaskModel taskModel = new VideoDownloadModel.DownloadTaskModel();
            // Each segment task saves to dir/<count>, is tagged with the vid and asks for zero
            // progress callbacks.
            BaseDownloadTask task = FileDownloader.getImpl()
                    .create(p)
                    .setPath(dir + File.separator + count + "")
                    .setListener(DownloadStatusListener.getInstance())
                    .setCallbackProgressTimes(0)
                    .setTag(model.getVid());
            taskModel.setId(task.getId());
            taskModel.setVid(model.getVid());
            taskModel.setDownloadUrl(p);
            taskModel.setDownloadPath(dir + File.separator + count + "");
            taskModel.setDownloadStatus(1);
            // Tasks are only queued here; nothing runs until start is called with the same
            // listener.
            task.asInQueueTask().enqueue();
            models.add(taskModel);
            count++;
        }
        model.setCompleted(0);
        // total counts the segments and completed starts at 0; status 1 is also written to every
        // task.
        model.setTotal(count);
        model.setStatus(1);
        model.setTasks(models);
        // The second argument asks for a serial queue, so segments download one at a time; the
        // model is saved only when start reports success.
        if (FileDownloader.getImpl().start(DownloadStatusListener.getInstance(), true)) {
            VideoDownloadDao.getInstance().saveDownloadModel(model);
        }
    }


    public static void goMP4(final VideoDownloadModel model) {

        File dirFile = new File(model.getDir());
        if (!dirFile.exists()) {
            // mkdir creates only the last level, so the parent of model.getDir() must already
            // exist.
            if (!dirFile.mkdir())
                return;
        }
        BaseDownloadTask task = FileDownloader.getImpl()
                .create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .setListener(DownloadStatusListener.getInstance())
                .setTag(model.getVid());
        if (model.getHeaders() != null) { // 有请求头需求就进行拼接
            for (Map.Entry<String, String> entry : model.getHeaders().entrySet()) {
                task.addHeader(entry.getKey(), entry.getValue());
            }
        }
        VideoDownloadModel.DownloadTaskModel taskModel = new VideoDownloadModel.DownloadTaskModel();
        taskModel.setId(task.getId());
        taskModel.setVid(model.getVid());
        taskModel.setDownloadUrl(model.getUrl());
        taskModel.setDownloadPath(model.getPath());
        taskModel.setDownloadStatus(1);
        ArrayList<VideoDownloadModel.DownloadTaskModel> models = new ArrayList<>();
        models.add(taskModel);
        model.setTotal(1);
        model.setStatus(1);
        model.setTasks(models);
        // Unlike the HLS path, the model is saved whatever start returns, and completed is not
        // reset.
        task.asInQueueTask().enqueue();
        FileDownloader.getImpl().start(DownloadStatusListener.getInstance(), true);
        VideoDownloadDao.getInstance().saveDownloadModel(model);
    }


    /**
     * 从 Url解析出 ts 文件列表
     */
    public static List<String> parseStringFromUrl(String url) {
        // Returns absolute segment URLs resolved against the playlist URL, skipping blank and #
        // lines. It gives null on a non-200 response or when the connection fails before the list
        // is created.
        List<String> strs = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                strs = new ArrayList<>();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String str;
                while ((str = br.readLine()) != null) {
                    if (!str.startsWith("#") && str.length() > 0) {
                        strs.add(new URL(new URL(url), str).toString());
                    }
                }
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strs;
    }

    /**
     * 写入文件
     */
    public static void write(final String filePath, final String data) {
        BufferedWriter out = null;
        try {
            // FileWriter without append replaces the file's contents; errors are printed, and the
            // writer is closed in finally.
            out = new BufferedWriter(new FileWriter(filePath));
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioe) {
            }
        }
    }
}
