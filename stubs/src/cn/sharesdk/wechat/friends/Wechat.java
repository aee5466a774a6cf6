/*
 * Stand-in for ShareSDK's WeChat friends platform (cn.sharesdk.wechat.friends), which no registry
 * serves: a Platform stand-in under this name (see cn.sharesdk.framework.Platform).
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
