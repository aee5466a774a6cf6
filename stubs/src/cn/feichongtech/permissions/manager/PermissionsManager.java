/*
 * Stand-in for the permissions manager (cn.feichongtech.permissions.manager), which no registry
 * serves: INSTANCE.init() starts a request, setPermissionsData(..) names its permissions,
 * setPermissionsSdList(true) adds the storage ones for this Android version, and request(..) answers
 * at once when all are granted, otherwise asks the system and answers whether all were granted
 * (for androidx activities, whose result registry hears the answer; elsewhere it answers false).
 * The explanation text is not shown.
 */
package cn.feichongtech.permissions.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PermissionsManager {
    public static final PermissionsManager INSTANCE = new PermissionsManager();

    public interface ResultCallback {
        /** The return value is ignored. */
        Object invoke(boolean granted);
    }

    private final List<String> permissions = new ArrayList<>();
    private int requestCount;

    private PermissionsManager() {
    }

    public PermissionsManager init() {
        permissions.clear();
        return this;
    }

    public PermissionsManager setPermissionsData(String explanation, List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public PermissionsManager setPermissionsSdList(boolean storage) {
        if (storage) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Collections.addAll(permissions, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                Collections.addAll(permissions, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return this;
    }

    public void request(Context context, ResultCallback callback) {
        String[] wanted = permissions.toArray(new String[0]);
        boolean granted = true;
        for (String permission : wanted) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.invoke(true);
        } else if (context instanceof ComponentActivity) {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "permissionsmanager#" + requestCount++,
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        launcher[0].unregister();
                        callback.invoke(result.size() == wanted.length && !result.containsValue(false));
                    });
            launcher[0].launch(wanted);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, wanted, 0);
            }
            callback.invoke(false);
        }
    }
}
