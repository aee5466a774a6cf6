/*
 * Presenter for a home screen that makes three separate requests: home data, banners by type and
 * sign entries by type. Each result goes to its own HomeView method. Requests run on an IO thread
 * and report on the main thread. None of them shows or hides loading. A null result is dropped
 * without telling the view, and so is an empty one for the two list requests.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.BannerModel;
import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.SignModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface TabsContract {
    class HomePresentImpl extends BaseContract.BasePresenter<HomeView> {

        @Override
        public void initializeData(Bundle data) {
            super.initializeData(data);
        }


        /**
         * Passes the whole HomeData object to showHomeData when the payload is non-null. There is
         * no empty check here, unlike the list requests, since the payload is a single object.
         */
        public void getHomeData() {
            getInstance().home()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<HomeData>>() {
                        @Override
                        public void success(BaseModel<HomeData> model) {
                            if(model.getData()!=null)
                                if(view!=null){
                                    view.showHomeData(model.getData());
                                }
                        }
                    });
        }

        /**
         * Forwards the banner list for the given type only when it holds at least one item. A null
         * list or one of size 0 is ignored, which leaves whatever the view last displayed.
         */
        public void getBannerData(String type) {
            getInstance().getBanner(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<BannerModel>>>() {
                        @Override
                        public void success(BaseModel<List<BannerModel>> model) {
                            if (model.getData() != null&&model.getData().size()>0)
                                if (view != null) {
                                    view.showData(model.getData());
                                }
                        }
                    });

        }
        /**
         * Requests sign entries through getFont with the same non-empty rule as getBannerData. It
         * is the only request here that overrides onFailed to show the error message as a toast.
         */
        public void getSignData(String type){
            getInstance().getFont(type).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<SignModel>>>() {
                        @Override
                        public void success(BaseModel<List<SignModel>> model) {
                            if(model.getData()!=null&&model.getData().size()>0){
                                if(view!=null){
                                    view.showSignData(model.getData());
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
                    });
        }

    }

    interface HomeView extends BaseContract.BaseView {
        void showHomeData(HomeData data);
        void showData(List<BannerModel> data);
        void showSignData(List<SignModel> data);
    }
}
