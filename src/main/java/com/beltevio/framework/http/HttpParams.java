/*
 * Holds form fields and upload files or streams. HttpClient reads them directly through the
 * package-private maps.
 */
package com.beltevio.framework.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/** 请求参数:普通字段,以及要上传的文件和流。 */
public class HttpParams {

    /**
     * LinkedHashMap keeps insertion order for the request; putting an existing key replaces its
     * value.
     */
    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, Object> files = new LinkedHashMap<>();

    public HttpParams() {
    }

    public HttpParams(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Null values become "" and others go through String.valueOf, so 5 becomes "5".
                put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        }
    }

    public void put(String key, String value) {
        fields.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        // A missing file fails here rather than at send time.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        files.put(key, file);
    }

    public void put(String key, InputStream stream) {
        files.put(key, stream);
    }

    public Map<String, String> getFields() {
        return fields;
    }
}
