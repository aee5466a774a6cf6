/*
 * Requests storage or media read permissions through RxPermissions and reports success to a
 * TFInterface callback. isAllSdPermissions picks the path by API level. On Android 11 and up it
 * first needs all-files access, and if that is missing it only shows a dialog pointing to that
 * settings page, without calling back. Otherwise the private getSdPermissions asks for the three
 * media permissions on Android 13 and up, or the legacy read/write storage pair below that. A
 * denial opens guide, a dialog that leads to the app's details settings. The callback is only ever
 * called with true.
 */
package com.mivovio.signature.servertool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class NewPermissions {
    /**
     * Activity that hosts every dialog, permission request and settings launch made by this
     * object.
     */
    private final Activity activity;

    public NewPermissions(Activity activity) {
        this.activity = activity;
    }
    /**
     * Entry point; on Android 11 and up without all-files access the caller gets no callback at
     * all, only the settings dialog, so it must ask again after the user returns.
     */
    public void isAllSdPermissions(TFInterface tfInterface){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                toastDialog();//权限申请弹窗信息
            } else {
                getSdPermissions(tfInterface);
            }
        }else{
            getSdPermissions(tfInterface);
        }
    }

    /**
     * Non-cancelable dialog whose positive button opens the all-files access page for this
     * package. The lambda checks the API level again because that settings action exists only from
     * Android 11.
     */
    public void toastDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("我们需要管理设备上的所有文件权限才能为您服务哦");
        builder.setPositiveButton("设置", (dialog, which) -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + activity.getPackageName());

                intent.setData(uri);
                activity.startActivity(intent);
            }
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            Dialog mdialogs = builder.create();
            mdialogs.setCancelable(false);//设置弹窗外不可取消----- 当userCancleable为false时设置setCanceledOnTouchOutside无效
            mdialogs.setCanceledOnTouchOutside(false);
            mdialogs.show();
    }

    private void getSdPermissions(TFInterface tfInterface){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // request emits one combined result, true only when every listed permission is
            // granted, so a partial grant counts as a denial and opens guide.
            new RxPermissions(activity).request(android.Manifest.permission.READ_MEDIA_IMAGES,//媒体资源（图片、视频或音频）
                    android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            tfInterface.tfChoose(true);
                        } else {
                            guide();
                        }
                    });
        } else {
            new RxPermissions(activity).request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            tfInterface.tfChoose(true);
                        } else {
                            guide();
                        }
                    });
        }
    }

    /**
     * Same grant-or-guide flow for a permission list chosen by the caller: tfChoose(true) when all
     * are granted, the guide dialog otherwise.
     */
    public void getSdPermissions(TFInterface tfInterface,String... permissions){
        new RxPermissions(activity).request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        tfInterface.tfChoose(true);
                    } else {
                        guide();
                    }
                });
    }

    /**
     * Explains the denial and sends the user to this app's system details screen, where
     * permissions can be switched on. Nothing re-requests afterwards, so the feature must be
     * opened again to pick up the new grant.
     */
    private void guide() {
        final Dialog mdialog = new AlertDialog.Builder(activity)
                .setMessage("需要开启权限才能使用此功能,设置权限之后需要重启当前界面即可使用哦！")
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).create();
        mdialog.setCancelable(false);//设置弹窗外不可取消----- 当userCancleable为false时设置setCanceledOnTouchOutside无效
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }
}
