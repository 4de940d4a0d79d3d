/*
 * Describes one video download: its display data, source url, target directory and file path,
 * request headers, progress counters, an overall status and a list of per-part tasks. Both the
 * model and its nested task flatten themselves into Android ContentValues keyed by their field
 * names, so a download and each of its tasks share vid. Headers and the task list are never
 * written into ContentValues, so they must be kept or rebuilt by other means.
 */
package com.beltevio.wp.model;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Map;

public class VideoDownloadModel {

    private String name;
    private String image;
    private String time;
    private String url;
    private String dir;
    private String path;
    /**
     * The setter keeps the caller's map by reference, so later changes to that map show up here.
     */
    private Map<String, String> headers;
    private int vid;

    private ArrayList<DownloadTaskModel> tasks;

    private int status;
    /**
     * total and completed are plain counters with no checks; nothing here keeps completed at or
     * below total.
     */
    private int total;
    private int completed;

    public int getCompleted() {
        return completed;
    }

    public String getDir() {
        return dir;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<DownloadTaskModel> getTasks() {
        return tasks;
    }

    public String getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public int getVid() {
        return vid;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTasks(ArrayList<DownloadTaskModel> tasks) {
        this.tasks = tasks;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    /**
     * Copies ten scalar fields under keys equal to their field names, and null strings go in as
     * null values. tasks and headers are left out, so a model rebuilt from these values alone has
     * them unset.
     */
    public ContentValues toContentValues(){
        ContentValues cv = new ContentValues();
        cv.put("vid", vid);
        cv.put("name", name);
        cv.put("image", image);
        cv.put("time", time);
        cv.put("url", url);
        cv.put("dir", dir);
        cv.put("path", path);
        cv.put("completed", completed);
        cv.put("total", total);
        cv.put("status", status);
        return cv;
    }

    /**
     * One part of a download, linked to its parent download by vid, while id identifies the task
     * itself.
     */
    public static class DownloadTaskModel {

        private int id;
        private int downloadStatus;
        private int vid;
        private String downloadUrl;
        private String downloadPath;

        public String getDownloadPath() {
            return downloadPath;
        }

        public int getDownloadStatus() {
            return downloadStatus;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getId() {
            return id;
        }

        public int getVid() {
            return vid;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public void setDownloadStatus(int downloadStatus) {
            this.downloadStatus = downloadStatus;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setVid(int vid) {
            this.vid = vid;
        }

        /**
         * Writes id and vid next to url, path and status, so a stored task can be matched back to
         * its parent download through vid.
         */
        public ContentValues toContentValues(){
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("vid", vid);
            cv.put("downloadUrl", downloadUrl);
            cv.put("downloadPath", downloadPath);
            cv.put("downloadStatus", downloadStatus);
            return cv;
        }
    }
}
