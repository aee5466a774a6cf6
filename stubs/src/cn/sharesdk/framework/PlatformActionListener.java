/*
 * Stand-in for ShareSDK's action listener (cn.sharesdk.framework), which no registry serves: hears
 * how an authorisation or share of a Platform ended.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
