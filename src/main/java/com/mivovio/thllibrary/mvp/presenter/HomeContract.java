/*
 * Drives home screen start-up. getTabConfig fires five independent requests: tab config, font
 * list, share config, home ad and a silent update check. Their results can arrive in any order.
 * The tab and font lists go to the view. The share and ad configs are persisted through their
 * models' saveObject and wiped with clearObject on failure, so a failed fetch leaves them cleared
 * rather than holding an earlier copy. submitMobileInfo separately posts an encrypted run log and
 * ignores the reply.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.AdvertControlModel;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.MobileInfo1;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.request.AdRequestModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Buss;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.AESEncrypUtil;
import com.mivovio.thllibrary.utils.Gather;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述 主页逻辑
 */
public interface HomeContract {

    class TabPresentImpl extends BaseContract.BasePresenter<TabView> {

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 获取配置列表
         */
        public void getTabConfig() {

            // 获取底部配置列表
            getInstance().getConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                        @Override
                        public void success(BaseModel<List<ConfigModel>> model) {
                            // Only null data is skipped, so an empty tab list still reaches
                            // showData, unlike the font list below.
                            if (model.getData() != null) {
                                if (view != null)
                                    view.showData(model.getData());
                            }
                        }
                    });
            // 获取字体列表
            getInstance().getFontConfig()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<ConfigModel>>>() {
                        @Override
                        public void success(BaseModel<List<ConfigModel>> model) {
                            // The font download is requested only for a non-empty list, so an
                            // empty reply never reaches downLoadTypeFace.
                            if (model.getData() != null && model.getData().size() > 0) {
                                if (view != null)
                                    view.downLoadTypeFace(model.getData());
                            }
                        }
                    });
            // 获取分享配置
            getInstance().shareConfig()
                    .subscribeOn(Schedulers.io())
                    .timeout(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<ShareModel>>() {
                        // The share request has a 1-second timeout placed after subscribeOn, so a
                        // slower reply ends in a timeout error instead of success.
                        @Override
                        public void success(BaseModel<ShareModel> model) {
                            // A null payload also clears the saved share config, by calling
                            // clearObject on a fresh empty ShareModel.
                            if (model.getData() != null)
                                model.getData().saveObject();
                            else
                                new ShareModel().clearObject();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            // Failure, including the timeout, clears the saved share config the
                            // same way as a null payload.
                            new ShareModel().clearObject();
                        }
                    });

            // 获取广告数据
            getIndexAdvert();

            // 获取新版本信息
            getNewVersion(false);
        }

        /**
         * 提交手机信息
         */
        public void submitMobileInfo() {
            // Builds the run log from the package, version, channel, device id and the stored
            // usage count.
            MobileInfo1 mobileInfo1 = new MobileInfo1();
            mobileInfo1.setF_Package(PackageUtil.getInstance().getPackageName());
            mobileInfo1.setF_VersionCode(PackageUtil.getInstance().getVersionCode());
            mobileInfo1.setF_Channel(PackageUtil.getInstance().getChannel());
            mobileInfo1.setF_Mac(PackageUtil.getInstance().getDeviceId(BaseApplication.appContext));
            mobileInfo1.setF_Times(PreferenceConfig.getKeyValue("number_of_use",Integer.class));

            // The user id is added only for a logged-in user; otherwise the field is left unset in
            // the JSON.
            if (BaseApplication.appContext.isLogin())
                mobileInfo1.setF_UserId(BaseApplication.appContext.mUser.getUser_id());

            String infoJson = new Gson().toJson(mobileInfo1);
            // The call goes through the same business singleton that getInstanceBuss returns. It
            // sends the first argument "1" with the encrypted JSON. success is empty and no view
            // is touched, so this works with no screen attached.
            RetrofitHelper_Buss.getInstance()
                    .RunLog_Code("1",AESEncrypUtil.Encrypt(infoJson,"AES_KEY_16_BYTES"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void success(BaseModel<Object> model) {

                        }
                    });
        }


        /**
         * 获取首页广告信息
         */
        public void getIndexAdvert() {
            // The ad request is sent as plain Gson JSON, unlike the encrypted run log.
            AdRequestModel adRequestModel = new AdRequestModel();
            adRequestModel.setAdPlace(0);

            // The user id comes from the use_of_login preference and is passed as stored.
            String userId = PreferenceConfig.getKeyValue("use_of_login",String.class);
            adRequestModel.setUserID(userId);
            adRequestModel.setAppPackage(PackageUtil.getInstance().getPackageName());
            adRequestModel.setVersionCode(PackageUtil.getInstance().getVersionCode());
            adRequestModel.setmCode(Gather.getMCode(BaseApplication.appContext));

            getInstanceBuss().GetAppAD(new Gson().toJson(adRequestModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<AdvertControlModel>>() {
                        @Override
                        public void success(BaseModel<AdvertControlModel> model) {
                            // On success with null data, nothing is saved or cleared, so a
                            // previously saved ad config stays in place; only failure clears it.
                            if (model.getData() != null)
                                model.getData().saveObject();
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            new AdvertControlModel().clearObject();
                        }
                    });
        }

    }

    interface TabView extends BaseContract.BaseView {

        // 显示列表
        void showData(List<ConfigModel> configModels);

        // 后台下载字体
        void downLoadTypeFace(List<ConfigModel> configModels);

    }

}
