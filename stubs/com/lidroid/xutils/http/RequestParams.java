// Stand-in for xUtils 2's RequestParams, written for this app: form fields and files that HttpUtils sends as the request body.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<>();
    private final List<Map.Entry<String, File>> fileParams = new ArrayList<>();

    /** A form field; a null value is sent as an empty one. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    /** A file part; any file makes the body multipart/form-data. */
    public void addBodyParameter(String name, File file) {
        fileParams.add(new AbstractMap.SimpleEntry<>(name, file));
    }

    /** Read by HttpUtils. */
    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }

    /** Read by HttpUtils. */
    public List<Map.Entry<String, File>> getFileParams() {
        return fileParams;
    }
}
