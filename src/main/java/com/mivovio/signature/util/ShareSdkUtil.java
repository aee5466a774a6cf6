/*
 * Wraps ShareSDK and the WeChat open SDK. It offers a bottom sheet that shares a ShareModel as a
 * web page to WeChat friends or Moments, the share call itself with toast feedback, and a jump
 * into a WeChat mini program. Sharing first checks that the WeChat client is installed, and the
 * listener posts its toasts through a main-thread handler. toSmallProgram creates its own API
 * object on each call and registers the app id before sending.
 */
package com.mivovio.signature.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class ShareSdkUtil {

    /**
     * Share results may arrive off the main thread; the toasts are posted to it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Share sheet: WeChat friends or Moments, sharing the model as a web page link like
     * ShareActivity does.
     */
    public static void alertShareLayout(Activity activity, ShareModel model) {
        // The sheet is dismissed before sharing, so it is already gone when the share screen comes
        // up.
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // Inflated with a null parent because setContentView puts the view into the dialog's own
        // container.
        View v = LayoutInflater.from(activity).inflate(R.layout.new_dialog_share, null);
        dialog.setContentView(v);
        v.findViewById(R.id.tv_share_wechat).setOnClickListener(view -> {
            dialog.dismiss();
            share(activity, Wechat.NAME, model);
        });
        v.findViewById(R.id.tv_share_moments).setOnClickListener(view -> {
            dialog.dismiss();
            share(activity, WechatMoments.NAME, model);
        });
        v.findViewById(R.id.tv_share_cancel).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private static void share(Activity activity, String platformName, ShareModel model) {
        // Text, title, link and image all come from the model. SHARE_WEBPAGE makes the url the
        // target of the shared link.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(model.getDescription());
        sp.setTitle(model.getTitle());
        sp.setUrl(model.getUrl());
        sp.setImageUrl(model.getIcon());
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform plat = ShareSDK.getPlatform(platformName);
        // Without an installed client, a toast naming the missing app is shown and nothing is
        // sent.
        if (!plat.isClientValid()) {
            ToastUtil.showToastShort(activity.getString(R.string.not_install_app, "手机微信"));
            return;
        }
        // The listener is set before share so the result of this call reaches it. Each callback
        // moves its toast to the main thread.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                handler.post(() -> ToastUtil.showToastLong("分享成功"));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                handler.post(() -> ToastUtil.showToastLong("分享失败"));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                handler.post(() -> ToastUtil.showToastLong("分享取消"));
            }
        });
        plat.share(sp);
    }

    /**
     * Opens the released WeChat mini program whose original id is id, at path ("" for its home
     * page).
     */
    public static void toSmallProgram(Context context, String id, String path) {
        // Created with a null app id; the id is supplied by registerApp below.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The app id must be registered before sendReq.
        api.registerApp(Constant.WechatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // userName takes the mini program's original id.
        req.userName = id;
        req.path = path;
        // Targets the released build of the mini program rather than a test or preview one.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
