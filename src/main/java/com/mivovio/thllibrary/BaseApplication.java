/*
 * Keeps the logged-in user in memory and in PreferenceConfig as Gson JSON. onCreate restores it
 * from the stored string, saveLogin writes both copies, and setUserLogout clears both. isLogin
 * checks only the in-memory field, so it reflects whatever onCreate or the last save or logout
 * left.
 */
package com.mivovio.thllibrary;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.PreferenceConfig;

import org.litepal.LitePal;

/**
 * 功能描述: 基础Application, 保存登录用户
 */
public class BaseApplication extends Application {

    /**
     * Set in onCreate, so static access is valid only after the Application has been created.
     */
    public static BaseApplication appContext;

    // 当前登录用户, 未登录为 null
    public UserModel mUser;

    private static final String KEY_USER = "user_of_login";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        LitePal.initialize(this);
        // A missing or empty string leaves mUser null, which means logged out.
        String json = PreferenceConfig.getKeyValue(KEY_USER, String.class);
        if (!TextUtils.isEmpty(json)) {
            mUser = new Gson().fromJson(json, UserModel.class);
        }
    }

    public boolean isLogin() {
        return mUser != null;
    }

    // 保存登录用户, 用户id另存于 "use_of_login"
    public void saveLogin(UserModel user) {
        mUser = user;
        PreferenceConfig.setKeyValue(KEY_USER, new Gson().toJson(user));
        PreferenceConfig.setKeyValue("use_of_login", user.getUser_id());
    }

    // 退出登录
    public void setUserLogout() {
        mUser = null;
        PreferenceConfig.setKeyValue(KEY_USER, null);
        PreferenceConfig.setKeyValue("use_of_login", null);
    }
}
