/*
 * Each method forwards to its HttpFormRequest counterpart: addFormField to addField, addFilePart
 * to addFile, finish to submit. Null values, byte copying and non-2xx exceptions therefore behave
 * the same.
 */
package com.beltevio.framework.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** HttpFormRequest under the names the article upload uses. */
public class MultipartUtils extends HttpFormRequest {

    public MultipartUtils(String url) {
        super(url);
    }

    public void addFormField(String name, String value) {
        addField(name, value);
    }

    public void addFilePart(String name, String fileName, ByteArrayOutputStream data) {
        addFile(name, fileName, data);
    }

    public String finish() throws IOException {
        return submit();
    }
}
