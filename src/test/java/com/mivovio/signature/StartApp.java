/*
 * Starts the stub server on fixed port 18080, then launches the activity named by the launcher
 * intent and runs its full lifecycle. It drains the main looper so work posted during startup has
 * run, then walks the window's view tree and draws it into a bitmap. The most recent dialog, if
 * still showing, is printed and saved the same way. The server is stopped in the finally block, so
 * a launch failure does not leave the port bound.
 */
package com.mivovio.signature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * The README's start command (not a test; surefire runs it only when named with -Dtest=StartApp):
 * starts the API server replacement on this machine, then the app under Robolectric from the
 * manifest's launcher activity; prints the screen that shows with its texts and saves a PNG of it
 * under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server listens before the activity is built, so anything the app does during
        // onCreate or onResume can already reach it.
        ApiServer server = ApiServer.start(18080);
        try {
            // If the manifest declares no launcher activity this intent is null, and the next line
            // fails with a NullPointerException.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // asSubclass throws ClassCastException when the launcher class is not an Activity.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out before it is read.
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            save(activity.getWindow().getDecorView(), "start.png");
            // getLatestDialog returns the last dialog created; isShowing excludes one that was
            // already dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
                save(dialog.getWindow().getDecorView(), "start_dialog.png");
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that prints each visible, non-empty text indented by two spaces. An
     * INVISIBLE or GONE view is skipped together with its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View view, String name) throws Exception {
        // createBitmap rejects a zero size, so a view that was never measured (0 x 0) still gives
        // a 1 x 1 bitmap instead of an exception. NATIVE graphics mode makes draw produce real
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        // The path is relative to the working directory, and a file of the same name is
        // overwritten.
        File out = new File("target/screenshots/" + name);
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }
}
