/*
 * Lets the user pick Alipay or WeChat on a bottom sheet, asks the server for payment parameters,
 * and passes them to the chosen payment SDK. Each showPayDialog overload builds the same sheet and
 * on confirm calls its own toPay. A new sign order goes to payOrder with ids gathered from
 * SignDetailModel, and an existing order goes to repayOrder by id. Both observers show and hide a
 * loading view on a BaseAppActivity host. On success they hand the Alipay link to AlipayHelper or
 * the WeChat fields to a PayReq.
 */
package com.mivovio.signature.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.ToPayModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.bean.sign.Font;
import com.mivovio.thllibrary.bean.sign.Option;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

public class PayDialogManager {

    /**
     * Pay-type codes sent to the server and compared in onNext; ALI is also the field's starting
     * value.
     */
    public final String WEIXIN = "wx";
    public final String ALI = "ali";

    /**
     * Holds the last choice made on a sheet; the network calls read their own pay_type parameter
     * instead.
     */
    private String pay_type = ALI;

    private Dialog mDialog;
    private Activity mCtx;

    public PayDialogManager(Activity ctx){
        mCtx = ctx;
    }

    /**
     * Existing-order sheet: the price is formatted into an HTML string resource, and confirm
     * re-pays the order by its id.
     */
    public void showPayDialog(OrderModel model){
        mDialog = new BottomSheetDialog(mCtx);
        View v = LayoutInflater.from(mCtx).inflate(R.layout.view_pay,null);
        mDialog.setContentView(v);
        RadioGroup rg_pay_type = v.findViewById(R.id.rg_pay_type);
        TextView tv_show_price = v.findViewById(R.id.tv_show_price);

        tv_show_price.setText(Html.fromHtml(mCtx.getString(R.string.price_of_order,model.getShow_price())));

        v.findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            // Any checked button other than the Alipay one, or none at all (id -1), selects
            // WeChat.
            if (rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_ali){
                pay_type = ALI;
            }else {
                pay_type = WEIXIN;
            }
            toPay(model.getOrder_id(),pay_type);
            // The sheet closes as soon as the request starts, not when it finishes.
            mDialog.dismiss();
        });

        mDialog.show();
    }


    /**
     * Same sheet for a new sign order. signName, orderNote and contact are passed through to
     * payOrder unchanged.
     */
    public void showPayDialog(SignDetailModel model,String signName,String orderNote,String contact){
        mDialog = new BottomSheetDialog(mCtx);
        View v = LayoutInflater.from(mCtx).inflate(R.layout.view_pay,null);
        mDialog.setContentView(v);
        RadioGroup rg_pay_type = v.findViewById(R.id.rg_pay_type);
        TextView tv_show_price = v.findViewById(R.id.tv_show_price);

        tv_show_price.setText(Html.fromHtml(mCtx.getString(R.string.price_of_order,model.getShow_price())));

        v.findViewById(R.id.bt_confirm).setOnClickListener(view -> {
            if (rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_ali){
                pay_type = ALI;
            }else {
                pay_type = WEIXIN;
            }
            toPay(model, orderNote, signName, contact, pay_type);
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * Builds the new-order request. Fonts and options become comma-joined id lists with a trailing
     * comma; for example, fonts 3 and 7 give "3,7,".
     */
    public void toPay(SignDetailModel model, String orderNote, String signName, String contact, String pay_type){
        StringBuffer fontId = new StringBuffer();
        // getFont must return a list here, while both option lists are null-checked.
        Iterator<Font> iterator = model.getFont().iterator();
        while (iterator.hasNext()){
            Font font = iterator.next();
            fontId.append(font.font_id+",");
        }
        StringBuffer optionId = new StringBuffer();
        if (model.getOption() != null){
            Iterator<Option> iterator1 = model.getOption().iterator();
            while (iterator1.hasNext()){
                Option option = iterator1.next();
                optionId.append(option.option_id+",");
            }
        }
        String requireOptionId = "";
        // Only one required option id is sent: the last checked option wins, and an empty string
        // is sent when none is checked.
        if (model.getRequire_options() != null){
            Iterator<Option> iterator1 = model.getRequire_options().iterator();
            while (iterator1.hasNext()){
                Option option = iterator1.next();
                if (option.checkStatus)
                    requireOptionId = option.option_id;
            }
        }

        // The request runs on the io scheduler and the observer on the main thread, where the SDK
        // calls below are made.
        RetrofitHelper.getInstance().payOrder(model.getSign_type()
                ,model.getSeries().series_id,fontId.toString(),optionId.toString()
                ,signName,orderNote,requireOptionId,contact,pay_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseModel<ToPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading view is shown only for a BaseAppActivity host; onError and
                        // onComplete hide it, and onNext leaves it alone.
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).showLoading("");
                    }

                    @Override
                    public void onNext(BaseModel<ToPayModel> baseModel) {
                        if (baseModel.isSuccess()){
                            // The pay_type parameter decides here, not the field.
                            if (TextUtils.equals(ALI,pay_type))
                                doPay_Ali(baseModel.getData().getLink());
                            else
                                doPay_weixin(baseModel.getData());
                        }else{
                            // A failed response shows the server's message, while a network or
                            // parsing failure reaches onError and shows a fixed text.
                            ToastUtil.showToastLong(baseModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastLong("支付失败");
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).hideLoading();
                    }
                });
    }

    /**
     * Re-pays an existing order by id with the given pay type; the observer behaves like the
     * new-order one.
     */
    public void toPay(String order_id,String pay_type){
        RetrofitHelper.getInstance().repayOrder(order_id,pay_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ToPayModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).showLoading("");
                    }
                    @Override
                    public void onNext(BaseModel<ToPayModel> baseModel) {
                        if (baseModel.isSuccess()){
                            if (pay_type.equals(ALI)){
                                doPay_Ali(baseModel.getData().getLink());
                            }else{
                                doPay_weixin(baseModel.getData());
                            }
                        }else{
                            ToastUtil.showToastLong(baseModel.getMsg());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToastLong("支付失败");
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).hideLoading();
                    }
                    @Override
                    public void onComplete() {
                        if(mCtx instanceof BaseAppActivity) ((BaseAppActivity) mCtx).hideLoading();
                    }
                });
    }

    /**
     * The link from the server response is used as the Alipay order string.
     */
    private void doPay_Ali(String payInfo){
        new AlipayHelper().startAlipay(mCtx, payInfo);
    }

    private void doPay_weixin(ToPayModel model){
        // The API is created without an app id, then registered with the configured WeChat app id
        // before the request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mCtx, null);
        msgApi.registerApp(Constant.WechatAppId);

        // Every request field is copied from the server response; nothing is computed on the
        // device.
        PayReq request = new PayReq();
        request.appId = model.getAppid();
        request.partnerId = model.getPartnerid();
        request.prepayId= model.getPrepayid();
        request.packageValue = model.getPackagestr();
        request.nonceStr= model.getNoncestr();
        request.timeStamp= model.getTimestamp();
        request.sign= model.getSign();
        msgApi.sendReq(request);
    }
}
