/*
 * Reads the first four bytes of a file and matches them against the GIF, PNG and JPEG signatures.
 * A file shorter than four bytes gives an empty string.
 */
package com.beltevio.wp.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按文件头判断图片类型：gif、png、jpg，其余为空串
 */
public class FileTypeUtils {

    public static String getFileTypeByPath(String path) throws IOException {
        return getFileTypeByFile(new File(path));
    }

    public static String getFileTypeByFile(File file) throws IOException {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < head.length) {
                return "";
            }
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        } else if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        } else if ((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8) {
            return "jpg";
        }
        return "";
    }
}
