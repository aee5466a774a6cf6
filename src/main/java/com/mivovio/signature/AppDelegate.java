/*
 * Application entry point: on startup it keeps the application context in a static field and fills
 * library-wide static settings (debug flag, account ids, build identity, business host, app name).
 * It then starts the advert library last, after every field it might read has been set.
 */
package com.mivovio.signature;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.config.AppBuildConfig;

public class AppDelegate extends BaseApplication {
    private static Context instance;

    /**
     * Returns null until onCreate has run, so callers that run before the Application is created
     * get no context.
     */
    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = getApplicationContext();
        MultiDex.install(this);
        Constant.setDebug(BuildConfig.DEBUG);
        Constant.TENCENT_ADVERT_ID = "YOUR_TENCENT_ADVERT_ID";
        Constant.TencentAppId = "YOUR_TENCENT_APP_ID";
        Constant.WechatAppId = "YOUR_WECHAT_APP_ID";
        AppBuildConfig.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        PackageUtil.init(BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
        AdvertConfig.GENERAL_HOST_BUSS = Constant.GENERALHOST_BUSS;
        AdvertConfig.appName = getResources().getString(R.string.app_name);
        // Kept as the final step so the static AdvertConfig fields assigned above already hold
        // their values.
        AdvertConfig.initAdvert(this, "BookStore");
    }
}
