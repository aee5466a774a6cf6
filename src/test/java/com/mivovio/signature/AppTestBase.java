package com.mivovio.signature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivovio.signature.helper.FragmentContainerHelper;
import com.mivovio.signature.ui.activity.ContainerActivity;
import com.mivovio.thllibrary.BaseApplication;
import com.mivovio.thllibrary.Constant;
import com.mivovio.thllibrary.bean.UserModel;
import com.thl.thl_advertlibrary.config.AdvertConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Shared set-up of the app tests: one API server replacement on a free loopback port for the test
 * JVM's sandbox (the app's Retrofit clients keep the first host they see), the app pointed at it,
 * and small helpers to wait for the main looper and read what a screen shows.
 */
public abstract class AppTestBase {
    /** The seeded user of stubs/data/seed.json (phone 13000000000), who owns orders 1001-1004. */
    protected static final String SEED_TOKEN = "stub-token-13000000000";
    protected static ApiServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        Constant.GENERALHOST = Constant.GENERALHOST_BUSS = "http://127.0.0.1:" + server.port() + "/";
        AdvertConfig.GENERAL_HOST_BUSS = Constant.GENERALHOST_BUSS;
    }

    /** ButterKnife blocks clicks until the main looper runs once after a click: let it run. */
    @After
    public void releaseClicks() {
        idle();
    }

    /** Logs the seeded user in as the app does after a login answer. */
    protected static void loginSeedUser() {
        BaseApplication.appContext.saveLogin(new Gson().fromJson(
                "{\"user_id\":\"1\",\"token\":\"" + SEED_TOKEN + "\"}", UserModel.class));
    }

    /**
     * Runs the main looper until the condition holds, waiting in real time (at least a minute) for
     * other threads such as network answers. It does not advance the looper's clock itself, so how
     * long the machine takes does not decide which delayed tasks have run: see advanceUntil.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 6000; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Advances the main looper's clock in 10 ms steps, at most five seconds, until the condition
     * holds: for what a screen shows only after a frame, a posted task or a delay.
     */
    protected static void advanceUntil(BooleanSupplier condition) {
        for (int ms = 0; ms <= 5000; ms += 10) {
            idle();
            if (condition.getAsBoolean()) return;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        throw new AssertionError("not shown in time");
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens ContainerActivity with a FragmentContainerHelper tag, as the app's screens do. */
    protected static ContainerActivity startTag(int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra(FragmentContainerHelper.F_TAG, tag);
        intent.putExtra(FragmentContainerHelper.F_COLOR, -1);
        return Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
    }

    /** All visible texts of a view tree, joined by new lines. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
