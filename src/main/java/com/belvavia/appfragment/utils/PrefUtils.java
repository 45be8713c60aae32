/*
 * Reads and writes app settings in a single private SharedPreferences file named "data". Every
 * getter goes through getPrefs and falls back to its default when the context is null, and every
 * setter goes through getEditor and writes nothing in that case. Objects are stored as JSON
 * strings through JsonUtils, so putObject and getObject must use matching types for a key.
 */
package com.belvavia.appfragment.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (null == prefs)
            return defValue;
        return prefs.getInt(key, defValue);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        // A missing key passes the empty string to JsonUtils.fromJson, so whatever it returns for
        // empty input is what callers get.
        return JsonUtils.fromJson(getString(context, key, ""), clazz);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (null == prefs)
            return defValue;
        return prefs.getString(key, defValue);
    }

    private static SharedPreferences getPrefs(Context context) {
        if (null == context)
            return null;
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor e = getEditor(context);
        if (null != e)
            e.putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        if (null == prefs)
            return defValue;
        return prefs.getBoolean(key, defValue);

    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor e = getEditor(context);
        if (null != e)
            e.putString(key, value).commit();
    }

    public static void clear(Context ctx) {
        SharedPreferences.Editor editor = getEditor(ctx);
        // Removes every key in the "data" file, including JSON-stored objects, not just keys set
        // by one caller.
        if (editor != null)
            editor.clear().commit();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getIntValue(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void putObject(Context context, String key, Object object) {
        SharedPreferences.Editor e = getEditor(context);
        if (null != e) {
            e.putString(key, JsonUtils.toJson(object)).commit();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor e = getEditor(context);
        if (null != e)
            e.putBoolean(key, value).commit();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A null context yields a null editor, which the put methods treat as a no-op.
        return (prefs == null) ? null : prefs.edit();
    }
}
