// Stand-in for the outside library "okhttputils" (com.zhy.http.okhttp.request.RequestCall).
// A working replacement written for this project over okhttp3: it sends the request for real.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built form POST. execute() sends it asynchronously; the callback's onResponse/onError run on
 * the main thread.
 */
public class RequestCall {

    /** One file part of a multipart form: field name, file name, file. */
    public static class FilePart {
        final String key;
        final String filename;
        final File file;

        public FilePart(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    private static Handler sMainHandler;

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final List<FilePart> files;
    /**
     * The id is always 0 here and reaches every callback as 0, while okhttputils passes the id set
     * on the request builder, whose default is also 0.
     */
    private final int id = 0;

    public RequestCall(String url, Map<String, String> headers, Map<String, String> params, List<FilePart> files) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.files = files;
    }

    /**
     * Unlike okhttputils, this stub calls no onBefore, inProgress or onAfter on the callback. It
     * only parses the body, then posts onResponse or onError to the main thread. A null callback
     * is skipped here, where the library falls back to a default callback.
     */
    public void execute(final Callback callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (final Exception e) {
            // A bad url or header is reported like a failed request.
            sendFailure(null, e, callback);
            return;
        }
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed, response code: " + response.code()), callback);
                        return;
                    }
                    Object result = callback == null ? null : callback.parseNetworkResponse(response, id);
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFailure(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(OkHttpUtils.resolveUrl(url));
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (FilePart part : files) {
                String name = part.filename != null ? part.filename : part.file.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType(name)), part.file);
                multipart.addFormDataPart(part.key, name, fileBody);
            }
            body = multipart.build();
        }
        return builder.post(body).build();
    }

    private static String mimeType(String name) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(name);
        } catch (Exception ignored) {
        }
        return type != null ? type : "application/octet-stream";
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    @SuppressWarnings("unchecked")
    private void sendSuccess(final Object result, final Callback callback) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final Callback callback) {
        if (callback == null) {
            return;
        }
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
