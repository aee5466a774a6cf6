/*
 * Robolectric tests of the catalogue screens against AppTestBase's stub server: the home feed and
 * pull refresh, category tabs, banner clicks, goods detail, browse history, free signature fonts
 * and font downloads. Each test opens HomeActivity, a GoodsDetailActivity or a ContainerActivity
 * by tag, and polls the main looper until the views hold the counts the server data yields. It
 * then checks texts, started intents, preferences and LitePal rows. In one test ShadowWxApi
 * replaces the WeChat API factory so sent requests are recorded.
 */
package com.mivovio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.signature.ui.activity.GoodsDetailActivity;
import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.signature.ui.activity.VideoActivity;
import com.mivovio.signature.ui.activity.web.WebViewActivity;
import com.mivovio.signature.ui.fragment.home.HomeFragment;
import com.mivovio.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.mivovio.thllibrary.bean.TypeFaceModel;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest extends AppTestBase {

    /** An IWXAPI that records the requests the app sends (no WeChat client exists here). */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public static class ShadowWxApi {
        /**
         * Static, so it holds requests across tests; the banner test clears it first.
         */
        static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            // A dynamic proxy stands in for every IWXAPI method: sendReq also records its request,
            // methods returning boolean answer true, and the rest return null.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
                if (m.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }

    /**
     * Set by openHome and read by page and clickItem, so those need openHome first.
     */
    private HomeActivity home;

    @Test
    public void homeFeedShowsBannerMenuFontsSeriesAndPullRefreshes() throws Exception {
        View feed = openFeed();
        // The feed page's fragment must be a child of a HomeFragment.
        assertTrue(((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter()).getItem(0)
                .getParentFragment() instanceof HomeFragment);
        assertEquals(2, bannerPages(feed));
        String menu = texts(feed.findViewById(R.id.recycler_view));
        // Each label must appear somewhere in the menu list's visible texts; the label doubles as
        // the failure message.
        for (String s : new String[]{"篆书", "隶书", "瘦金体"}) assertTrue(s, menu.contains(s));
        String fonts = texts(feed.findViewById(R.id.recycler_view1));
        for (String s : new String[]{"篆书连笔签", "¥19.00", "已售:520", "隶书艺术签", "瘦金草书签"}) assertTrue(s, fonts.contains(s));
        String series = texts(feed.findViewById(R.id.recycler_view2));
        for (String s : new String[]{"篆书全套", "¥35.00", "已售:150", "商务双签"}) assertTrue(s, series.contains(s));

        RecyclerView grid = feed.findViewById(R.id.recycler_view1);
        ((RecyclerAdapter) grid.getAdapter()).setDataHolders(new ArrayList<>());
        assertEquals(0, items(feed, R.id.recycler_view1));
        SwipeRefreshLayout swipe = feed.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        idleUntil(() -> items(feed, R.id.recycler_view1) == 6);
        // The spinner stops only after posted or delayed work, so the clock is advanced.
        advanceUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void categoryTabsShowEachSignTypeBannerAndFonts() {
        openHome();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Per tab, its title comes first, then two goods names its list must show; tab 0 is the
        // feed, tested elsewhere, so only its title is checked.
        String[][] expect = {{"精选"}, {"篆书", "篆书连笔签", "篆书印章签"}, {"隶书", "隶书商务签", "隶书艺术签"},
                {"瘦金体", "瘦金行楷签", "瘦金草书签"}};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            final int p = i;
            assertEquals(expect[i][0], String.valueOf(tabs.getTabAt(i).getText()));
            if (i == 0) continue;
            tabs.getTabAt(i).select();
            // Besides adapter counts, both list rows must be laid out, since texts reads only
            // child views that exist.
            idleUntil(() -> page(p) != null && items(page(p), R.id.recycler_view) == 2 && bannerPages(page(p)) == 1
                    && ((ViewGroup) page(p).findViewById(R.id.recycler_view)).getChildCount() == 2);
            String shown = texts(page(p).findViewById(R.id.recycler_view));
            assertTrue(shown, shown.contains(expect[i][1]) && shown.contains(expect[i][2]));
        }
    }

    @Test
    @Config(shadows = ShadowWxApi.class, instrumentedPackages = {"com.tencent.mm.opensdk.openapi.WXAPIFactory", "com.umeng", "com.alipay"})
    public void bannerClickOpensPageOrVideoAndWxBannerOpensMiniProgram() {
        ShadowWxApi.sent.clear();
        View feed = openFeed();
        // Waits until both banner pages exist as views, since clicks go to views, not adapter
        // items.
        idleUntil(() -> bannerViews(feed).size() == 2);
        Intent web = null, video = null;
        for (View page : bannerViews(feed)) {
            page.performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            // Each home banner starts one activity, told apart by class name: one opens the web
            // page, the other the video.
            if (WebViewActivity.class.getName().equals(started.getComponent().getClassName())) web = started;
            if (VideoActivity.class.getName().equals(started.getComponent().getClassName())) video = started;
        }
        assertTrue(web.getStringExtra("html_url").endsWith("/h5/share.html"));
        assertTrue(video.getStringExtra("tag_video_url").endsWith("/files/video/demo.mp4"));
        assertTrue(video.getStringExtra("tag_image_url").endsWith("/files/img/banner_home_2.png"));
        assertTrue(ShadowWxApi.sent.isEmpty());

        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idleUntil(() -> page(1) != null && bannerViews(page(1)).size() == 1);
        // The first category tab's single banner must send a mini-program request instead of
        // starting an activity.
        bannerViews(page(1)).get(0).performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, ShadowWxApi.sent.size());
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) ShadowWxApi.sent.get(0);
        assertEquals("gh_0000000000", req.userName);
        assertEquals("pages/index", req.path);
    }

    @Test
    public void goodsDetailFromMenuFontAndSeriesShowsGoodsAndRecordsIt() {
        View feed = openFeed();
        // The first item of each list opens GoodsDetailActivity, each with a different key:
        // sign_type, font_id or series_id.
        Intent menu = clickItem(feed, R.id.recycler_view);
        Intent font = clickItem(feed, R.id.recycler_view1);
        Intent series = clickItem(feed, R.id.recycler_view2);
        assertEquals("seal", menu.getStringExtra("sign_type"));
        assertEquals("11", font.getStringExtra("font_id"));
        assertEquals("101", series.getStringExtra("series_id"));

        GoodsDetailActivity detail = detail(font);
        // Font goods show their name in tv_goods_name1, while menu and series goods are checked in
        // tv_goods_name below.
        assertEquals("篆书连笔签", text(detail, R.id.tv_goods_name1));
        assertEquals("¥19.00", text(detail, R.id.tv_goods_price));
        TextView origin = detail.findViewById(R.id.tv_goods_origin_price);
        assertEquals("¥49.00", origin.getText().toString());
        // The original price must be drawn struck through.
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("月售:520", text(detail, R.id.tv_sales_volume));
        // The detail picture is HTML loaded into a WebView; the last loaded data must mention the
        // image path.
        String html = shadowOf((WebView) detail.findViewById(R.id.iv_goods_pic)).getLastLoadData().data;
        assertTrue(html, html.contains("/files/img/detail.png"));
        assertEquals(1, bannerPages(detail.getWindow().getDecorView()));
        // Opening a detail must have recorded the goods in preferences under record_of_goods.
        assertTrue(PreferenceConfig.getKeyValue("record_of_goods", String.class).contains("篆书连笔签"));

        assertEquals("篆书", text(detail(menu), R.id.tv_goods_name));
        assertEquals("篆书全套", text(detail(series), R.id.tv_goods_name));
    }

    @Test
    public void browseHistoryListsViewedGoodsAndOpensThemOrShowsEmpty() {
        // Before any detail is opened, tag 11 shows its empty message.
        assertTrue(texts(startTag(11)).contains("暂无浏览记录"));
        detail(goods("font_id", "11"));
        ContainerActivity records = startTag(11);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 1);
        String shown = texts(records);
        // History rows write sales with a full-width colon, unlike the feed's ASCII one.
        assertTrue(shown, shown.contains("篆书连笔签") && shown.contains("¥19.00") && shown.contains("已售：520") && !shown.contains("暂无浏览记录"));
        list.getChildAt(0).performClick();
        // Tapping a history row must reopen the same goods by its font_id.
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11", open.getStringExtra("font_id"));
        assertEquals("篆书连笔签", text(detail(open), R.id.tv_goods_name));
    }

    @Test
    public void browseHistoryKeepsEachGoodsOnceInFirstViewOrder() {
        // Four views of three goods: font 11 is viewed twice, so history must hold three entries.
        detail(goods("font_id", "11"));
        detail(goods("series_id", "101"));
        detail(goods("font_id", "11"));
        detail(goods("sign_type", "seal"));
        ContainerActivity records = startTag(11);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getChildCount() == 3);
        // Opening an entry from history counts as another view, which must not reorder or
        // duplicate it.
        list.getChildAt(0).performClick();
        detail(shadowOf(records).getNextStartedActivity());
        ContainerActivity again = startTag(11);
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        idleUntil(() -> list2.getChildCount() >= 3);
        String shown = texts(list2);
        assertEquals(3, list2.getAdapter().getItemCount());
        // Order must be first-view order: font, series, then menu goods. The newline that texts
        // appends makes the last search match the menu name alone, not the longer names starting
        // with the same characters.
        assertTrue(shown, shown.indexOf("篆书连笔签") < shown.indexOf("篆书全套") && shown.indexOf("篆书全套") < shown.indexOf("篆书\n"));
        // First and last positions agree, so the twice-viewed font appears once.
        assertEquals(shown.indexOf("篆书连笔签"), shown.lastIndexOf("篆书连笔签"));
    }

    @Test
    public void freeSignatureDrawsNameInEachFontHomeDownloaded() {
        ContainerActivity none = startTag(13);
        // With no font stored yet, the free-signature screen shows its empty view.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_free_empty).getVisibility());
        openHome();
        // Starting home downloads two fonts and stores a row per font in LitePal.
        idleUntil(() -> LitePal.findAll(TypeFaceModel.class).size() == 2);
        ContainerActivity free = startTag(13);
        ViewGroup fonts = free.findViewById(R.id.ll_free_fonts);
        assertEquals(2, fonts.getChildCount());
        assertEquals(View.GONE, free.findViewById(R.id.tv_free_empty).getVisibility());
        ((EditText) free.findViewById(R.id.et_free_name)).setText("张三");
        String shown = texts(fonts);
        assertTrue(shown, shown.contains("等宽斜体") && shown.contains("等宽粗斜体"));
        // Each font row previews the typed name with its own typeface set.
        for (int i = 0; i < 2; i++) {
            TextView show = fonts.getChildAt(i).findViewById(R.id.tv_font_show);
            assertEquals("张三", show.getText().toString());
            assertNotNull(show.getTypeface());
        }
    }

    @Test
    public void homeStartSavesEachDownloadedFontOnce() {
        openHome();
        idleUntil(() -> LitePal.findAll(TypeFaceModel.class).size() == 2);
        List<File> files = new ArrayList<>();
        for (TypeFaceModel font : LitePal.findAll(TypeFaceModel.class)) {
            File file = new File(font.getPath());
            // Deleting each stored file makes the next home start download both again.
            assertTrue(file.delete());
            files.add(file);
        }
        openHome();
        idleUntil(() -> files.get(0).exists() && files.get(1).exists());
        // A further second of real time lets any late duplicate save land before the row count is
        // checked.
        long end = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(2, LitePal.findAll(TypeFaceModel.class).size());
    }

    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home is usable once the pager has its adapter.
        idleUntil(() -> home.findViewById(R.id.view_pager) != null
                && ((ViewPager) home.findViewById(R.id.view_pager)).getAdapter() != null);
    }

    private View openFeed() {
        openHome();
        // The feed is ready once the menu, font and series lists hold 3, 6 and 2 items, the banner
        // has 2 pages and both series rows are laid out.
        idleUntil(() -> page(0) != null && items(page(0), R.id.recycler_view) == 3 && items(page(0), R.id.recycler_view1) == 6
                && items(page(0), R.id.recycler_view2) == 2 && bannerPages(page(0)) == 2
                && ((ViewGroup) page(0).findViewById(R.id.recycler_view2)).getChildCount() == 2);
        return page(0);
    }

    private View page(int index) {
        ViewPager pager = home.findViewById(R.id.view_pager);
        // Null until that page's fragment has a view; callers test for null before using it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static int items(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // Gives -1 while no adapter is set, so it is not confused with an empty list's 0.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static int bannerPages(View root) {
        // The XBanner's first child is used as its ViewPager; no adapter counts as 0 pages.
        ViewPager pages = (ViewPager) ((XBanner) root.findViewById(R.id.banner)).getChildAt(0);
        return pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
    }

    private static List<View> bannerViews(View root) {
        // Counts child views the pager holds, which can differ from its adapter's page count.
        ViewGroup pages = (ViewGroup) ((XBanner) root.findViewById(R.id.banner)).getChildAt(0);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) views.add(pages.getChildAt(i));
        return views;
    }

    private Intent clickItem(View root, int id) {
        ((ViewGroup) root.findViewById(id)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent goods(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra(key, value);
    }

    private static GoodsDetailActivity detail(Intent intent) {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // A detail is ready once tv_goods_name has any text, for every kind of goods.
        idleUntil(() -> text(detail, R.id.tv_goods_name).length() > 0);
        return detail;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A pull down on the layout; Robolectric draws no frames, so the spinner's end calls the listener here. */
    private static void pull(SwipeRefreshLayout view) throws Exception {
        // The gesture presses at y 10, moves ten times by 60 px, 10 ms apart, to y 610, and lifts
        // at 120 ms, far enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 610, 0));
        // Releasing past the trigger distance must have set the refreshing state.
        assertTrue(view.isRefreshing());
        // mListener is private, so it is read by reflection; the name is tied to
        // SwipeRefreshLayout's internal field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }
}
