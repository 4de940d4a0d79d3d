/*
 * Adds nothing to FileUploader; it only passes the file path to the FileUploader constructor.
 */
package com.beltevio.wp.module.wanpluslive;

/**
 * FileUploader 的另一个名字：上传一个本地文件，回调它的网址
 */
public class Uploader extends FileUploader {

    public Uploader(String filePath) {
        super(filePath);
    }
}
