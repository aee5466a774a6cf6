package com.mivovio.signature.util;

import com.mivovio.thllibrary.Constant;

/**
 * Pages on the app's host. Built from Constant.GENERALHOST (ends with "/") when this class is first
 * used.
 */
public class URLConfig {
    // 个人信息清单
    public static String userManifestUrl = Constant.GENERALHOST + "h5/user_manifest.html";
    // 第三方信息共享清单
    public static String userManifestShareUrl = Constant.GENERALHOST + "h5/user_manifest_share.html";
}
