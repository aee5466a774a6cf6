/*
 * Stand-in for the callback of okhttputils (com.zhy.http.okhttp), which no registry serves:
 * parseNetworkResponse runs on OkHttp's worker thread, onError and onResponse on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful HTTP answer into the result; runs off the main thread. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
