/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves. No WeChat or
 * QQ client is reached: the client counts as present, authorize() completes on the listener with a
 * local account of this device for the platform (userID from the platform name and ANDROID_ID), and
 * share(..) completes on the listener. Listener calls come on the main thread after the call returns.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Only the client's own sign-in screen exists here, so the setting has no effect. */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        Context context = MobSDK.getContext();
        String deviceId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userID = name + "_" + (deviceId == null ? "device" : deviceId);
        db.set(userID, name + "用户", "");
        HashMap<String, Object> data = new HashMap<>();
        data.put("userID", userID);
        data.put("nickname", name + "用户");
        data.put("icon", "");
        complete(ACTION_AUTHORIZING, data);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>());
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null, null);
    }

    private void complete(int action, HashMap<String, Object> data) {
        PlatformActionListener target = listener;
        if (target != null) {
            mainHandler.post(() -> target.onComplete(this, action, data));
        }
    }

    /** What a share carries. */
    public static class ShareParams {
        private String text;
        private String title;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
