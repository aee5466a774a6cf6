/*
 * Robolectric tests of the My tab, FAQ, customer service, sharing, update checks, the HTML tab and
 * its JavaScript bridge, startup reporting, response handling and AES answers, and phone
 * validation. Activities are opened and found through AccountJobsTest's static helpers, and its
 * closeActivities tears them down after each test. Expected URLs are built from base, the address
 * of the local server that AppTestBase provides. Many checks wait with idleUntil for configs that
 * the home screen fetches at start, which is why reset clears AdvertConfig.freeTimeModel before
 * each test.
 */
package com.mivovio.signature;

import static com.mivovio.signature.AccountJobsTest.field;
import static com.mivovio.signature.AccountJobsTest.home;
import static com.mivovio.signature.AccountJobsTest.myTab;
import static com.mivovio.signature.AccountJobsTest.open;
import static com.mivovio.signature.AccountJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.servertool.ServerH5Activity;
import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.signature.ui.activity.ShareActivity;
import com.mivovio.signature.ui.activity.web.RemoteInvokeService;
import com.mivovio.signature.ui.activity.web.WebViewActivity;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.ConfigModel;
import com.mivovio.thllibrary.bean.ObjectEvent;
import com.mivovio.thllibrary.bean.ShareModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.bean.base.BaseModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.mvp.base.model.BaseObserver;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.mivovio.thllibrary.utils.AESEncrypUtil;
import com.mivovio.thllibrary.utils.MatcherUtil;
import com.mivovio.thllibrary.utils.PackageUtil;
import com.thl.thl_advertlibrary.config.AdvertConfig;
import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {
    /**
     * AES key shared with the local server; the last AES test decrypts the server's encrypted
     * answer with it.
     */
    private static final String KEY = "AES_KEY_16_BYTES";
    private String base;

    @Before
    public void reset() {
        // Built from the server's current port, so expected URLs match the ones the server puts in
        // its configs.
        base = "http://127.0.0.1:" + server.port();
        // freeTimeModel is static, so it is cleared to keep a value fetched in an earlier test
        // from satisfying this test's waits.
        AdvertConfig.freeTimeModel = null;
    }

    @After
    public void closeAll() {
        AccountJobsTest.closeActivities();
    }

    @Test
    public void myTabHeaderVersionShareAndRecordNumberFollowLoginAndConfigs() {
        HomeActivity home = home();
        // Clears the stored share config and freeTimeModel first, so the logged-out state is
        // checked without configs left over.
        new ShareModel().clearObject();
        AdvertConfig.freeTimeModel = null;
        View my = myTab(home);
        assertEquals("4.19.49", text(my, R.id.tv_version_name));
        assertEquals("", text(my, R.id.tv_user_name));
        for (int id : new int[]{R.id.ll_share_to, R.id.ll_login_out, R.id.tv_user_cancle, R.id.ll_ben_an}) {
            assertEquals(View.GONE, my.findViewById(id).getVisibility());
        }
        BaseApplication.appContext.saveLogin(new Gson().fromJson("{\"user_id\":\"1\",\"token\":\"" + SEED_TOKEN + "\",\"nickname\":\"测试用户\"}", UserModel.class));
        HomeActivity again = home();
        // A new home screen is opened after login; the wait covers both configs it fetches, since
        // the share row and the record number row depend on them.
        idleUntil(() -> AdvertConfig.freeTimeModel != null && new ShareModel().<ShareModel>getObject().getUrl() != null);
        my = myTab(again);
        assertEquals("测试用户", text(my, R.id.tv_user_name));
        assertEquals("ICP备00000000号-1A >", text(my, R.id.tv_ben_an));
        for (int id : new int[]{R.id.ll_share_to, R.id.ll_login_out, R.id.tv_user_cancle, R.id.ll_ben_an}) {
            assertEquals(View.VISIBLE, my.findViewById(id).getVisibility());
        }
    }

    @Test
    public void faqRowAppearsWithQuestionConfigAndOpensItsUrl() throws Exception {
        View row = myTab(home()).findViewById(R.id.ll_question);
        // The FAQ row stays hidden until the question config has loaded.
        idleUntil(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent faq = started(ContainerActivity.class);
        assertEquals(FragmentContainerHelper.fragment_question, faq.getIntExtra(FragmentContainerHelper.F_TAG, 0));
        ContainerActivity page = open(ContainerActivity.class, faq);
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Reads the fragment's url field by reflection, because that value is not shown as text.
        assertEquals(base + "/files/img/question.png", field(fragment, "url"));
        assertTrue(texts(page).contains("常见问题"));
    }

    @Test
    public void customerServiceOpensQqChatElseServicePageWithUserDetails() {
        PreferenceConfig.setKeyValue("qq_serve", "800000000");
        ContainerActivity a = open(FragmentContainerHelper.fragment_service);
        a.findViewById(R.id.iv_service).performClick();
        idle();
        // With a stored qq_serve number the service button opens a mqqwpa chat URI with that
        // number as uin; started(i -> true) takes whatever was started next.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", started(i -> true).getDataString());
        // Once a custom_url is set and a user is logged in, the same button opens the H5 service
        // page instead.
        AdvertConfig.freeTimeModel = new Gson().fromJson("{\"custom_id\":124,\"custom_nickname\":\"在线客服\",\"custom_avatar\":\"" + base + "/files/img/avatar.png\",\"custom_url\":\""
                + base + "/h5/service.html\"}", FreeTimeModel.class);
        BaseApplication.appContext.saveLogin(new Gson().fromJson("{\"user_id\":\"1\",\"nickname\":\"测试用户\"}", UserModel.class));
        a.findViewById(R.id.iv_service).performClick();
        ServerH5Activity page = open(ServerH5Activity.class, started(ServerH5Activity.class));
        String url = shadowOf((WebView) page.findViewById(R.id.wvAgreement)).getLastLoadedUrl();
        // The page URL starts with the user id, followed by the customer service fields; the
        // nickname and avatar are read back as decoded query values.
        assertTrue(url, url.startsWith(base + "/h5/service.html?user_id=1&") && url.contains("custom_id=124"));
        assertEquals("测试用户", Uri.parse(url).getQueryParameter("nickname"));
        assertEquals(base + "/files/img/avatar.png", Uri.parse(url).getQueryParameter("custom_avatar"));
    }

    @Test
    public void shareSendsToWechatFriendsAndMomentsAndIsOffWithoutConfig() {
        new Gson().fromJson("{\"title\":\"艺术签名设计\",\"url\":\"" + base + "/h5/share.html\",\"is_switch\":1}", ShareModel.class).saveObject();
        ShareActivity share = open(ShareActivity.class, new Intent());
        for (int id : new int[]{R.id.ll_share_wx, R.id.ll_share_fri}) {
            // The toast is reset before each click, so the previous button's toast cannot satisfy
            // this check.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            idle();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        GoodsDetailActivity goods = goods();
        goods.findViewById(R.id.ll_share).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        sheet.findViewById(R.id.tv_share_moments).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Sharing to moments from the goods sheet also closes the sheet.
        assertFalse(sheet.isShowing());

        // With is_switch 0 the share screen finishes as soon as it opens, and the goods screen
        // hides its share entry.
        new Gson().fromJson("{\"url\":\"" + base + "/h5/share.html\",\"is_switch\":0}", ShareModel.class).saveObject();
        assertTrue(open(ShareActivity.class, new Intent()).isFinishing());
        assertEquals(View.GONE, goods().findViewById(R.id.ll_share).getVisibility());
    }

    @Test
    public void updateCheckByHandAndAtHomeStartAsksOnlyForNewerVersionCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View my = myTab(home());
        my.findViewById(R.id.ll_check_version).performClick();
        // The build reports 4.19.49, so the manual check says the app is current and no update
        // dialog shows.
        idleUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog(null));

        // Re-initialises the package info as version code 48, so the server's version 49 counts as
        // newer.
        PackageUtil.init("com.mivovio.signature", "4.19.48", 48, "yingyongbao");
        my.findViewById(R.id.ll_check_version).performClick();
        idleUntil(() -> updateDialog(null) != null);
        AlertDialog dialog = updateDialog(null);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // Accepting the dialog downloads the APK and then starts an install intent with the APK
        // MIME type.
        idleUntil(() -> (install[0] = started(i -> Intent.ACTION_VIEW.equals(i.getAction()))) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());

        home();
        // A new home screen runs the check at start and shows a second dialog; passing the first
        // dialog excludes it.
        idleUntil(() -> updateDialog(dialog) != null);
    }

    @Test
    public void htmlTabLoadsConfiguredPageAndItsBridgeActs() {
        new Gson().fromJson("{\"show_name\":\"签名教程\",\"url\":\"" + base + "/h5/tab.html\",\"is_switch\":1}", ConfigModel.class).saveObject();
        HomeActivity home = home();
        home.findViewById(R.id.mcb_html).performClick();
        idle();
        // The home screen caches the tab's fragment under "fragment_cache_" plus the button id.
        View tab = home.getSupportFragmentManager().findFragmentByTag("fragment_cache_" + R.id.mcb_html).getView();
        WebView web = tab.findViewById(R.id.wv_show);
        assertEquals(base + "/h5/tab.html", shadowOf(web).getLastLoadedUrl());
        // A progress of 100 hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, tab.findViewById(R.id.progress_bar).getVisibility());
        // The bridge object is kept here, because loading a page from another host removes it from
        // the WebView.
        RemoteInvokeService bridge = (RemoteInvokeService) shadowOf(web).getJavascriptInterface("js_appInvoke");
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Loading another host is not overridden, and the bridge is removed; loading a page from
        // base adds it back.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://other.example/page.html"));
        assertNull(shadowOf(web).getJavascriptInterface("js_appInvoke"));
        assertFalse(client.shouldOverrideUrlLoading(web, base + "/h5/share.html"));
        assertNotNull(shadowOf(web).getJavascriptInterface("js_appInvoke"));
        // checkActivities(true) makes startActivity fail when no activity can handle the intent,
        // so the weixin URL ends in the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1"));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // dialog shows its text as a toast; downloadFile toasts the URL it was given.
        bridge.dialog("你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        bridge.downloadFile(base + "/files/apk/signature_49.apk");
        assertEquals(base + "/files/apk/signature_49.apk", ShadowToast.getTextOfLatestToast());
        // nextPageUrl opens a web screen with the given URL and title, and that screen applies the
        // same host rule to the bridge.
        bridge.nextPageUrl(base + "/h5/share.html", "分享");
        WebViewActivity next = open(WebViewActivity.class, started(WebViewActivity.class));
        WebView nextWeb = next.findViewById(R.id.wv_web_page);
        assertEquals(base + "/h5/share.html", shadowOf(nextWeb).getLastLoadedUrl());
        assertTrue(texts(next).contains("分享"));
        assertFalse(shadowOf(nextWeb).getWebViewClient().shouldOverrideUrlLoading(nextWeb, "https://other.example/"));
        assertNull(shadowOf(nextWeb).getJavascriptInterface("js_appInvoke"));
        shadowOf(nextWeb).getWebViewClient().shouldOverrideUrlLoading(nextWeb, base + "/h5/tab.html");
        ((RemoteInvokeService) shadowOf(nextWeb).getJavascriptInterface("js_appInvoke")).close();
        assertTrue(next.isFinishing());
        // Calling login while logged out shows a toast and finishes the home screen.
        bridge.login();
        assertEquals("你还没有登录", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeStartReportsDeviceOnceLaunchAndStoresServerSettings() throws Exception {
        home();
        String device = PackageUtil.getInstance().getDeviceId(RuntimeEnvironment.getApplication());
        Map<String, String> devices = field(server, "devices");
        Map<String, Integer> launches = field(server, "launches");
        // Home start stores the hardware id, reports a launch for this device, and saves the QQ
        // number, free-time model, share config and advert control config.
        idleUntil(() -> PreferenceConfig.getKeyValue("infoid_of_hardware", String.class) != null && launches.containsKey(device)
                && "800000000".equals(PreferenceConfig.getKeyValue("qq_serve", String.class)) && AdvertConfig.freeTimeModel != null
                && PreferenceConfig.getKeyValue(ShareModel.class.getName(), String.class) != null
                && PreferenceConfig.getKeyValue("com.mivovio.thllibrary.bean.AdvertControlModel", String.class) != null);
        // The stored hardware id is the one the server assigned to this device.
        assertEquals(devices.get(device), PreferenceConfig.getKeyValue("infoid_of_hardware", String.class));
        assertEquals(base + "/h5/service.html", AdvertConfig.freeTimeModel.getCustom_url());

        // Changes ANDROID_ID so the next start reports as another device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "second-device");
        home();
        idleUntil(() -> launches.containsKey("second-device"));
        // Gives a late device report time to arrive before checking that none was made; a hardware
        // id is already stored, so only the launch is reported.
        Thread.sleep(300);
        // Reads the server's map while holding the server's monitor.
        synchronized (server) {
            assertFalse(devices.containsKey("second-device"));
        }
    }

    @Test
    public void observerAndConverterHandleSuccessFailureAndExpiredLogin() throws Exception {
        List<String> seen = new ArrayList<>();
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            @Override
            public void success(Object o) {
                seen.add("ok");
            }

            @Override
            public void onFailed(Throwable e) {
                seen.add(e.getMessage());
            }
        };
        // Code 1 calls success and code 0 calls onFailed with its msg; code 9000 calls neither,
        // which is why seen ends with only three entries.
        for (String json : new String[]{"{\"code\":1}", "{\"code\":0,\"msg\":\"坏了\"}", "{\"code\":9000,\"msg\":\"过期\"}"}) {
            observer.onNext(new Gson().fromJson(json, BaseModel.class));
        }
        // A value that is not a BaseModel fails with the type-error message.
        observer.onNext("text");
        assertEquals(List.of("ok", "坏了", "类型错误"), seen);

        home();
        Counter counter = new Counter();
        EventBus.getDefault().register(counter);
        BaseApplication.appContext.saveLogin(new Gson().fromJson("{\"user_id\":\"1\",\"token\":\"ended\"}", UserModel.class));
        // The server rejects the token "ended" with code 9000; the client posts exactly one 9000
        // event, logs the user out and opens the login screen.
        assertEquals(9000, RetrofitHelper.getInstance().baseInfo().blockingFirst().getCode());
        EventBus.getDefault().unregister(counter);
        assertEquals(1, counter.count);
        assertFalse(BaseApplication.appContext.isLogin());
        assertEquals(FragmentContainerHelper.fragment_login, started(ContainerActivity.class).getIntExtra(FragmentContainerHelper.F_TAG, 0));
    }

    @Test
    public void aesRoundTripAndEncryptedAnswerDecryptedByClient() throws Exception {
        String text = "{\"签名\":\"AES 1\"}";
        String secret = AESEncrypUtil.Encrypt(text, KEY);
        assertNotEquals(text, secret);
        assertEquals(text, AESEncrypUtil.Decrypt(secret, KEY));
        // Decrypting with another key gives null rather than throwing.
        assertNull(AESEncrypUtil.Decrypt(secret, "OTHER_KEY_16_BYT"));
        // The aes header makes the server encrypt its answer, so the raw body is not JSON; through
        // RetrofitHelper the same config arrives already decrypted.
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "/api/getConfig?type=ques").header("aes", "1")
                .post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
        assertFalse(body.startsWith("{"));
        assertTrue(AESEncrypUtil.Decrypt(body, KEY).startsWith("{\"code\":1"));
        assertEquals(base + "/files/img/question.png", RetrofitHelper.getInstance().getQuestionConfig().blockingFirst().getData().getUrl());
    }

    @Test
    public void phoneMatchesElevenDigitsStartingWithOne() {
        assertTrue(MatcherUtil.matcherPhone("13912345678"));
        // Rejects null, empty, ten and twelve digits, a leading 2 and a letter; only eleven digits
        // starting with 1 pass.
        for (String bad : new String[]{null, "", "1391234567", "139123456789", "23912345678", "1391234567a"}) {
            assertFalse(bad, MatcherUtil.matcherPhone(bad));
        }
    }

    public static class Counter {
        int count;

        @Subscribe
        public void on(ObjectEvent event) {
            if (event.eventCode == 9000) count++;
        }
    }

    private static GoodsDetailActivity goods() {
        // Opens goods font 11 of type seal, which loads from the server like the order tests.
        return open(GoodsDetailActivity.class, new Intent().putExtra("sign_type", "seal").putExtra("font_id", "11"));
    }

    private static AlertDialog updateDialog(Dialog not) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only if it is a showing AlertDialog, is not the excluded one
        // and offers version 4.19.49; otherwise returns null, so it can be polled in idleUntil.
        return d instanceof AlertDialog && d != not && d.isShowing() && texts(d.getWindow().getDecorView()).contains("发现新版本 4.19.49")
                ? (AlertDialog) d : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
