/*
 * Lazily creates one shared helper on the first getInstance call, passing false and
 * GENERALHOST_BUSS to BaseRetrofitHelper, and returns its apiService.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.model.aes.BaseRetrofitHelper;

/**
 * 功能描述: RetrofitHelper
 */
public final class RetrofitHelper_Buss extends BaseRetrofitHelper {

    /**
     * volatile lets threads that skip the synchronized block see only a completely constructed
     * instance.
     */
    private static volatile RetrofitHelper_Buss RETROFIT_CLIENT;

    public static ApiService getInstance() {
        if (null == RETROFIT_CLIENT) {
            synchronized (RetrofitHelper_Buss.class) {
                if (null == RETROFIT_CLIENT) {
                    RETROFIT_CLIENT = new RetrofitHelper_Buss();
                }
            }
        }
        return RETROFIT_CLIENT.apiService;
    }

    private RetrofitHelper_Buss() {
        super(false, Constant.GENERALHOST_BUSS);
    }
}
