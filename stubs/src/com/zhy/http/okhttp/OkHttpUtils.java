/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: a small form POST on
 * OkHttp 3, OkHttpUtils.post().url(..).addParams(..).build().execute(callback), with the callback's
 * result delivered on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // A null parameter value is sent as an empty string in this stub, whereas
                // okhttputils passes it to OkHttp's FormBody.Builder.add, which throws on null.
                body.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * Only parseNetworkResponse, onError and onResponse are called here, while okhttputils
         * also calls onBefore and onAfter around the request.
         */
        public <T> void execute(Callback<T> callback) {
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> callback.onError(call, e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response answer = response) {
                        if (!answer.isSuccessful()) {
                            throw new IOException("HTTP " + answer.code());
                        }
                        T result = callback.parseNetworkResponse(answer);
                        mainHandler.post(() -> callback.onResponse(result));
                    } catch (Exception e) {
                        mainHandler.post(() -> callback.onError(call, e));
                    }
                }
            });
        }
    }
}
