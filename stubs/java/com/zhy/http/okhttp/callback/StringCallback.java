// Stand-in for the outside library "okhttputils" (com.zhy.http.okhttp.callback.StringCallback).
// A working replacement written for this project over okhttp3.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Hands the response body as text to onResponse.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body() == null ? "" : response.body().string();
    }
}
