/*
 * Supplies the base presenter and view contract that every screen contract here builds on. A
 * screen binds itself with attachView and unbinds with detachView. Each callback that touches the
 * view first checks it for null, so a response that arrives after detach is dropped instead of
 * reaching a closed screen. Requests subscribe on the io scheduler and deliver results on the
 * Android main thread. Besides the two ApiService accessors, the base presenter offers an update
 * check and a device info upload that subclasses and screens can call directly.
 */
package com.mivovio.thllibrary.mvp.base.vp;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.VersionModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.request.MobileInfo;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.ApiService;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Buss;
import com.mivovio.thllibrary.utils.AESEncrypUtil;
import com.mivovio.thllibrary.utils.DeviceUtil;
import com.mivovio.thllibrary.utils.Gather;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述 MVP架构  base契约
 */
public interface BaseContract {

    // 基础契约类
    class BasePresenter<EV extends BaseView> {

        /**
         * The screen currently bound; it is null before attachView and after detachView, so any
         * asynchronous callback must test it before use.
         */
        protected EV view;

        // 获取非业务层的接口
        protected ApiService getInstance(){
            // Service used by the presenters below for config, font, share, login, goods, question
            // and logout calls.
            return RetrofitHelper.getInstance();
        }

        // 获取业务层的接口
        protected ApiService getInstanceBuss(){
            // Service used here for the update check and device info upload, and in HomeContract
            // for ads and the run log.
            return RetrofitHelper_Buss.getInstance();
        }

        // 初始化数据
        public void initializeData(Bundle savedInstanceState) {
        }

        // 绑定view
        public void attachView(EV view) {
            this.view = view;
        }

        // 取消绑定view
        public void detachView() {
            this.view = null;
        }

        // 获取最新版本
        public void getNewVersion(final boolean isLoading) {

            // Asks for the latest release of this package and channel. isLoading marks a
            // user-started check: only then are the "latest" toast, the error toast and
            // hideLoading shown. The start-up check in HomeContract.getTabConfig passes false, so
            // it stays silent unless an update exists.
            getInstanceBuss().GetAppUpdate(
                    PackageUtil.getInstance().getPackageName(),PackageUtil.getInstance().getChannel()
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<VersionModel>>() {
                        @Override
                        public void success(BaseModel<VersionModel> model) {
                            if (model.getData() != null) {
                                VersionModel versionModel = model.getData();
                                long versionCode = PackageUtil.getInstance().getVersionCode();
                                // An update is offered only when the server code is strictly
                                // greater than the installed one. For example, server 12 against
                                // installed 11 calls needUpdate and returns without a toast;
                                // server 11 against installed 11 falls through.
                                if (versionModel.getVersionCode() > versionCode && view != null) {
                                    view.needUpdate(versionModel);
                                    return;
                                }
                            }
                            // Reached when data is null or the version is not newer, so a null
                            // payload is treated as already up to date.
                            if (isLoading && view != null)
                                view.showToast("当前已是最新版本！");
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            if (isLoading && view != null)
                                view.showToast(throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            // This method never calls showLoading itself, so this closes a loading
                            // box that the caller opened for a manual check.
                            if (isLoading && view != null)
                                view.hideLoading();
                        }
                    });

        }

        // 提交手机信息
        public void submitMobileInfo(String phone) {

            // The stored id acts as a done flag. Once a successful upload saves a non-empty id,
            // later calls return before collecting or sending anything.
            String infoId = PreferenceConfig.getKeyValue("infoid_of_hardware", String.class);
            if (!TextUtils.isEmpty(infoId))
                return;

            // Device details are gathered separately and sent as a second encrypted argument
            // beside the MobileInfo JSON.
            String deviceInfo = Gather.getAllInfo(BaseApplication.appContext);

            MobileInfo info = new MobileInfo();
            info.setF_UserId(PackageUtil.getInstance().getDeviceId(BaseApplication.appContext));
            info.setF_AppName(PackageUtil.getInstance().getPackageName());
            info.setF_VersionCode(PackageUtil.getInstance().getVersionCode());
            info.setF_Info1(DeviceUtil.getPhoneNumber());
            info.setF_Channel(PackageUtil.getInstance().getChannel());
            info.setF_MZPhone(phone);

            String infoJson = new Gson().toJson(info);
            // Both payloads go through AESEncrypUtil.Encrypt with the same key string before the
            // call.
            getInstanceBuss().PhoneInfoCode(AESEncrypUtil.Encrypt(infoJson,"AES_KEY_16_BYTES"),
                    AESEncrypUtil.Encrypt(deviceInfo,"AES_KEY_16_BYTES"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<String>>() {
                        @Override
                        public void success(BaseModel<String> model) {
                            // The returned data is stored as the flag. If it is null or empty, the
                            // isEmpty guard above does not stop the next call, so the upload runs
                            // again.
                            PreferenceConfig.setKeyValue("infoid_of_hardware",model.getData());
                        }
                    });
        }
    }

    // 基础协议view
    interface BaseView {

        // 显示加载框
        void showLoading(String msg);

        // 隐藏加载框
        void hideLoading();

        // 显示提示信息
        void showToast(String msg);

        // 发现新版本
        void needUpdate(VersionModel versionModel);

    }

}
