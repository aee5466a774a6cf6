/*
 * Shows a customer-service web page in a WebView and builds its URL from the remote config in
 * AdvertConfig.freeTimeModel plus the current user, device and app. The device id and, when logged
 * out, a timestamp user id are persisted, so the same visitor keeps the same ids each time the
 * page opens. The public static upload callback and image URI are not assigned in this class.
 * onActivityResult reads them to hand picked files back to the page, or null when nothing was
 * picked.
 */
package com.mivovio.signature.servertool;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivovio.signature.AppDelegate;
import com.mivovio.signature.BuildConfig;
import com.mivovio.signature.R;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import java.util.UUID;

public class ServerH5Activity extends AppCompatActivity {
    /**
     * Public static defaults; initView overwrites them from freeTimeModel on every create, so they
     * hold the last loaded config.
     */
    public static int customId = 124;
    public static String customNickname = "",customAvatar="";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    private void initView() {
        // freeTimeModel is read here without a null check, so this screen may only be started once
        // that config exists.
        customId = AdvertConfig.freeTimeModel.getCustom_id();
        customNickname = AdvertConfig.freeTimeModel.getCustom_nickname();
        customAvatar = AdvertConfig.freeTimeModel.getCustom_avatar();
        //设置状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ImageView ivSErverBreak = findViewById(R.id.ivSErverBreak);
        mWebView = findViewById(R.id.wvAgreement);
        ivSErverBreak.setOnClickListener(v -> finish());
        WebViewTool webViewTool = new WebViewTool();
        webViewTool.setProgressBar(findViewById(R.id.pbNumber)).setUrl(getContactUrl(), mWebView, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    /**
     * user_id starts as the account id or "0". When not logged in it is replaced by the stored
     * timestamp id. Nickname and avatar keep their guest defaults unless the user has non-empty
     * values.
     */
    private String getContactUrl() {
        String user_id = "0";
        String nickname = "游客";
        String avatar = "https://static.example/chat/imgs/ic_yonghu.png";
        UserModel mUser = AppDelegate.appContext.mUser;
        if (mUser != null)
            user_id = mUser.getUser_id();
        // A random UUID is generated on first use and saved in default preferences. Later calls
        // reuse it, so the id stays the same until app data is cleared.
        String device_id = PreferenceManager.getDefaultSharedPreferences(this).getString("my_device_id", null);
        if (TextUtils.isEmpty(device_id)) {
            device_id = UUID.randomUUID().toString();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("my_device_id", device_id).apply();
        }
        // Logged-out visitors get the current time in milliseconds as id. It is saved on first use
        // and read back on later calls, so writing it again does not change it.
        if (!AppDelegate.appContext.isLogin()) {
            String newUserId = PreferenceConfig.getKeyValue("newUserId", String.class);
            if (TextUtils.isEmpty(newUserId)) {
                newUserId = System.currentTimeMillis() + "";
            }
            PreferenceConfig.setKeyValue("newUserId", newUserId);
            user_id = newUserId;
        }
        if (mUser != null) {
            if (!TextUtils.isEmpty(mUser.getAvatar())) {
                avatar = mUser.getAvatar();
            }
            if (!TextUtils.isEmpty(mUser.getNickname())) {
                nickname = mUser.getNickname();
            }
        }
        String url = AdvertConfig.freeTimeModel.getCustom_url();
        String app_name = getString(R.string.app_name);
        // Names and addresses are encoded, so that an & or = in them cannot split a parameter.
        url = url + "?user_id="
                + user_id + "&device_id="
                + device_id + "&avatar="
                + Uri.encode(avatar) + "&nickname="
                + Uri.encode(nickname) + "&package_name="
                + BuildConfig.APPLICATION_ID + "&custom_id="
                + customId + "&custom_nickname= "
                + Uri.encode(customNickname) + "&custom_avatar="
                + Uri.encode(customAvatar) + "&app_name="
                + Uri.encode(app_name) + "&app_version="
                + BuildConfig.VERSION_NAME +"&custom_img="
                + Uri.encode(AdvertConfig.freeTimeModel.getCustom_img()) +
                "&android_req_permission=1";
        return url;
    }


    /**
     * Pending WebView file-chooser callback; while it is null, onActivityResult returns without
     * doing anything.
     */
    public static ValueCallback<Uri[]> mUploadCallbackAboveL;
    public static Uri imageUri;


    /**
     * Only request code 1 with RESULT_OK produces files, which UrlList builds from the result
     * intent and imageUri. Any other outcome delivers null, which a WebView file chooser treats as
     * a cancelled choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUploadCallbackAboveL == null) {
            return;
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri[] results = new UrlList().getList(data, imageUri);
            mUploadCallbackAboveL.onReceiveValue(results);
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
    }
    private int getLayoutId() {
        return R.layout.activity_service_h5;
    }

}
