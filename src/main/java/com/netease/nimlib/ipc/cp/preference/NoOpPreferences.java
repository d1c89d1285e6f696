/*
 * Satisfies Preferences while storing nothing: every put and remove returns without effect, and
 * contains is always false. Each getter ignores both key and default, returning null for strings,
 * false for booleans and 0 for the numeric types. A caller passing defValue 5 to getInt therefore
 * gets 0, not 5.
 */
package com.netease.nimlib.ipc.cp.preference;

/**
 * 空的偏好设置实现
 */
public class NoOpPreferences implements Preferences {
    @Override
    public boolean contains(String s) {
        return false;
    }

    @Override
    public String getString(String key, String defValue) {
        return null;
    }

    @Override
    public int getInt(String key, int defValue) {
        return 0;
    }

    @Override
    public long getLong(String key, long defValue) {
        return 0;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return false;
    }

    @Override
    public void remove(String key) {

    }

    @Override
    public void putInt(String key, int value) {

    }

    @Override
    public void putLong(String key, long value) {

    }

    @Override
    public void putString(String key, String value) {

    }

    @Override
    public void putBoolean(String key, boolean value) {

    }

    @Override
    public int getStringAsInt(String key, String defValue) {
        return 0;
    }

    @Override
    public void putFloat(String preferKey, float preferValue) {

    }

    @Override
    public float getFloat(String preferKey, float preferValue) {
        return 0;
    }
}
