/*
 * Provides a third lazily created singleton of the ApiService on GENERALHOST. Unlike the other two
 * helpers, its constructor builds its own OkHttp client and Retrofit instance and assigns
 * apiService directly. Responses are cached on disk, and requests pass through InterceptorUtil's
 * interceptor with the false flag.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.mvp.base.model.aes.BaseRetrofitHelper;
import com.mivovio.thllibrary.mvp.base.model.aes.InterceptorUtil;
import com.mivovio.thllibrary.mvp.base.model.aes.MGsonConverterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 功能描述: RetrofitHelper
 */
public final class RetrofitHelper_Img extends BaseRetrofitHelper {
    /**
     * volatile together with the second null check inside the lock means at most one instance is
     * built, however many threads call at once.
     */
    private static volatile RetrofitHelper_Img RETROFIT_CLIENT;
    public static ApiService getInstance() {
        if (null == RETROFIT_CLIENT) {
            synchronized (RetrofitHelper_Img.class) {
                if (null == RETROFIT_CLIENT) {
                    RETROFIT_CLIENT = new RetrofitHelper_Img();
                }
            }
        }
        return RETROFIT_CLIENT.apiService;
    }

    /**
     * The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes in a "responses" folder under the
     * app cache. Retrofit tries converter factories in the order they are added, so Scalars
     * handles String and primitive bodies before MGsonConverterFactory sees them.
     */
    private RetrofitHelper_Img() {
        //设置缓存路径
        File httpCacheDirectory = new File(AppFileConfig.getCacheFile(), "responses");
        //设置缓存 10M
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        // Connect and read time out after 10 seconds each, while writing a request body may take
        // up to 60 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                //超时设置
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                //拦截器
                .addInterceptor(InterceptorUtil.isAesInterceptor(false))
                .build();
        //实例化retrofit
        apiService = new Retrofit.Builder()
                .baseUrl(Constant.GENERALHOST)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(MGsonConverterFactory.create(false))
                //RxJava2CallAdapterFactory 是 Retrofit和 RxJava的适配器，如果不添加该行代码服务抛出的对象是无法订阅的。
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                /* OkHttp配置 */
                .client(okHttpClient)
                //生成实例
                .build()
                //实例化service
                .create(ApiService.class);
    }
}
