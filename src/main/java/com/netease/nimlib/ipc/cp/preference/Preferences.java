package com.netease.nimlib.ipc.cp.preference;

/**
 * 偏好设置
 */
public interface Preferences {
    // 是否包含该key值
    boolean contains(String key);

    // 获取string值
    String getString(String key, String defValue);

    // 获取int值
    int getInt(String key, int defValue);

    // 获取long值
    long getLong(String key, long defValue);

    // 获取布尔值
    boolean getBoolean(String key, boolean defValue);

    // 删除该key值
    void remove(String key);

    // 保存int值
    void putInt(String key, int value);

    // 保存long值
    void putLong(String key, long value);

    // 保存string值
    void putString(String key, String value);

    // 保存bool值
    void putBoolean(String key, boolean value);

    // 获取string对应的整型
    int getStringAsInt(String key, String defValue);

    // 保存float值
    void putFloat(final String preferKey, float preferValue);

    // 获取float值
    float getFloat(String key, float defValue);
}
