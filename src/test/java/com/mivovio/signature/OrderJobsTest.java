/*
 * Robolectric tests that drive the order journey against the backend that RetrofitHelper reaches:
 * goods detail and order form, the confirm screen, Alipay and WeChat payment answers, the order
 * list tabs, order detail and result download. Each test logs in first, either as the seed user or
 * with its own phone number so its new orders stay apart from other tests. Every screen is opened
 * through open(), which records its controller in opened so that closeActivities can tear it down
 * and log out after the test. List rows are read through item(), which creates and binds a fresh
 * holder from the adapter, so checks do not depend on which rows the RecyclerView has laid out.
 */
package com.mivovio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.google.android.material.tabs.TabLayout;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.signature.ui.activity.OrderActivity;
import com.mivovio.signature.ui.activity.OrderConfirmActivity;
import com.mivovio.signature.ui.activity.OrderDetailActivity;
import com.mivovio.signature.ui.activity.OrderDownloadActivity;
import com.mivovio.signature.ui.activity.OrderFinishActivity;
import com.mivovio.signature.ui.activity.VideoActivity;
import com.mivovio.signature.ui.fragment.OrderFragment;
import com.mivovio.signature.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.helper.DownloadManager;
import com.mivovio.thllibrary.bean.OrderModel;
import com.mivovio.thllibrary.bean.sign.SignDetailModel;
import com.mivovio.thllibrary.config.AppFileConfig;
import com.mivovio.thllibrary.mvp.base.model.ApiService;
import com.mivovio.thllibrary.mvp.base.model.RetrofitHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTestBase {
    /**
     * Holds the controller of every activity that open() built, in the order they were built, so
     * closeActivities can take each one through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The Alipay stand-in answering paid, for the paid path only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Ignores orderInfo and showLoading, so every order gets the same answer; Map.of gives an
         * immutable three-key map, so the caller cannot change it.
         */
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            return Map.of("resultStatus", "9000", "result", "", "memo", "");
        }
    }

    /**
     * Runs after each test, so a test that fails partway still leaves no activity running and no
     * user logged in for the next test.
     */
    @After
    public void closeActivities() {
        // Walks the lifecycle forward from resumed (pause, then stop, then destroy), because
        // open() leaves every activity resumed.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        BaseApplication.appContext.setUserLogout();
    }

    @Test
    public void buyOpensLoginWhenLoggedOutElseOrderFormToConfirm() {
        // Logs out even though teardown has already done so, because the first click below must
        // hit the logged-out branch.
        BaseApplication.appContext.setUserLogout();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, new Intent().putExtra("sign_type", "seal"));
        // Waits until the goods name loaded from the server is shown; until the goods loads, the
        // confirm button opens no form, as the failed-load test shows.
        idleUntil(() -> "篆书".contentEquals(((TextView) detail.findViewById(R.id.tv_goods_name)).getText()));
        detail.findViewById(R.id.bt_confirm).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call after the login
        // below sees only later starts.
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), login.getComponent().getClassName());
        // A fragment tag of 1 means the container opened a fragment; 0 would mean the extra was
        // absent.
        assertEquals(1, login.getIntExtra(FragmentContainerHelper.F_TAG, 0));

        loginSeedUser();
        // idle() lets the login settle on the open detail screen, so the same button now opens the
        // order form instead of the login screen.
        idle();
        detail.findViewById(R.id.bt_confirm).performClick();
        idle();
        // The form is a DialogFragment found by its tag; requireView throws if the click did not
        // show it.
        View form = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("GoodsDialogFragment")).requireView();
        form.findViewById(R.id.bt_goods_confirm).performClick();
        // The form checks fields in order: an empty name is reported first, then a phone of ten
        // digits (1380013800) is refused before the eleven-digit number is typed.
        assertEquals("请输入签名姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_sign_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_sign_phone)).setText("1380013800");
        form.findViewById(R.id.bt_goods_confirm).performClick();
        assertEquals("请填写正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_sign_phone)).setText("13800138000");
        ((RadioGroup) form.findViewById(R.id.rg_require_option)).getChildAt(1).performClick();
        ((CheckBox) ((LinearLayout) form.findViewById(R.id.ll_option_list)).getChildAt(0)).setChecked(true);
        form.findViewById(R.id.bt_goods_confirm).performClick();

        // The confirm screen is built from the intent the form started. The expected prices check
        // the arithmetic 99.00 - 60.00 = 39.00 between origin price, discount and total.
        String text = texts(open(OrderConfirmActivity.class, shadowOf(detail).getNextStartedActivity()));
        for (String s : new String[]{"王小明", "13800138000", "篆书连笔签 篆书印章签 ", "签名款式：篆书连笔签 篆书印章签 楷书签 加急制作 ",
                "24小时内完成", "¥99.00", "-¥60.00", "¥39.00"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
    }

    @Test
    public void payNewOrderAlipayUnpaidFailsAndWechatRequestAndAnswers() throws Exception {
        // A phone number used only here starts the account with no orders, so the list counts
        // below are exact.
        login("13900000012");
        installWechat();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, confirmIntent());
        // No payment shadow is active, so the Alipay payment does not report success and the
        // failure dialog appears, yet the order is already created on the server.
        confirm.findViewById(R.id.bt_confirm).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("您的订单未支付成功，请核对后再次提交", message(ShadowDialog.getLatestDialog()));
        List<OrderModel> orders = api().getOrderList(1).blockingFirst().getData();
        assertEquals(1, orders.size());
        assertEquals("篆书连笔签", orders.get(0).getTitle());

        ((RadioGroup) confirm.findViewById(R.id.rg_pay_type)).getChildAt(1).performClick();
        idle();
        confirm.findViewById(R.id.bt_confirm).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The WeChat SDK starts its activity from the application context, not from the confirm
        // screen, so the wait watches the application's started intents.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent wx = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        // These extras are filled from the pay parameters the server returned. A prepay id
        // starting with wxSN shows the order's trade number went into it.
        assertEquals("wx0000000000000000", wx.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("1600000000", wx.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", wx.getStringExtra("_wxapi_payreq_packagevalue"));
        assertTrue(wx.getStringExtra("_wxapi_payreq_prepayid").startsWith("wxSN"));
        // Each confirm click places a new order, so after the Alipay try and the WeChat try the
        // list holds two.
        assertEquals(2, api().getOrderList(1).blockingFirst().getData().size());

        // WeChat can only call back into the pay entry activity if it is exported.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXPayEntryActivity.class), 0).exported);
        // Cancel and error answers each show their own dialog and leave the confirm screen open;
        // only ERR_OK finishes it and opens the finish screen.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("您的订单取消支付，请到订单列表再次支付！", message(ShadowDialog.getLatestDialog()));
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("您的订单未支付成功，请核对后再次提交", message(ShadowDialog.getLatestDialog()));
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(confirm.isFinishing());
        assertEquals(OrderFinishActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** WeChat handing a pay result back to the app's pay entry, as its SDK builds and checks it. */
    private void wechatAnswers(int errCode) {
        // PayResp.toBundle writes the errCode under the SDK's own keys, so the entry activity
        // reads it back as a real answer.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm")));
        // The entry activity finishes at once for every code; idle() afterwards lets the answer
        // reach the screen waiting for it.
        assertTrue(entry.isFinishing());
        idle();
    }

    @Test
    public void goodsOrOrderThatFailedToLoadOrdersNothingButTakesThePaidAnswer() throws Exception {
        loginSeedUser();
        GoodsDetailActivity goods = open(GoodsDetailActivity.class, new Intent().putExtra("font_id", "99"));
        idleUntil(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        goods.findViewById(R.id.bt_confirm).performClick();
        idle();
        // After the failed load the confirm click opens no form, so no order can be placed.
        assertNull(goods.getSupportFragmentManager().findFragmentByTag("GoodsDialogFragment"));

        installWechat();
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "9999"));
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Even with no order loaded, a paid answer from WeChat still finishes the detail screen
        // and opens the finish screen.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(detail.isFinishing());
        assertEquals(OrderFinishActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidOrderOpensFinishWithOrderTextAndTime() {
        login("13900000022");
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, confirmIntent());
        confirm.findViewById(R.id.bt_confirm).performClick();
        idleUntil(confirm::isFinishing);
        String text = texts(open(OrderFinishActivity.class, shadowOf(confirm).getNextStartedActivity()));
        // The finish screen lists the order title, then title and option names, each on its own
        // line; the date line uses today's date in the "yyyy . MM . dd" form.
        assertTrue(text, text.contains("篆书连笔签 \n篆书连笔签 连笔签 \n"));
        assertTrue(text, text.contains(new SimpleDateFormat("yyyy . MM . dd").format(new Date())));
    }

    @Test
    public void ordersTabsEmptyStatePayAgainAndCancel() {
        login("13900000013");
        // Places one WeChat order that is never paid, so it counts under All and Unpaid only.
        api().payOrder("seal", "", "11,", "3,", "孙七", "", "1", "13900000013", "wx").blockingFirst();
        OrderActivity orders = open(OrderActivity.class, new Intent());
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        String[] titles = {"全部", "待付款", "制作中", "已完成"};
        // Expected row counts per tab in title order; a tab with zero rows must show its no-data
        // view and any other tab must hide it.
        int[] counts = {1, 1, 0, 0};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(i);
            // page() idles first, so the fragment for the tab just selected exists before it is
            // looked up.
            View page = page(orders, i);
            int count = counts[i];
            idleUntil(() -> list(page).getAdapter().getItemCount() == count
                    && page.findViewById(R.id.tv_no_data).getVisibility() == (count == 0 ? View.VISIBLE : View.GONE));
        }
        ((ViewPager) orders.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The page is looked up again after switching back, because the first tab's view may have
        // been rebuilt.
        View page = page(orders, 0);
        idleUntil(() -> list(page).getAdapter().getItemCount() == 1);
        View item = item(list(page), 0);
        assertTrue(texts(item), texts(item).contains("等待您的付款"));

        // On an unpaid row the first button opens the order detail; the item is detached, but the
        // adapter wired its click listener when binding it.
        item.findViewById(R.id.bt_order_0).performClick();
        OrderDetailActivity detail = open(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity());
        idleUntil(() -> texts(detail).contains("孙七"));
        String text = texts(detail);
        // Detail prices check 49.00 - 30.00 = 19.00, and the pay button is shown for an unpaid
        // order.
        for (String s : new String[]{"13900000013", "签名款式：篆书连笔签 连笔签 加急制作", "24小时内完成", "¥49.00", "-¥30.00", "¥19.00", "立即支付"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        // No payment shadow is active, so paying again from the detail screen fails the same way
        // as on the confirm screen.
        detail.findViewById(R.id.bt_confirm).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("您的订单未支付成功，请核对后再次提交", message(ShadowDialog.getLatestDialog()));

        // The unpaid row's second button asks the delete question; confirming removes the order
        // from the server and leaves the list empty.
        item.findViewById(R.id.bt_order_1).performClick();
        idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("删除订单将无法恢复，请确认！", message(ask));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list(page).getAdapter().getItemCount() == 0 && page.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, api().getOrderList(0).blockingFirst().getData().size());
    }

    @Test
    public void orderDownloadPlaysVideoAndSavesFileWithCheckedMd5() throws Exception {
        loginSeedUser();
        OrderDownloadActivity download = open(OrderDownloadActivity.class, new Intent().putExtra("order_id", "1001"));
        RecyclerView grid = download.findViewById(R.id.recycler_view);
        // Order 1001 has four results; only the last is a video, so only its row shows the play
        // icon.
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, item(grid, i).findViewById(R.id.iv_play).getVisibility());
        }
        View video = item(grid, 3);
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_play).getVisibility());
        video.findViewById(R.id.iv_play).performClick();
        VideoActivity player = open(VideoActivity.class, shadowOf(download).getNextStartedActivity());
        ShadowVideoView shadowVideo = shadowOf((android.widget.VideoView) player.findViewById(R.id.vv_video_play));
        // The player is handed a file URL from the server, checked by its path ending.
        assertTrue(shadowVideo.getVideoURIString(), shadowVideo.getVideoURIString().endsWith("/files/video/demo.mp4"));

        Application app = RuntimeEnvironment.getApplication();
        // Grants both the older storage permissions and the newer media permissions, so the save
        // can go ahead whichever permission set the running SDK asks for.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        File saved = new File(AppFileConfig.getMediaFile(), "result_1.png");
        // Deletes any file left by an earlier run, so the digest below is taken from the file this
        // click saved.
        saved.delete();
        item(grid, 0).performClick();
        idleUntil(() -> "下载完成，文件已保存至您的相册。".equals(ShadowToast.getTextOfLatestToast()));
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it back
        // to 32 hex digits; a digest starting with a zero byte would otherwise print fewer digits.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(saved.toPath()))));
        assertEquals("3efa5cde24546d156f0b77c9a49dc7a2", md5);
    }

    @Test
    public void orderStatusShowsItsButtonsAndEachButtonItsAction() {
        loginSeedUser();
        OrderActivity orders = open(OrderActivity.class, new Intent());
        RecyclerView list = list(page(orders, 0));
        // The seed user has at least four orders, one in each status checked below; rows are found
        // by trade number, not by position.
        idleUntil(() -> list.getAdapter().getItemCount() >= 4);
        View unpaid = row(list, "SN202405031545001003"), making = row(list, "SN202405020900001002");
        View done = row(list, "SN202405011020301001"), closed = row(list, "SN202404200830001004");
        // Each status shows its own status text and visible buttons; null means the button is not
        // visible.
        assertButtons(unpaid, "等待您的付款", "去支付", "取消订单");
        assertButtons(making, "订单制作中，耐心等待", null, null);
        assertButtons(done, "订单已完成", "查看并下载", null);
        assertButtons(closed, "订单关闭", "删除订单", null);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Binds an in-progress order first, since it hides both buttons, then binds the target
        // order into the same holder. The rows must match freshly bound ones, so binding has to
        // set visibility both ways.
        for (String tradeNo : new String[]{"SN202405031545001003", "SN202405011020301001", "SN202404200830001004"}) {
            // A row recycled from an order in work shows the buttons of the order it binds next.
            RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(recycled, position(list, "SN202405020900001002"));
            adapter.bindViewHolder(recycled, position(list, tradeNo));
            assertEquals(texts(row(list, tradeNo)), texts(recycled.itemView));
        }

        // The unpaid row's pay button opens detail for 1003, and the done row's button opens
        // download for 1001.
        unpaid.findViewById(R.id.bt_order_0).performClick();
        assertStarted(orders, OrderDetailActivity.class, "1003");
        done.findViewById(R.id.bt_order_0).performClick();
        assertStarted(orders, OrderDownloadActivity.class, "1001");
        // Cancel on an unpaid order and delete on a closed order both ask the same question;
        // choosing the negative button must keep both orders.
        for (View row : new View[]{unpaid.findViewById(R.id.bt_order_1), closed.findViewById(R.id.bt_order_0)}) {
            row.performClick();
            idle();
            AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("删除订单将无法恢复，请确认！", message(ask));
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }
        assertEquals(2, api().getOrderList(0).blockingFirst().getData().stream()
                .filter(o -> o.getOrder_id().equals("1003") || o.getOrder_id().equals("1004")).count());
    }

    @Test
    public void priceAndDiscountText() {
        loginSeedUser();
        // Builds the model from JSON: price 0.10 against origin 0.30. Only R2 is marked checked,
        // so R1 must not appear in the style line.
        SignDetailModel model = new Gson().fromJson("{\"show_price\":\"0.10\",\"show_origin_price\":\"0.30\",\"font\":[{\"show_name\":\"A\"}],"
                + "\"require_options\":[{\"show_name\":\"R1\"},{\"show_name\":\"R2\",\"checkStatus\":true}],\"option\":[{\"show_name\":\"O\",\"name\":\"video\"}]}",
                SignDetailModel.class);
        String text = texts(open(OrderConfirmActivity.class, new Intent().putExtra("SignDetailModel", model)));
        // The discount shown is the origin price minus the price: 0.30 - 0.10 = 0.20.
        for (String s : new String[]{"签名款式：A R2 O \n普通制作\n¥0.30", "-¥0.20\n", "¥0.10"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order_id", "1002"));
        idleUntil(() -> texts(detail).contains("李四"));
        text = texts(detail);
        // Order 1002 from the server: 108.00 - 69.00 = 39.00.
        for (String s : new String[]{"签名款式：隶书商务签 瘦金行楷签 楷书签\n普通制作\n¥108.00", "-¥69.00\n", "¥39.00"}) {
            assertTrue(s + " in " + text, text.contains(s));
        }
    }

    @Test
    public void downloadChecksMd5() {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "md5");
        String url = Constant.GENERALHOST + "files/img/result_2.png";
        // A digest that does not match makes the download report an error, and the file is not
        // left in the folder.
        assertEquals("error", download(url, "00000000000000000000000000000000", folder));
        assertFalse(new File(folder, "result_2.png").exists());
        // The matching digest is written in upper case; on success the listener gets the saved
        // path, folder plus file name.
        assertEquals(new File(folder, "result_2.png").getAbsolutePath(), download(url, "261E697D1950A5F8CE153D64E88673DA", folder));
        // An empty URL with no digest also ends in onError, not in an exception.
        assertEquals("error", download("", null, folder));
    }

    private static String download(String url, String md5, File folder) {
        // A one-element array is used because the anonymous listener can only capture effectively
        // final locals; whichever callback runs first sets the slot.
        String[] result = new String[1];
        new DownloadManager().setFileMd5(md5).setUrl(url, folder).setDownloadResultListener(new DownloadManager.DownloadResultListener() {
            @Override
            public void onSuccess(String savePath) {
                result[0] = savePath;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        }).start();
        // Waits until either callback has run, because the download finishes asynchronously.
        idleUntil(() -> result[0] != null);
        return result[0];
    }

    private static View row(RecyclerView list, String tradeNo) {
        return item(list, position(list, tradeNo));
    }

    /**
     * Binds rows one by one until one shows the trade number; the trailing newline keeps a number
     * from matching a longer one that starts with it.
     */
    private static int position(RecyclerView list, String tradeNo) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (texts(item(list, i)).contains("订单编号：" + tradeNo + "\n")) return i;
        }
        // Throws AssertionError rather than returning -1, so a missing order fails the test here
        // instead of as an index error later.
        throw new AssertionError("no order " + tradeNo);
    }

    private static void assertButtons(View row, String status, String button0, String button1) {
        assertEquals(status, ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        TextView b0 = row.findViewById(R.id.bt_order_0), b1 = row.findViewById(R.id.bt_order_1);
        // A hidden button (GONE or INVISIBLE) is compared as null, so passing null asserts that it
        // is not shown.
        assertEquals(button0, b0.getVisibility() == View.VISIBLE ? b0.getText().toString() : null);
        assertEquals(button1, b1.getVisibility() == View.VISIBLE ? b1.getText().toString() : null);
    }

    private static void assertStarted(Activity from, Class<?> type, String orderId) {
        // Removes the intent from the started queue, so consecutive calls check consecutive
        // starts.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        assertEquals(orderId, started.getStringExtra("order_id"));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites any component already in the intent, so both blank intents and
        // intents started by another screen can be opened. setup() takes the activity through
        // create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        opened.add(c);
        return c.get();
    }

    /** A WeChat client as its SDK checks it: signature and pay entry. */
    private static void installWechat() throws Exception {
        // Reads the SDK's private WX_APP_SIGNATURE by reflection, so the installed package carries
        // exactly the signature the SDK compares against.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // The SDK reads this pay entry class name from the WeChat package's metadata before it
        // sends a pay request.
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    private static ApiService api() {
        return RetrofitHelper.getInstance();
    }

    private static void login(String phone) {
        // Registers with the phone number and saves the user the server returns; a number
        // registered before presumably yields the same account again.
        BaseApplication.appContext.saveLogin(api().userRegister("mobile", phone, "", "", phone, "android", "t3").blockingFirst().getData());
    }

    /** The confirm screen's intent as the order form builds it, for font 11 with its first required option. */
    private static Intent confirmIntent() {
        // Loads font 11 from the server, marks its first required option chosen and clears the
        // extras, which gives the plain order titled 篆书连笔签 that the payment tests expect.
        SignDetailModel model = api().signInfo("seal", "", "11").blockingFirst().getData();
        model.getRequire_options().get(0).checkStatus = true;
        model.getOption().clear();
        return new Intent().putExtra("SignDetailModel", model).putExtra("content", "周八")
                .putExtra("phone", "13900000012").putExtra("order_note", "");
    }

    private static String message(Dialog dialog) {
        // Reads the platform message view, which only exists once the dialog has been shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View page(FragmentActivity activity, int status) {
        // idle() lets the ViewPager attach its fragments before they are searched.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Matches on the status argument the fragment was created with; the tests use tab
            // index 0 to 3 as that status.
            if (f instanceof OrderFragment && f.requireArguments().getInt("status") == status) return f.requireView();
        }
        throw new AssertionError("no tab " + status);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recycler_view);
    }

    /** A list row as the adapter creates and binds it. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        // Creates a new holder on every call, so the returned view is not attached to the list,
        // and two calls for one position give two separate views.
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
