package com.dravano.platform.utils;

import android.text.TextUtils;

public class UrlUtils {
    public static final String DEFAULT_HOME = "https://www.app-home.example";

    public static String getSeparator(String url) {
        return (!TextUtils.isEmpty(url) && url.contains("?")) ? "&" : "?";
    }

    /**
     * The main page url: the jump link, or the default home when it is empty, with the title bar
     * hidden.
     */
    public static String buildUrl(String jumpLink) {
        String url = TextUtils.isEmpty(jumpLink) ? DEFAULT_HOME : jumpLink;
        return url + getSeparator(url) + "windowType=hideTitle";
    }
}
