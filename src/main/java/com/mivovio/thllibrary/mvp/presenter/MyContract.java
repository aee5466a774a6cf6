/*
 * Handles the "My" page: logout and the FAQ address. Both requests have a 1-second timeout. Logout
 * clears the local session through setUserLogout on both success and error, so the user is signed
 * out on the device even if the server call fails or times out. The FAQ address is passed to the
 * view only when data is non-null and a view is attached.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 功能描述 “我的”页面
 */
public interface MyContract {

    // 我的
    class VersionPresentImpl extends BaseContract.BasePresenter<MyView> {

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 退出登录
         */
        public void loginOut() {
            // No view callback is used, so logout gives no loading box or toast from this
            // presenter.
            getInstance().logout()
                    .subscribeOn(Schedulers.io())
                    .timeout(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void success(BaseModel<Object> model) {
                            BaseApplication.appContext.setUserLogout();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The local logout runs before super.onError, so it has already
                            // happened whatever the superclass does next.
                            BaseApplication.appContext.setUserLogout();
                            super.onError(throwable);
                        }
                    });
        }

        /**
         * 获取常见问题地址
         */
        public void getQuestionConfig() {
            // Only success is overridden, so a timeout or failure leaves the view untouched and no
            // question address is shown.
            getInstance().getQuestionConfig()
                    .subscribeOn(Schedulers.io())
                    .timeout(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ConfigModel>>() {
                        @Override
                        public void success(BaseModel<ConfigModel> model) {
                            if (model.getData() != null) {
                                // getUrl is passed on as it is, which may be null or empty if the
                                // server sends no address.
                                if (view != null)
                                    view.showQuestion(model.getData().getUrl());
                            }
                        }
                    });
        }

    }

    interface MyView extends BaseContract.BaseView {

        // 显示问题
        void showQuestion(String url);
    }

}
