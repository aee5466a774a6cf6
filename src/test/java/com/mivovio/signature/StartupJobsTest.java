/*
 * Drives the app's startup and home screens under Robolectric, clicking real views and checking
 * which activity each click starts, which dialog shows and what lands in PreferenceConfig. Flows
 * begin from a fresh IndexActivity, whose agreement dialog appears only while the "user_agreement"
 * flag is not true. The private helpers form one path: a click is wrapped in a Runnable, open
 * drains earlier launches, runs the click, idles and returns the new Intent, and assertAgreement
 * or assertWebPage checks that Intent's target and extras. Looper idling, texts, startTag and the
 * stub server come from AppTestBase.
 */
package com.mivovio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivovio.signature.dialog.SecondPopoverDialog;
import com.mivovio.signature.dialog.WithdraDialog;
import com.mivovio.signature.ui.activity.DescribeActivity;
import com.mivovio.signature.ui.activity.GuideActivity;
import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.signature.ui.activity.IndexActivity;
import com.mivovio.signature.ui.activity.PrivateAgreementActivity;
import com.mivovio.signature.ui.activity.UserAgreementActivity;
import com.mivovio.signature.ui.fragment.home.HomeFragment;
import com.mivovio.signature.ui.fragment.home.MyFragment;
import com.mivovio.thllibrary.config.PreferenceConfig;
import com.mivovio.thllibrary.utils.NumberUtil;
import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.thl.thl_advertlibrary.activity.Fhad_WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest extends AppTestBase {

    /**
     * With no stored agreement the dialog lists the four document titles. Its positive button
     * stores the flag, starts HomeActivity and initialises MobSDK and Umeng. A second launch then
     * skips the dialog entirely.
     */
    @Test
    public void firstStartShowsAgreementAndAgreeOpensHome() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = texts(dialog.getWindow().getDecorView());
        for (String title : new String[]{"《用户协议》", "《隐私政策》", "《个人信息清单》", "《第三方信息共享清单》"}) {
            assertTrue(title, text.contains(title));
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start may come from posted work, so this waits until either a start is queued or the
        // activity is finishing.
        idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null || index.isFinishing());
        // getNextStartedActivity removes the intent from the queue, unlike the peek above.
        assertEquals(HomeActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
        assertSame(RuntimeEnvironment.getApplication(), MobSDK.getContext());
        // Without its asms companion Umeng stops short and starts a thread that toasts its failure.
        assertTrue(Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(UMConfigure.class.getName() + "$")));

        IndexActivity later = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        // Still the same dialog object, which proves the second launch created no new dialog once
        // the flag was stored.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    /**
     * Refusing the first dialog opens SecondPopoverDialog. There tvSeOk agrees and starts
     * HomeActivity, and tvSeBreak finishes IndexActivity without starting anything and leaves the
     * flag false.
     */
    @Test
    public void refusalShowsSecondDialogWhereAgreeOpensHomeAndRefuseCloses() {
        IndexActivity index = refuseFirstDialog();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof SecondPopoverDialog && second.isShowing());
        assertTrue(texts(second.getWindow().getDecorView()).contains("《第三方信息共享清单》"));
        second.findViewById(R.id.tvSeOk).performClick();
        idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertFalse(second.isShowing());
        assertTrue(PreferenceConfig.getKeyValue("user_agreement", boolean.class));

        // Storing null clears the flag, so the next IndexActivity treats the run as a first start
        // and shows the first dialog again.
        PreferenceConfig.setKeyValue("user_agreement", null);
        IndexActivity again = refuseFirstDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSeBreak).performClick();
        idle();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
        assertFalse(PreferenceConfig.getKeyValue("user_agreement", boolean.class));
    }

    /**
     * Every entry point to the two agreements must start PrivateAgreementActivity with "isuser"
     * true for the user agreement and false for the privacy policy. The entry points are the spans
     * in both startup dialogs, the tv_agree links on startTag(1) and the ll_agree rows on the My
     * tab. The page itself must then pick its title and text from that extra.
     */
    @Test
    public void agreementLinksOpenUserAgreementOrPrivacyPolicy() {
        Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        // The first dialog's message view has no id used here, so it is found by searching for a
        // text that contains one of the titles.
        TextView first = textWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "《隐私政策》");
        assertAgreement(() -> clickSpan(first, "《用户协议》"), true);
        assertAgreement(() -> clickSpan(first, "《隐私政策》"), false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        TextView second = ShadowDialog.getLatestDialog().findViewById(R.id.tvseContent);
        assertAgreement(() -> clickSpan(second, "《用户协议》"), true);
        assertAgreement(() -> clickSpan(second, "《隐私政策》"), false);

        View login = startTag(1).getWindow().getDecorView();
        assertAgreement(() -> login.findViewById(R.id.tv_agree).performClick(), true);
        assertAgreement(() -> login.findViewById(R.id.tv_agree_private).performClick(), false);
        HomeActivity home = openMyTab();
        assertAgreement(() -> home.findViewById(R.id.ll_agree).performClick(), true);
        assertAgreement(() -> home.findViewById(R.id.ll_agree_private).performClick(), false);

        // Builds the page directly with each extra value, so the title and the string resource are
        // checked independently of any caller.
        for (boolean isUser : new boolean[]{true, false}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateAgreementActivity.class).putExtra("isuser", isUser);
            PrivateAgreementActivity page = Robolectric.buildActivity(PrivateAgreementActivity.class, intent).setup().get();
            assertEquals(isUser ? "用户协议" : "隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(page.getString(isUser ? R.string.agreement_text : R.string.new_privacy_text),
                    ((TextView) page.findViewById(R.id.tv_agreement_content)).getText().toString());
        }
    }

    /**
     * Checks that startTag(17), UserAgreementActivity and DescribeActivity each show their title
     * and full resource text, and that iv_back finishes the two activities.
     */
    @Test
    public void agreementAndHelpScreensShowTheirTextAndClose() {
        Application app = RuntimeEnvironment.getApplication();
        String agreement = app.getString(R.string.agreement_text);
        String tag17 = texts(startTag(17));
        assertTrue(tag17.contains("用户协议\n") && tag17.contains(agreement));

        UserAgreementActivity user = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("用户协议", ((TextView) user.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(user).contains(agreement));
        user.findViewById(R.id.iv_back).performClick();
        assertTrue(user.isFinishing());

        DescribeActivity help = Robolectric.buildActivity(DescribeActivity.class).setup().get();
        assertEquals("常见问题", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(help).contains(app.getString(R.string.describe_text)));
        help.findViewById(R.id.iv_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void informationListsOpenTheirWebPages() {
        // The expected URLs point at the stub server's /h5/ pages, so the port is read from it
        // instead of being fixed.
        String host = "http://127.0.0.1:" + server.port() + "/h5/";
        IndexActivity index = refuseFirstDialog();
        TextView second = ShadowDialog.getLatestDialog().findViewById(R.id.tvseContent);
        assertWebPage(() -> clickSpan(second, "《个人信息清单》"), host + "user_manifest.html", "个人信息清单");
        assertWebPage(() -> clickSpan(second, "《第三方信息共享清单》"), host + "user_manifest_share.html", "第三方信息共享清单");
        // Finishing the refused IndexActivity before building a new one keeps the two flows from
        // overlapping.
        index.finish();

        Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        TextView first = textWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "《隐私政策》");
        assertWebPage(() -> clickSpan(first, "《个人信息清单》"), host + "user_manifest.html", "个人信息清单");
        assertWebPage(() -> clickSpan(first, "《第三方信息共享清单》"), host + "user_manifest_share.html", "第三方信息共享清单");

        HomeActivity home = openMyTab();
        assertWebPage(() -> home.findViewById(R.id.ll_userManifestUrl).performClick(), host + "user_manifest.html", "个人信息清单");
        assertWebPage(() -> home.findViewById(R.id.ll_userManifestShareUrl).performClick(), host + "user_manifest_share.html", "第三方信息共享清单");
    }

    /**
     * Three image ids give three pages. bt_confirm stays GONE until the last page (index 2) is
     * current, and clicking it starts HomeActivity and finishes the guide.
     */
    @Test
    public void guideShowsImagesAndLastPageButtonOpensHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putIntegerArrayListExtra(
                GuideActivity.TAG_IMG_IDS, new ArrayList<>(Arrays.asList(R.drawable.tab_home_on, R.drawable.tab_my_on, R.drawable.user_icon_id)));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        // The ViewPager is reached as the first child of the banner view.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.banner)).getChildAt(0);
        View button = guide.findViewById(R.id.bt_confirm);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        // Passing false jumps without smooth scrolling; the idle afterwards lets the page-change
        // handling update the button.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /**
     * A stored use count of 4 becomes 5 once HomeActivity is created. The html tab appears later,
     * hence the wait. The My tab replaces HomeFragment, and two back presses are needed to finish.
     */
    @Test
    public void homeTabsUseCountHtmlTabAndBackTwiceExits() {
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        PreferenceConfig.setKeyValue("number_of_use", 4);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(5, (int) PreferenceConfig.getKeyValue("number_of_use", Integer.class));
        TextView html = home.findViewById(R.id.mcb_html);
        idleUntil(() -> html.getVisibility() == View.VISIBLE);
        assertEquals("签名教程", html.getText().toString());
        assertTrue(shown(home, HomeFragment.class));

        home.findViewById(R.id.mcb_my).performClick();
        idle();
        assertTrue(shown(home, MyFragment.class));
        assertFalse(shown(home, HomeFragment.class));

        // The first press only shows the toast and leaves the activity running; the second press
        // finishes it.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * The withdraw dialog needs three clicks on tvOk. A click while the text still shows a
     * countdown ("确认(" prefix) leaves the title unchanged. Once it reads exactly "确认", a click
     * switches to the second warning, and the third click dismisses the dialog and clears the
     * app's user data.
     */
    @Test
    public void withdrawCountsDownWarnsTwiceThenClearsAppData() {
        HomeActivity home = openMyTab();
        home.findViewById(R.id.fp_as_withdraw).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdraDialog);
        TextView ok = dialog.findViewById(R.id.tvOk);
        TextView title = dialog.findViewById(R.id.tvDialogTitle);
        String firstTitle = title.getText().toString();
        idleUntil(() -> ok.getText().toString().startsWith("确认("));
        ok.performClick();
        assertEquals(firstTitle, title.getText().toString());

        // The countdown ticks on a Timer thread, in real time.
        idleUntil(() -> ok.getText().toString().equals("确认"));
        ok.performClick();
        assertEquals("无法继续使用应用", title.getText().toString());
        assertTrue(dialog.isShowing());
        ok.performClick();
        idle();
        assertFalse(dialog.isShowing());
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // Clearing is polled rather than asserted at once, since it may follow the dismissal
        // asynchronously.
        idleUntil(() -> shadowOf(am).isApplicationUserDataCleared());
    }

    /**
     * Absent keys read as 0 for Integer, false for boolean and null for String. Primitive and
     * boxed class tokens read the same stored value, and storing null makes a String read back as
     * null.
     */
    @Test
    public void preferencesDefaultWhenAbsentAndKeepStoredValues() {
        assertEquals(0, (int) PreferenceConfig.getKeyValue("absent", Integer.class));
        assertFalse(PreferenceConfig.getKeyValue("absent", boolean.class));
        assertNull(PreferenceConfig.getKeyValue("absent", String.class));
        PreferenceConfig.setKeyValue("n", 7);
        PreferenceConfig.setKeyValue("b", true);
        PreferenceConfig.setKeyValue("s", "text");
        assertEquals(7, (int) PreferenceConfig.getKeyValue("n", int.class));
        assertTrue(PreferenceConfig.getKeyValue("b", Boolean.class));
        assertEquals("text", PreferenceConfig.getKeyValue("s", String.class));
        PreferenceConfig.setKeyValue("s", null);
        assertNull(PreferenceConfig.getKeyValue("s", String.class));
    }

    /**
     * The first call only records a time. Then a 2500 ms gap gives false, a 1900 ms gap gives
     * true, and a further 2000 ms gives false.
     */
    @Test
    public void fastDoubleClickOnlyWithinTwoSeconds() {
        NumberUtil.isFastDoubleClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
        assertFalse(NumberUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1900));
        assertTrue(NumberUtil.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        assertFalse(NumberUtil.isFastDoubleClick());
    }

    /**
     * Precondition: "user_agreement" must not be true. Otherwise no dialog is created,
     * getLatestDialog returns an older dialog and the cast or click acts on the wrong one.
     */
    private static IndexActivity refuseFirstDialog() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        return index;
    }

    /**
     * idleFor runs main-looper work due within the first 100 ms before the tab click, then idle
     * lets the tab switch complete.
     */
    private static HomeActivity openMyTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.mcb_my).performClick();
        idle();
        return home;
    }

    /**
     * isVisible requires the fragment to be added, not hidden and to have a visible view, so a
     * fragment kept in the manager but hidden does not count.
     */
    private static boolean shown(HomeActivity home, Class<? extends Fragment> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }

    /**
     * Depth-first in child order, returning the first TextView whose text contains the part, or
     * null. Visibility is not checked.
     */
    private static TextView textWith(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textWith(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Requires exactly one ClickableSpan covering exactly the first occurrence of the title. For
     * example, a title of length 6 at index 10 needs a span from 10 to 16. The span's onClick is
     * then called directly, without a touch event.
     */
    private static void clickSpan(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(title);
        ClickableSpan[] spans = text.getSpans(at, at + title.length(), ClickableSpan.class);
        assertEquals(title, 1, spans.length);
        assertEquals(title, at, text.getSpanStart(spans[0]));
        assertEquals(title, at + title.length(), text.getSpanEnd(spans[0]));
        spans[0].onClick(view);
    }

    /**
     * Reads from the application's shadow instead of an activity's, so starts made from a dialog
     * or from any activity are seen.
     */
    private static Intent open(Runnable click) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        click.run();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static void assertAgreement(Runnable click, boolean isUser) {
        Intent intent = open(click);
        assertEquals(PrivateAgreementActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check.
        // For example, with isUser true and no extra, the default false does not equal true.
        assertEquals(isUser, intent.getBooleanExtra("isuser", !isUser));
    }

    /**
     * The web page is identified only by the "url" and "title" extras of the intent that starts
     * Fhad_WebPageActivity.
     */
    private static void assertWebPage(Runnable click, String url, String title) {
        Intent intent = open(click);
        assertEquals(Fhad_WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }
}
