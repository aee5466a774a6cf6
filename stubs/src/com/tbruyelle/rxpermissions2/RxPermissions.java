/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves:
 * request(..) emits true at once when every permission is already granted; otherwise it asks the
 * system and emits whether all were granted (only for androidx activities, whose result registry
 * hears the answer; any other activity gets the request and false).
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger nextKey = new AtomicInteger();
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
            } else if (activity instanceof ComponentActivity) {
                ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
                launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                        "rxpermissions#" + nextKey.getAndIncrement(),
                        new ActivityResultContracts.RequestMultiplePermissions(),
                        (Map<String, Boolean> result) -> {
                            launcher[0].unregister();
                            emitter.onNext(result.size() == permissions.length && !result.containsValue(false));
                            emitter.onComplete();
                        });
                launcher[0].launch(permissions);
            } else {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                emitter.onNext(false);
                emitter.onComplete();
            }
        });
    }
}
