/*
 * Turns stored values into text with toString, and builds the int and boolean readers on that
 * text.
 */
package com.dravano.platform.utils;

import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

/**
 * Reads values from bundles, intents and parameter maps; absent values read as empty or 0.
 */
public class IntentExtras {
    public static String getString(Bundle bundle, String key) {
        Object value = bundle == null ? null : bundle.get(key);
        // Any stored type becomes text, so an Integer 5 is read as "5".
        return value == null ? "" : value.toString();
    }

    public static String getString(Intent intent, String key) {
        return intent == null ? "" : getString(intent.getExtras(), key);
    }

    public static String getString(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    public static int getInt(Map<String, ?> map, String key) {
        String value = getString(map, key);
        try {
            // The text is trimmed before parsing: " 42 " gives 42, while "abc" or blank text gives
            // 0 through the caught exception.
            return value.isEmpty() ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getParam(Map<String, String> params, String key) {
        return getString(params, key);
    }

    /**
     * defaultValue is used only for null. A Boolean passes through, and text counts as true only
     * for "true" in any case or "1", so "yes" gives false.
     */
    public static Boolean toBoolean(Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = value.toString().trim();
        return "true".equalsIgnoreCase(text) || "1".equals(text);
    }
}
