// Stand-in for the outside library "okhttputils" (com.zhy.http.okhttp.OkHttpUtils).
// A working replacement written for this project over okhttp3: it sends the app's requests for real.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OkHttpUtils.post().url(..).params(..).build().execute(callback)
 * <p>
 * Holds the one setting that points the app at this machine: when the system property
 * {@value #SERVER_PROPERTY} is set (e.g. "http://127.0.0.1:8080"), the scheme, host and port of
 * every request are replaced by that server; the path and query are kept.
 */
public class OkHttpUtils {

    /** System property naming the server that every request goes to instead of its own host. */
    public static final String SERVER_PROPERTY = "teachercast.server";

    private static OkHttpClient sClient;

    private OkHttpUtils() {
    }

    /** A form POST: url, headers, params and file parts. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The one client that every request shares. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /**
     * Parses the request's url and, when {@value #SERVER_PROPERTY} is set, moves it to that
     * server. Throws IllegalArgumentException for a url that is not http(s).
     */
    public static HttpUrl resolveUrl(String url) {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null");
        }
        HttpUrl httpUrl = HttpUrl.parse(url.trim());
        if (httpUrl == null) {
            throw new IllegalArgumentException("not an http(s) url: " + url);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && server.trim().length() > 0) {
            HttpUrl target = HttpUrl.parse(server.trim());
            if (target == null) {
                throw new IllegalArgumentException(SERVER_PROPERTY + " is not an http(s) url: " + server);
            }
            httpUrl = httpUrl.newBuilder()
                    .scheme(target.scheme())
                    .host(target.host())
                    .port(target.port())
                    .build();
        }
        return httpUrl;
    }
}
