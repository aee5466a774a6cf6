/*
 * Loads the detail of one signature product, chosen by type, series and font ids, through the
 * non-business service and hands it to the goods view. Loading appears when the request is
 * subscribed and is hidden on completion. A null data payload produces a toast instead of a
 * showGoods call, and a failure shows the exception message.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述 商品查询的逻辑
 */
public interface GoodsContract {
    class GoodsPresentImpl extends BaseContract.BasePresenter<GoodsView> {
        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 获取商品详情
         * @param signType 签名类型
         * @param seriesId 系列id
         * @param fontId 字体id
         */
        public void getGoods(String signType,String seriesId,String fontId){
            // The three ids are passed through unchanged and in order; nothing here checks them
            // for null or empty values.
            getInstance().signInfo(signType,seriesId,fontId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<SignDetailModel>>() {
                        @Override
                        public void success(BaseModel<SignDetailModel> model) {
                            // This single check covers both branches below, so a detached screen
                            // gets neither the goods nor the empty-data toast.
                            if (view == null)
                                return;

                            if (model.getData() != null)
                                view.showGoods(model.getData());
                            else
                                view.showToast("商品信息为空");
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

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Like the feedback presenter, this shows loading at subscription time
                            // and does not keep the Disposable.
                            if (view != null)
                                view.showLoading("正在查询商品详情");
                        }
                    });
        }
    }

    interface GoodsView extends BaseContract.BaseView{
        // 显示商品详情
        void showGoods(SignDetailModel signDetailModel);
    }
}
