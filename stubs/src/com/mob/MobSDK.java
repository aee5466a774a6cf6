/*
 * Stand-in for MobSDK (com.mob), which no registry serves: keeps the application context for the
 * ShareSDK and SMSSDK stand-ins; the privacy consent is accepted without effect.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /** Null until init(..) has run. */
    public static Context getContext() {
        return context;
    }

    /** The callback (unused here) may be null. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }
}
