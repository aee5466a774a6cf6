package com.mivovio.thllibrary.mvp.base.model.aes;

import com.mivovio.thllibrary.BaseApplication;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 功能描述: 请求拦截器; 请求头 token 为登录用户的 token, 请求头 aes: 1 要求服务端加密返回数据
 */
public class InterceptorUtil {

    public static Interceptor isAesInterceptor(boolean isAes) {
        return chain -> {
            Request.Builder builder = chain.request().newBuilder();
            BaseApplication app = BaseApplication.appContext;
            if (app != null && app.isLogin() && app.mUser.getToken() != null) {
                builder.header("token", app.mUser.getToken());
            }
            if (isAes) {
                builder.header("aes", "1");
            }
            return chain.proceed(builder.build());
        };
    }
}
