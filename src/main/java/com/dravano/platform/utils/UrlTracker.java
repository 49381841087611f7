/*
 * Logs page opens and closes under one tag and reads a Uri's query into a name-to-value map.
 */
package com.dravano.platform.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the pages that open and close, and reads a url's query parameters.
 */
public class UrlTracker {
    private static final String TAG = "UrlTracker";

    public static void trackOpen(String url) {
        LogUtils.info(TAG, "-->open:" + url);
    }

    public static void trackClose(String url) {
        LogUtils.info(TAG, "-->close:" + url);
    }

    public static Map<String, String> parseParams(Uri uri) {
        Map<String, String> params = new HashMap<>();
        // Opaque uris such as mailto:x have no query to read, and reading one would throw, so they
        // give an empty map just as null does.
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        // For a repeated name, as in ?a=1&a=2, only the first value 1 is kept.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
