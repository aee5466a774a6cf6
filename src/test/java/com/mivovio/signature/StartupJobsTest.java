package com.mivovio.signature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.mivovio.signature.ui.activity.HomeActivity;
import com.mivovio.signature.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest extends AppTestBase {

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
        idleUntil(() -> shadowOf(index).peekNextStartedActivity() != null || index.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
