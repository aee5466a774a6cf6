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
         * @param account 账户
         * @param pwd 输入的密码
         * @param pwdRep 确认的密码
         * @param md5Code MD5验证码
         * @param securityCode 验证码
         * @param inviteCode 邀请人的用户名
         */
        public void userRegister(String account,String pwd,String pwdRep,String md5Code,String securityCode,String inviteCode){
            // One call both registers and logs in, and the device id is sent along with the form
            // fields.
            getInstance().userRegister(account, pwd, pwdRep, md5Code, securityCode, inviteCode, PackageUtil.getInstance().getDeviceId(BaseApplication.appContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                        @Override
                        public void success(BaseModel<UserModel> model) {

                            if (model.getData() != null) {
                                // The login is saved before the view is told, so loginSuccess can
                                // read the saved user. It is saved even if the view has been
                                // detached.
                                BaseApplication.appContext.saveLogin(model.getData());

                                if (view != null)
                                    view.loginSuccess();

                            } else {
                                // A success with null data is treated as a login error, and
                                // nothing is saved.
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

                        // There is no onSubscribe override, so showing the loading dialog is left
                        // to the caller; only hiding it happens here.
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
