package com.mivovio.thllibrary.mvp.base.model.aes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.utils.AESEncrypUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 功能描述: Gson 解析; isAes 时先解密返回数据; code 9000 (登录过期) 时发送 ObjectEvent(9000)
 */
public class MGsonConverterFactory extends Converter.Factory {

    private final boolean isAes;
    private final Gson gson = new Gson();

    private MGsonConverterFactory(boolean isAes) {
        this.isAes = isAes;
    }

    public static MGsonConverterFactory create(boolean isAes) {
        return new MGsonConverterFactory(isAes);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                String text = body.string();
                Object value = gson.getAdapter(TypeToken.get(type)).fromJson(isAes ? AESEncrypUtil.Decrypt(text, "AES_KEY_16_BYTES") : text);
                if (value instanceof BaseModel && ((BaseModel<?>) value).getCode() == 9000) {
                    EventBus.getDefault().post(new ObjectEvent(9000));
                }
                return value;
            } finally {
                body.close();
            }
        };
    }
}
