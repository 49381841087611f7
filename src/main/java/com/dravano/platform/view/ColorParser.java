package com.dravano.platform.view;

import android.graphics.Color;
import android.text.TextUtils;

import com.dravano.platform.base.BaseApplication;

public class ColorParser {
    /**
     * A colour such as #RRGGBB or #AARRGGBB; null when empty or not a colour.
     */
    public static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getString(int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }
}
