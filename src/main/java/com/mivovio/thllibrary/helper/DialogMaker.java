/*
 * Builds dialogs with the appcompat AlertDialog builder; showAlterDialog creates and shows a
 * titled confirm dialog in a single call.
 */
package com.mivovio.thllibrary.helper;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 功能描述: 对话框
 */
public class DialogMaker {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    // 确认对话框: 确定执行 onConfirm, 取消关闭
    public static void showAlterDialog(Context context, String message, DialogInterface.OnClickListener onConfirm) {
        // A null listener on the negative button still closes the dialog, since AlertDialog
        // dismisses after any button click.
        getDialog(context).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .create().show();
    }
}
