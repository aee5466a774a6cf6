/*
 * Lets the user share a web page described by a ShareModel to WeChat chats or WeChat Moments
 * through ShareSDK. initializeView loads the model and closes the screen at once when there is no
 * URL or the switch is not 1; otherwise it shows the model's icon. A tap picks the platform,
 * toShare fills ShareParams from the model, and shareToThirdPlat hands them to ShareSDK if the
 * client app is usable. The SDK callbacks only post a code to the static handler, which turns it
 * into a toast.
 */
package com.mivovio.signature.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.mvp.base.BaseAppActivity;
import com.mivovio.thllibrary.utils.ToastUtil;

import java.util.HashMap;

public class ShareActivity extends BaseAppActivity {
    @BindView(R.id.iv_pic_show)
    ImageView imageView;

    /**
     * Created without a Looper argument, so it is tied to the thread that loads this class, and
     * the toasts run there whichever thread ShareSDK calls back on.
     */
    private static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // These codes must match the ones sent in shareToThirdPlat, and any other code is
            // ignored.
            switch (msg.what) {
                case 4369://成功
                    ToastUtil.showToastLong("分享成功");
                    break;
                case 4370://失败
                    ToastUtil.showToastLong("分享失败");
                    break;
                case 4371://取消
                    ToastUtil.showToastLong("分享取消");
                    break;
            }
        }
    };
    ShareModel model;

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("推荐朋友", true);

        model = new ShareModel();
        model.getObject();
        // An empty or null URL, or any switch value other than 1, ends the screen before the icon
        // is loaded.
        if (TextUtils.isEmpty(model.getUrl()) || model.getIs_switch() != 1) {
            finish();
            return;
        }
        Glide.with(imageView).load(model.getIcon()).into(imageView);
    }

    @OnClick({R.id.ll_share_fri, R.id.ll_share_wx})
    public void onShare(View view) {
        // For example, tapping ll_share_wx passes 0 (WeChat chat), and the only other bound view,
        // ll_share_fri, passes 1 (Moments).
        toShare(view.getId() == R.id.ll_share_wx ? 0 : 1);
    }

    private void toShare(int target) {
        String platformName;
        Platform.ShareParams sp;
        // Both branches build the same empty params; only the platform name differs.
        if (target == 0) {
            sp = new Platform.ShareParams();
            platformName = Wechat.NAME;
        } else {
            sp = new Platform.ShareParams();
            platformName = WechatMoments.NAME;
        }
        sp.setText(model.getDescription());
        sp.setTitle(model.getTitle());
        sp.setUrl(model.getUrl());
        sp.setImageUrl(model.getIcon());
        // A webpage share sends a link card, so the URL, title, text and image URL set above
        // together make up what the recipient sees.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // The app name is used only in the not-installed toast.
        shareToThirdPlat("手机微信", platformName, sp);
    }

    public void shareToThirdPlat(final String appName, String platformName,
                                 Platform.ShareParams sp) {
        final Platform plat = ShareSDK.getPlatform(platformName);
        // If the client is not valid, nothing is shared and a toast is built from the
        // not_install_app string with appName.
        if (plat.isClientValid()) {
            plat.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    handler.sendEmptyMessage(4370);
                }

                @Override
                public void onComplete(Platform platform, int action,
                                       HashMap<String, Object> data) {
                    handler.sendEmptyMessage(4369);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    handler.sendEmptyMessage(4371);
                }
            });
            plat.share(sp);

        } else {
            ToastUtil.showToastShort(getString(R.string.not_install_app, appName));
        }
    }
}
