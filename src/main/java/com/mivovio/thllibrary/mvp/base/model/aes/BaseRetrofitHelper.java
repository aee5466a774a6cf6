package com.mivovio.thllibrary.mvp.base.model.aes;

import com.mivovio.thllibrary.mvp.base.model.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能描述: Retrofit 基类; isAes 为 true 时接口返回 AES 加密的数据
 */
public class BaseRetrofitHelper {

    protected ApiService apiService;

    // 子类自行创建 apiService
    protected BaseRetrofitHelper() {
    }

    protected BaseRetrofitHelper(boolean isAes, String host) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(InterceptorUtil.isAesInterceptor(isAes))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MGsonConverterFactory.create(isAes))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
                .create(ApiService.class);
    }
}
