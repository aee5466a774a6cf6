/*
 * Presenter and view contract that load a list of HomeData.Banner items from getTabsList and hand
 * it to the view on the main thread.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.HomeData;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public interface TabHomeContract {
    class TabHomePresentImpl extends BaseContract.BasePresenter<TabHomeView> {

        @Override
        public void initializeData(Bundle data) {
            super.initializeData(data);
        }


        /**
         * Only a non-null list reaches showData. A null payload, or a missing view, drops the
         * result silently. Because onFailed is not overridden here, failures get only
         * BaseObserver's own handling.
         */
        public void getTabConfig() {
            getInstance().getTabsList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<HomeData.Banner>>>() {
                        @Override
                        public void success(BaseModel<List<HomeData.Banner>> model) {
                            if(view!=null&&model.getData()!=null){
                                view.showData(model.getData());
                            }
                        }
                    });
        }

    }

    interface TabHomeView extends BaseContract.BaseView {
        void showData(List<HomeData.Banner> data);
    }
}
