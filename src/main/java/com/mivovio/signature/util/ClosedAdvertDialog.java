package com.mivovio.signature.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The quit dialog HomeActivity shows on back: exit closes the activity, stay only closes the
 * dialog.
 */
public class ClosedAdvertDialog extends AlertDialog {

    public ClosedAdvertDialog(Activity activity) {
        super(activity);
        setTitle("退出");
        setMessage("确定要退出程序吗？");
        setButton(BUTTON_POSITIVE, "退出", (dialog, which) -> activity.finish());
        setButton(BUTTON_NEGATIVE, "再看看", (dialog, which) -> dismiss());
    }
}
