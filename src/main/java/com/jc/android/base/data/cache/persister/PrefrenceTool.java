/*
 * Stores and reads values in a named SharedPreferences file opened in private mode, with one
 * shared Gson turning objects into JSON text on save and back into objects on read. Every write
 * goes through an editor and apply, so the change shows in memory at once and reaches disk in the
 * background.
 */
package com.jc.android.base.data.cache.persister;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * SharedPreferences helper: the first argument names the preferences file. Strings are kept as
 * they are, other objects as JSON.
 */
public class PrefrenceTool {

    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveValue(String name, String key, String value, Context context) {
        prefs(name, context).edit().putString(key, value).apply();
    }

    public static void saveValue(String name, String key, Object value, Context context) {
        // The object is stored as its JSON text, so a list holding "a" and "b" is saved as
        // ["a","b"]. A String argument picks the other overload at compile time and is stored as
        // is, without quotes.
        saveValue(name, key, GSON.toJson(value), context);
    }

    /**
     * A missing key reads as "".
     */
    public static String getStringValue(String name, String key, Context context) {
        return prefs(name, context).getString(key, "");
    }

    /**
     * A missing key reads as null.
     */
    public static <T> T getObjectValue(String name, String key, Class<T> clazz, Context context) {
        // A missing key hands Gson null, which comes back as null. Stored text that is not JSON
        // for the class makes Gson throw.
        return GSON.fromJson(prefs(name, context).getString(key, null), clazz);
    }

    /**
     * Takes a Type, for generic results such as a list of some class, which a Class object cannot
     * describe.
     */
    public static <T> T getObjectValue(String name, String key, Type type, Context context) {
        return GSON.fromJson(prefs(name, context).getString(key, null), type);
    }

    public static void removeValue(String name, String key, Context context) {
        prefs(name, context).edit().remove(key).apply();
    }

    public static void removeValues(String name, String[] keys, Context context) {
        // One editor collects every removal, so a single apply writes them all together.
        SharedPreferences.Editor editor = prefs(name, context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
