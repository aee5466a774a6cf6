/*
 * Presenter that loads the user profile from baseInfo and submits profile edits. Both results go
 * through showUserInfo, so the view refreshes from whatever the server returns. Reads use the
 * service from the inherited getInstance(), while edits use RetrofitHelper_Img.getInstance(). Both
 * requests show a loading message on subscribe, hide it on completion and toast the exception
 * message on failure.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public interface UsersContract {
    class UsersPresentImpl extends BaseContract.BasePresenter<UsersView> {

        @Override
        public void initializeData(Bundle data) {
            super.initializeData(data);
        }

        /**
         * A null payload counts as failure and shows a fixed toast. The view check comes first, so
         * nothing is sent to a null view.
         */
        public void getUserInfo(){
            getInstance().baseInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        // Showing loading here pairs with hideLoading in onComplete, so the
                        // indicator covers the request from subscription to completion.
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(view!=null){
                                view.showLoading("获取用户资料中。。");
                            }
                        }

                        @Override
                        public void success(BaseModel<UserInfoModel> userInfoModelBaseModel) {
                            if(view==null){
                                return;
                            }
                            if(userInfoModelBaseModel.getData()!=null){
                                view.showUserInfo(userInfoModelBaseModel.getData());
                            }
                            else {
                                view.showToast("个人信息获取失败！");
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if(view!=null){
                                view.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            if(view!=null){
                                view.hideLoading();
                            }
                        }
                    });
        }

        /**
         * model must be non-null, because its mobile, qq and wx values are read while the request
         * is built. They are sent again unchanged, together with the new nickName and intro, and
         * null is passed as the first argument.
         */
        public void editBaseInfo(UserInfoModel model,String nickName,String intro){
            // Calls RetrofitHelper_Img.getInstance() directly instead of the inherited
            // getInstance() used by getUserInfo.
            RetrofitHelper_Img.getInstance().editBaseInfo(null,model.getMobile(),model.getQq(),model.getWx(),nickName,intro)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<UserInfoModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(view!=null){
                                view.showLoading("正在提交用户资料");
                            }
                        }

                        // Unlike getUserInfo, a null payload here is ignored without a toast. A
                        // non-null one replaces the displayed profile through showUserInfo.
                        @Override
                        public void success(BaseModel<UserInfoModel> userInfoModelBaseModel) {
                            if(userInfoModelBaseModel.getData()!=null){
                                if(view!=null){
                                    view.showUserInfo(userInfoModelBaseModel.getData());
                                }
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            super.onFailed(e);
                            if(view!=null){
                                view.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {
                            if(view!=null){
                                view.hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Adds only showUserInfo to BaseView, and both the load path and the edit path use it.
     */
    interface UsersView extends BaseContract.BaseView{
        void showUserInfo(UserInfoModel model);
    }
}
