// Stand-in for the outside library "okhttputils" (com.zhy.http.okhttp.builder.PostFormBuilder).
// A working replacement written for this project over okhttp3.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects a form POST: url, headers, text params and file parts. build() gives the call.
 */
public class PostFormBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<RequestCall.FilePart> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String val) {
        headers.put(key, val);
        return this;
    }

    /**
     * Adds every entry as a form field. Values that are not strings are sent as their text; null
     * values are left out (a form field can't carry null).
     */
    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.params.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        if (key != null && val != null) {
            params.put(key, val);
        }
        return this;
    }

    /**
     * Adds file parts under one form field: file name -> file.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> e : files.entrySet()) {
                this.files.add(new RequestCall.FilePart(key, e.getKey(), e.getValue()));
            }
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(url, new LinkedHashMap<>(headers), new LinkedHashMap<>(params),
                new ArrayList<>(files));
    }
}
