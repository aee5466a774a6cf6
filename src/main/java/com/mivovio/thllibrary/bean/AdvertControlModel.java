package com.mivovio.thllibrary.bean;

/**
 * 功能描述: 广告控制信息 (GetAppAD), 只做保存与清除
 */
public class AdvertControlModel extends CacheModel {
}
