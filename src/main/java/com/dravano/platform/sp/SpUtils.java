/*
 * Writes and reads SpKeys entries in one private preferences file, choosing the typed
 * SharedPreferences call from the key's value or its default.
 */
package com.dravano.platform.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravano.platform.base.BaseApplication;

/**
 * Stores and reads the typed keys of SpKeys in the app's SharedPreferences.
 */
public class SpUtils {
    public static final String PREFERENCES = "platform_sp";

    /**
     * Requires BaseApplication.onCreate to have run, since getAppContext reads the instance that
     * onCreate sets.
     */
    private static SharedPreferences preferences() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static <T> void put(SpKeys.Key<T> key) {
        SharedPreferences.Editor editor = preferences().edit();
        Object value = key.value;
        // The writer is chosen by the runtime type of the value: Integer and Boolean keep their
        // type, and anything else is stored as its toString text.
        if (value == null) {
            editor.remove(key.name);
        } else if (value instanceof Integer) {
            editor.putInt(key.name, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key.name, (Boolean) value);
        } else {
            editor.putString(key.name, value.toString());
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(SpKeys.Key<T> key) {
        SharedPreferences sp = preferences();
        // An absent entry returns the key's default, so the fallbacks passed to the getters below
        // are never used; isLoadAds, for example, reads 0 until a value is stored.
        if (!sp.contains(key.name)) {
            return key.defaultValue;
        }
        if (key.defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key.name, 0));
        } else if (key.defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key.name, false));
        }
        return (T) sp.getString(key.name, "");
    }
}
