/*
 * Base for models that are each kept as one JSON string in PreferenceConfig under the subclass's
 * fully qualified class name, so each subclass has a single saved slot. saveObject writes that
 * slot, getObject reads it back into the same instance, and clearObject writes null to it.
 */
package com.mivovio.thllibrary.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.mivovio.thllibrary.config.PreferenceConfig;

/**
 * 功能描述: 可保存到 PreferenceConfig 的实体, 以类名为 key 存 JSON
 */
public abstract class CacheModel {

    private String cacheKey() {
        return getClass().getName();
    }

    // 保存
    public void saveObject() {
        PreferenceConfig.setKeyValue(cacheKey(), new Gson().toJson(this));
    }

    // 读取到当前对象; 没有保存过时字段不变
    @SuppressWarnings("unchecked")
    public <T extends CacheModel> T getObject() {
        String json = PreferenceConfig.getKeyValue(cacheKey(), String.class);
        if (!TextUtils.isEmpty(json)) {
            // The InstanceCreator hands Gson this object instead of a new one, so parsed fields
            // are written into it, and fields missing from the JSON keep their current values.
            new GsonBuilder().registerTypeAdapter(getClass(), (InstanceCreator<CacheModel>) type -> this)
                    .create().fromJson(json, getClass());
        }
        // Returns this; the generic cast is unchecked, so T must be the caller's own class.
        return (T) this;
    }

    // 清除
    public void clearObject() {
        PreferenceConfig.setKeyValue(cacheKey(), null);
    }
}
