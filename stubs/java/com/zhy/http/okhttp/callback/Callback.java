// Stand-in for the outside library "okhttputils" (com.zhy.http.okhttp.callback.Callback).
// A working replacement written for this project over okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on okhttp's thread; onResponse and onError run
 * on the main thread.
 */
public abstract class Callback<T> {

    /** Turns a successful response into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** The request failed: no connection, a bad url, a non-2xx answer or an unreadable body. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
