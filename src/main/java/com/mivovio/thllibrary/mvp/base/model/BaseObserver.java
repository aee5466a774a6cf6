/*
 * Routes responses to success or onFailed so callers need not inspect BaseModel themselves.
 * Non-BaseModel values are reported as a type error, and onError also runs onComplete.
 */
package com.mivovio.thllibrary.mvp.base.model;

import com.mivovio.thllibrary.bean.base.BaseModel;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 功能描述: 避免写各种retrofit监听,统一单独处理
 */
public  abstract  class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(@NonNull T t) {
        if(t instanceof BaseModel){
            BaseModel baseModel=(BaseModel)t;
            if(baseModel.isSuccess()){
                success(t);
            }else if(baseModel.getCode()!=9000){
                onFailed(new Throwable(baseModel.getMsg()));
            }
        }else {
            onFailed(new Throwable("类型错误"));
        }
    }

    /**
     * 接口返回成功数据
     * @param t      数据实体
     */
    public abstract void success(T t);


    /**
     * 接口返回错误数据
     * @param e         错误原因
     */
    public void onFailed(Throwable e) {
        e.printStackTrace();
    }
    @Override
    public void onError(Throwable e) {
        onFailed(e);
        // onComplete is called after onFailed here, so a subclass's completion logic also runs
        // when the stream ends with an error.
        onComplete();
    }

    @Override
    public void onComplete() {

    }
}
