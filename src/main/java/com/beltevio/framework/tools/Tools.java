/*
 * Alternative names that forward to FileUtils. Serialization returns null on failure, md5 gives 32
 * lowercase hex characters, and stringIsNullOrEmpty uses TextUtils.isEmpty.
 */
package com.beltevio.framework.tools;

import app.location.FileUtils;

/**
 * 序列化、摘要与字符串判断
 */
public class Tools {

    public static String Serialize(Object object) {
        return FileUtils.serialize(object);
    }

    public static Object Deserialize(String value) {
        return FileUtils.deserialize(value);
    }

    public static String md5(String value) {
        return FileUtils.encode(value);
    }

    public static boolean stringIsNullOrEmpty(String value) {
        return FileUtils.isEmpty(value);
    }
}
