/*
 * Pairs a presenter that runs order requests with the view interface it reports to. Each public
 * presenter method asks the service from getInstance() for one order call, runs it on an RxJava IO
 * thread and handles the result on the Android main thread. A BaseObserver subclass passes data,
 * error messages and loading state to the inherited view field. Most callbacks check view for null
 * first, because it can be null when a response arrives. Cancelling an order reports through
 * EventBus instead of the view.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;

import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.OrderDetailModel;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.OrderResultModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public interface OrderContract {
    /**
     * Has no fields of its own. Each request method starts a separate subscription whose observer
     * writes only to the inherited view.
     */
    class OrderPresentImpl extends BaseContract.BasePresenter<OrderView> {

        @Override
        public void initializeData(Bundle data) {
            super.initializeData(data);
        }

        /**
         * Fetches the order list filtered by orderStatus. model.getData() goes to showOrders
         * without a null check, so a null list reaches the view as null. No loading is shown here,
         * but onComplete still hides any loading indicator the view is showing.
         */
        public void getOrders(int orderStatus){
            // subscribeOn runs the request on an IO thread. observeOn moves every callback to the
            // main thread so the view can be touched, and unsubscribeOn keeps disposal off the
            // main thread.
            getInstance().getOrderList(orderStatus).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<List<OrderModel>>>() {
                        @Override
                        public void success(BaseModel<List<OrderModel>> model) {
                            if(view!=null){
                                view.showOrders(model.getData());
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            // super.onFailed runs first so BaseObserver's own failure handling
                            // still happens, and then the exception message is shown as a toast.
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
         * Deletes the order through orderDel and ignores the response body. Success is posted as
         * an ObjectEvent carrying 10 on the default EventBus, so any subscriber to that event can
         * react, and this view gets no data.
         */
        public void cancelOrder(String orderId){
            getInstance().orderDel(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        // Shows the loading message as soon as the subscription starts, before the
                        // network call returns.
                        @Override
                        public void onSubscribe(Disposable d) {
                            if(view!=null){
                                view.showLoading("正在取消订单");
                            }
                        }

                        @Override
                        public void success(BaseModel<Object> objectBaseModel) {
                            EventBus.getDefault().post(new ObjectEvent(10));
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
         * Loads one order's detail. A response whose data is null is reported with a fixed toast
         * instead of calling showOrderDetail.
         */
        public void getOrderInfo(String orderId){
            getInstance().getOrderInfo(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<OrderResultModel>>() {

                        // Passing null asks for the loading indicator without a message text.
                        @Override
                        public void onSubscribe(Disposable d) {
                            view.showLoading(null);
                        }

                        @Override
                        public void success(final BaseModel<OrderResultModel> model) {
                            if (view == null) {
                                return;
                            }

                            if (model.getData() != null
                            ) {
                                // getData() is typed OrderResultModel here, so the compiler picks
                                // the OrderResultModel overload of showOrderDetail.
                                view.showOrderDetail(model.getData());
                            }
                            else {
                                view.showToast("订单信息获取失败！");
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
         * Same flow as getOrderInfo, but it calls repayOrderInfo, whose data is an
         * OrderDetailModel, so the view gets it through the other showOrderDetail overload.
         */
        public void getRepayOrderInfo(String orderId){
            getInstance().repayOrderInfo(orderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<OrderDetailModel>>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            view.showLoading(null);
                        }

                        @Override
                        public void success(final BaseModel<OrderDetailModel> model) {
                            if (view == null) {
                                return;
                            }

                            if (model.getData() != null
                            ) {
                                view.showOrderDetail(model.getData());
                            }
                            else {
                                view.showToast("订单信息获取失败！");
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
     * showLoading, hideLoading and showToast come from BaseView. The two showOrderDetail overloads
     * differ only by model type, one for each detail request.
     */
    interface OrderView extends BaseContract.BaseView{
        void showOrders(List<OrderModel> data);
        void showOrderDetail(OrderResultModel data);
        void showOrderDetail(OrderDetailModel data);
    }
}
