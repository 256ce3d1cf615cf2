/*
 * Stores and reads single values in the private "save_file_name" preferences. The typed
 * SharedPreferences call is chosen from the runtime class of the value or default. putPref writes
 * synchronously with commit; getPref returns the stored value, or the default when the key is
 * absent.
 */
package com.ZalmeRa.shoudiantong.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    public static void putPref(Context context, String key, Object object) {
        // Matching on the simple class name covers only boxed Integer, Boolean, String, Float and
        // Long. Any other type writes nothing, though commit still runs, and a null object throws
        // NullPointerException.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.commit();
    }

    public static Object getPref(Context context, String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("save_file_name", Context.MODE_PRIVATE);

        if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached only when the default has an unsupported type.
        return null;
    }
}
