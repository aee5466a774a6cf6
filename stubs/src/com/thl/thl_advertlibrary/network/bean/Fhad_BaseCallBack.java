/*
 * Stand-in for the answer callback of the maker's advert library (com.thl.thl_advertlibrary), which
 * no registry serves: an OkHttpUtils Callback that parses the body with Gson into the type the
 * subclass names (e.g. Fhad_BaseModel<FreeTimeModel>) and hands it to success(..) on the main
 * thread. Failures are logged only.
 */
package com.thl.thl_advertlibrary.network.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Fhad_BaseCallBack<T> extends Callback<T> {

    public abstract void success(T response);

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().string(), type);
    }

    @Override
    public void onError(Call call, Exception e) {
        Log.w("Fhad_BaseCallBack", "request failed", e);
    }

    @Override
    public void onResponse(T response) {
        if (response != null) {
            success(response);
        }
    }
}
