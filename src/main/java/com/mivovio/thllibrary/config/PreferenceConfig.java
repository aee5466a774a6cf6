/*
 * Gives typed access to one private preferences file named preference_config. Reads choose the
 * SharedPreferences getter from the requested class, and writes choose the putter from the value's
 * runtime type.
 */
package com.mivovio.thllibrary.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivovio.thllibrary.BaseApplication;

/**
 * 功能描述: SharedPreferences 存取; 没有保存过的数字为 0, 开关为 false, 文本为 null
 */
public class PreferenceConfig {

    private static SharedPreferences getPreferences() {
        return BaseApplication.appContext.getSharedPreferences("preference_config", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> cls) {
        SharedPreferences sp = getPreferences();
        Object value;
        // Boxed and primitive classes take the same branch; int.class is a Class<Integer>, so it
        // yields an Integer cast to T.
        if (cls == Integer.class || cls == int.class) {
            value = sp.getInt(key, 0);
        } else if (cls == Long.class || cls == long.class) {
            value = sp.getLong(key, 0L);
        } else if (cls == Float.class || cls == float.class) {
            value = sp.getFloat(key, 0f);
        } else if (cls == Boolean.class || cls == boolean.class) {
            value = sp.getBoolean(key, false);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    // null 删除该项
    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getKeyValue at once.
        editor.apply();
    }
}
