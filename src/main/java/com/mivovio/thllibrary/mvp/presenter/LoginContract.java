/*
 * Sends a login or registration to the non-business service, adding the device id after the
 * caller's six arguments. When user data comes back, the login is saved globally through
 * BaseApplication before the view is told. That saved state is therefore in place even if the
 * screen has detached. Null data and failures become toasts, and completion hides the loading box;
 * this presenter never shows it itself.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;
import com.mivovio.thllibrary.utils.PackageUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述 注册登录页面
 */
public interface LoginContract {

    // 登录实现类
    class LoginPresentImpl extends BaseContract.BasePresenter<LoginView> {

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 登录或注册
         * @param code 登录方式【mobile、wx、qq】
         * @param account 账号
         * @param avatar 头像
         * @param nickname 昵称
         * @param mobile 手机号
         * @param deviceType 类型
         */
        public void userRegister(String code,String account,String avatar,String nickname,String mobile,String deviceType){
            // code selects the login method (mobile, wx or qq, per its doc). All arguments pass
            // through unchanged, and the device id from PackageUtil comes last.
            getInstance().userRegister(code, account, avatar, nickname, mobile, deviceType, PackageUtil.getInstance().getDeviceId(BaseApplication.appContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                        @Override
                        public void success(BaseModel<UserModel> model) {

                            if (model.getData() != null) {
                                // This runs whether or not a view is attached and before
                                // loginSuccess, so the handler already sees a logged-in state.
                                // HomeContract.submitMobileInfo reads that same isLogin state to
                                // add the user id.
                                BaseApplication.appContext.saveLogin(model.getData());

                                if (view != null)
                                    view.loginSuccess();

                            } else {
                                // A successful reply with null data is reported as a login error
                                // instead of being treated as a login.
                                if (view != null)
                                    view.showToast("登录异常！");
                            }
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            if (view != null)
                                view.showToast(throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            if (view != null)
                                view.hideLoading();
                        }
                    });
        }

    }

    interface LoginView extends BaseContract.BaseView {
        // 登录成功
        void loginSuccess();
    }
}
