/*
 * Presenter for the feedback screen. It rejects empty text, turns each chosen image path into a
 * multipart part, and uploads the text with those parts through the image Retrofit helper. The
 * view sees showLoading on subscribe, adviceSuccess on success, a toast on failure and hideLoading
 * on completion, each guarded against a detached view.
 */
package com.mivovio.thllibrary.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper_Img;
import com.mivovio.thllibrary.mvp.base.vp.BaseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述 意见反馈页面
 */
public interface AdviceContract {

    class AdvicePresentImpl extends BaseContract.BasePresenter<AdviceView>{

        @Override
        public void initializeData(Bundle savedInstanceState) {
            super.initializeData(savedInstanceState);
        }

        /**
         * 提交意见
         * @param editText 文本
         * @param picPaths 图片地址
         */
        public void submitAdvice(EditText editText,List<String> picPaths) {

            // Only emptiness is checked; TextUtils.isEmpty returns false for whitespace, so text
            // such as "   " passes and is sent.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                if (view != null)
                    view.showToast("请先输入意见内容。。");
                return;
            }

            List<MultipartBody.Part> parts = new ArrayList<>();

            // picPaths must be non-null. An empty list sends the text with no image parts.
            int size = picPaths.size();
            // Parts take the list position as their index, so paths [a.jpg, b.png] become fields
            // img[0] and img[1] in that order.
            for (int i = 0; i < size; i++) {
                parts.add(newPart(picPaths.get(i),i));
            }

            RetrofitHelper_Img.getInstance().advice(editText.getText().toString(), parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(new BaseObserver<BaseModel<Object>>() {
                        @Override
                        public void success(BaseModel<Object> model) {
                            if (view != null)
                                view.adviceSuccess();
                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Loading appears as soon as the request is subscribed, before any
                            // bytes are sent; the Disposable argument is not stored here.
                            if (view != null)
                                view.showLoading("正在提交建议。。");
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            super.onFailed(throwable);
                            // The toast shows the exception message as it is, which can be null
                            // for some throwables.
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

        // 封装图片表单部件
        protected MultipartBody.Part newPart(String filePath,int index) {
            // Each part carries the multipart/form-data type rather than an image type.
            MediaType mediaType = MediaType.parse("multipart/form-data");
            // OkHttp reads a File body only when the request is written, so an unreadable or
            // missing path fails during the upload, not here.
            RequestBody requestBody = RequestBody.create(mediaType, new File(filePath));
            // The server receives the base name as the file name; for example,
            // "/sdcard/x/photo.jpg" becomes "photo.jpg".
            return MultipartBody.Part.createFormData("img["+index+"]", new File(filePath).getName(), requestBody);
        }
    }

    // view
    interface AdviceView extends BaseContract.BaseView{

        // 提交建议成功
        void adviceSuccess();
    }

}
