/*
 * Lazily creates one shared helper on the first getInstance call, passing true and GENERALHOST to
 * BaseRetrofitHelper, and returns that instance's apiService.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.mvp.base.model.aes.BaseRetrofitHelper;

/**
 * 功能描述: RetrofitHelper
 */
public final class RetrofitHelper extends BaseRetrofitHelper {

    /**
     * volatile makes the fully constructed instance visible to threads that see it as non-null and
     * skip the synchronized block.
     */
    private static volatile RetrofitHelper RETROFIT_CLIENT;

    public static ApiService getInstance() {
        if (null == RETROFIT_CLIENT) {
            synchronized (RetrofitHelper.class) {
                if (null == RETROFIT_CLIENT) {
                    RETROFIT_CLIENT = new RetrofitHelper();
                }
            }
        }
        return RETROFIT_CLIENT.apiService;
    }

    private RetrofitHelper() {
        super(true, Constant.GENERALHOST);
    }
}
