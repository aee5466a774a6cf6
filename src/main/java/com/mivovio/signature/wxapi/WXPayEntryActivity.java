package com.mivovio.signature.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Where the WeChat SDK hands back a payment result: posts the ObjectEvents AlipayHelper posts for
 * the same outcomes, then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constant.WechatAppId).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Paid posts 10 then 111; cancelled by the user 112; any other error 110.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ObjectEvent(10));
            EventBus.getDefault().post(new ObjectEvent(111));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            EventBus.getDefault().post(new ObjectEvent(112));
        } else {
            EventBus.getDefault().post(new ObjectEvent(110));
        }
    }
}
