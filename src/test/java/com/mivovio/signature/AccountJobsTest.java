/*
 * Robolectric tests of the account screens against AppTestBase's stub server: phone, WeChat and QQ
 * login with their input checks, skipping login, cancelling the account and logging out, feedback
 * with pictures, profile editing and the bind page. Activities opened through open are recorded in
 * opened, and closeActivities tears them all down after each test and between phases of one test.
 * Tests set texts, click views and run the main looper, then read toasts, view texts, started
 * intents, the logged-in user and data held by the server.
 */
package com.mivovio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.signature.ui.fragment.AdviceSuccessFragment;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.bean.UserInfoModel;
import com.mivovio.thllibrary.bean.UserModel;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {
    /**
     * Controllers of every activity opened by open, in opening order; emptied by closeActivities.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        closeActivities();
    }

    static void closeActivities() {
        // Idling first lets work still queued on the main looper finish before the activities are
        // paused, stopped and destroyed.
        idle();
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
    }

    @Test
    public void loginByPhoneWechatAndQqRefusesBadInputAndSkips() {
        ContainerActivity a = open(FragmentContainerHelper.fragment_login);
        // The agreement check comes first: with the box unticked, a valid number and a code still
        // give the agreement toast.
        type(a, R.id.et_input_account, "13000000000");
        type(a, R.id.et_input_code, "1");
        click(a, R.id.bt_confirm);
        assertEquals("请你勾选同意相关协议后再登录", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.checkbox_agree)).setChecked(true);
        // Ten digits, one short of a full number, so asking for a code shows the wrong-number
        // message.
        type(a, R.id.et_input_account, "1300000000");
        click(a, R.id.bt_get_verity);
        // That message is looked for in the view texts, not as a toast, and may appear only after
        // posted or delayed work, hence advancing the clock.
        advanceUntil(() -> texts(a).contains("请填写正确手机号"));
        type(a, R.id.et_input_account, "13000000000");
        type(a, R.id.et_input_code, "");
        click(a, R.id.bt_confirm);
        advanceUntil(() -> texts(a).contains("请填写完整信息"));
        assertFalse(BaseApplication.appContext.isLogin());
        List<Integer> smsEvents = new ArrayList<>();
        // Records the event code of every SMS SDK callback while the seeded number is confirmed.
        EventHandler heard = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                smsEvents.add(event);
            }
        };
        SMSSDK.registerEventHandler(heard);
        type(a, R.id.et_input_code, "1");
        click(a, R.id.bt_confirm);
        // Confirming waits on network answers, so the looper is run in real time until the login
        // screen finishes.
        idleUntil(a::isFinishing);
        SMSSDK.unregisterEventHandler(heard);
        // The list must hold exactly one event, code 3; an extra callback or none fails.
        assertEquals("the seeded number's code is checked too", List.of(3), smsEvents);
        // User id 1 is the one loginSeedUser in AppTestBase saves for the seeded user.
        assertEquals("1", BaseApplication.appContext.mUser.getUser_id());

        closeActivities();
        BaseApplication.appContext.setUserLogout();
        ContainerActivity b = login();
        type(b, R.id.et_input_account, "13900000015");
        click(b, R.id.bt_get_verity);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(b, R.id.et_input_code, "2468");
        click(b, R.id.bt_confirm);
        idleUntil(b::isFinishing);
        assertNotEquals("1", BaseApplication.appContext.mUser.getUser_id());
        closeActivities();

        for (String platform : new String[]{Wechat.NAME, QQ.NAME}) {
            BaseApplication.appContext.setUserLogout();
            Activity p = login();
            // Each platform has its own icon; the expected nickname is the platform name followed
            // by the user suffix.
            click(p, platform.equals(QQ.NAME) ? R.id.iv_qq_login : R.id.iv_wx_login);
            idleUntil(p::isFinishing);
            assertEquals(platform + "用户", BaseApplication.appContext.mUser.getNickname());
            closeActivities();
        }
        Activity skip = open(FragmentContainerHelper.fragment_login);
        click(skip, R.id.tv_skip);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void cancelAccountThenLogOut() {
        // Registers a fresh account and saves it as the logged-in user.
        UserModel user = loginNew("13900000017");
        View my = myTab(home());
        my.findViewById(R.id.tv_user_cancle).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确认注销"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !BaseApplication.appContext.isLogin());
        // The first ContainerActivity started after cancelling must carry the login fragment tag.
        assertEquals(FragmentContainerHelper.fragment_login, started(ContainerActivity.class).getIntExtra(FragmentContainerHelper.F_TAG, 0));
        // Registering the same phone again gives a new user id, showing the old account was
        // removed.
        assertNotEquals(user.getUser_id(), loginNew("13900000017").getUser_id());

        // opened.get(0) is the HomeActivity from home(); pausing and resuming it refreshes the my
        // tab now that loginNew has logged a user in again.
        opened.get(0).pause().resume();
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_login_out).getVisibility());
        my.findViewById(R.id.ll_login_out).performClick();
        idleUntil(() -> !BaseApplication.appContext.isLogin());
    }

    @Test
    public void feedbackSendsTextAndThreePicturesRefusesEmptyTextAndFourthPicture() throws Exception {
        // Granting the media read permissions up front lets tapping the grid start the picture
        // picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ContainerActivity a = open(FragmentContainerHelper.fragment_advice);
        click(a, R.id.bt_confirm);
        assertEquals("请先输入意见内容。。", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            // The first grid cell is tapped every round; the loop expects it to start the picker
            // in the first three rounds.
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            idle();
            Intent pick = shadowOf(a).getNextStartedActivity();
            // On the fourth tap no activity may start, and the three-picture limit toast shows.
            if (i == 3) {
                assertNull(pick);
                assertEquals("最多上传三张", ShadowToast.getTextOfLatestToast());
                break;
            }
            File img = new File(a.getCacheDir(), "advice" + i + ".png");
            Files.write(img.toPath(), new byte[]{(byte) i, 1, 2});
            // Delivers the picked file as the picker's result, as a gallery app would return it.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
            idle();
        }
        type(a, R.id.et_input_content, "签名很好看");
        click(a, R.id.bt_confirm);
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        // The success fragment is added under its class name as tag, possibly after a posted
        // transaction.
        advanceUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AdviceSuccessFragment.class.getName()) != null);
        // The stub server keeps received feedback in a private feedback field, read by reflection;
        // the newest entry is last.
        List<JsonObject> stored = field(server, "feedback");
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("签名很好看", last.get("message").getAsString());
        assertEquals(3, last.getAsJsonArray("images").size());
        Fragment done = a.getSupportFragmentManager().findFragmentByTag(AdviceSuccessFragment.class.getName());
        done.getView().findViewById(R.id.bt_confirm).performClick();
        assertNotNull(started(HomeActivity.class));
    }

    @Test
    public void accountCentreLoadsProfileAndSavesNicknameAndIntro() {
        loginNew("13900000027");
        ContainerActivity a = open(FragmentContainerHelper.fragment_user_center);
        TextView mobile = a.findViewById(R.id.tv_users_mobile);
        idleUntil(() -> "13900000027".equals(mobile.getText().toString()));
        // For 13900000027 the default nickname is expected as the user prefix plus the last four
        // digits, 0027.
        assertEquals("用户0027", ((TextView) a.findViewById(R.id.et_users_nickname)).getText().toString());
        type(a, R.id.et_users_nickname, "小签");
        type(a, R.id.et_users_intro, "喜欢写字");
        click(a, R.id.bt_users_save);
        idleUntil(() -> "小签".equals(profile().getNickname()));
        // The intro is expected back in the profile's avatar_url field.
        assertEquals("喜欢写字", profile().getAvatar_url());
    }

    @Test
    public void bindPageOpens() {
        String text = texts(open(FragmentContainerHelper.fragment_bind));
        assertTrue(text.contains("账号绑定") && text.contains("暂无可绑定的账号"));
    }

    static ContainerActivity open(int tag) {
        // Sets only the fragment tag, unlike AppTestBase.startTag, which also passes F_COLOR and
        // does not record the controller.
        return open(ContainerActivity.class, new Intent().putExtra(FragmentContainerHelper.F_TAG, tag));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; the class is set here so
        // callers can pass a bare Intent.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup();
        opened.add(c);
        return c.get();
    }

    private static ContainerActivity login() {
        ContainerActivity a = open(FragmentContainerHelper.fragment_login);
        ((CheckBox) a.findViewById(R.id.checkbox_agree)).setChecked(true);
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idles after the click so work the click posted runs before the caller checks the result.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static UserModel loginNew(String phone) {
        // Registers a mobile account through the app's own API client, blocking for the first
        // answer, then saves it as the app does after login.
        UserModel user = RetrofitHelper.getInstance().userRegister("mobile", null, null, null, phone, "1", "test").blockingFirst().getData();
        BaseApplication.appContext.saveLogin(user);
        return user;
    }

    private static UserInfoModel profile() {
        return RetrofitHelper.getInstance().baseInfo().blockingFirst().getData();
    }

    static HomeActivity home() {
        return open(HomeActivity.class, new Intent());
    }

    static View myTab(HomeActivity home) {
        home.findViewById(R.id.mcb_my).performClick();
        idle();
        // The my tab's fragment is found by the tag fragment_cache_ plus the tab button id, which
        // must match how HomeActivity tags it.
        return home.getSupportFragmentManager().findFragmentByTag("fragment_cache_" + R.id.mcb_my).getView();
    }

    static Intent started(Class<?> cls) {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    static Intent started(Predicate<Intent> wanted) {
        Intent next;
        // Drains the application's started-activity queue: intents before the first match are
        // consumed and lost, and null comes back when none match.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (wanted.test(next)) return next;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The read holds the owner's monitor, so it cannot interleave with code synchronized on
        // the owner.
        synchronized (owner) {
            return (T) f.get(owner);
        }
    }
}
