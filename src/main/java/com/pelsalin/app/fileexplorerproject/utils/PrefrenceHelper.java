/*
 * Wraps the app's private "file_explorer" preferences as a process-wide singleton. Strings are
 * stored directly, lists and objects as Gson JSON, and getListValue reads them back as ImagesBean
 * lists. getInstance returns null until init has run. Every write uses apply, so it returns before
 * the write reaches disk.
 */
package com.pelsalin.app.fileexplorerproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsalin.app.fileexplorerproject.ImagesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SharedPreferences; lists are kept as Gson JSON. init runs in the application class.
 */
public class PrefrenceHelper {
    private static PrefrenceHelper instance;
    private final SharedPreferences preferences;

    private PrefrenceHelper(Context context) {
        preferences = context.getSharedPreferences("file_explorer", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Each call replaces the instance; the application class calls it on attach.
        instance = new PrefrenceHelper(context);
    }

    public static PrefrenceHelper getInstance() {
        return instance;
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, List<?> value) {
        setObject(key, value);
    }

    public void setObject(String key, Object value) {
        setValue(key, new Gson().toJson(value));
    }

    public String getStringValue(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * The stored JSON text, or null when nothing is stored under the key.
     */
    public String getJsonString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Returns null rather than an empty list when the key is absent, so callers must check. The
     * anonymous TypeToken keeps the ImagesBean element type, which erasure would drop from a plain
     * list class.
     */
    public ArrayList<ImagesBean> getListValue(String key) {
        String json = getJsonString(key);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<ImagesBean>>() {
        }.getType());
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
