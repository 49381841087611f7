package com.dravano.platform.router;

import android.content.Context;
import android.net.Uri;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.jsondata.RouteJson;
import com.dravano.platform.utils.UrlTracker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the bridge routes that the page calls, and opens page links in new H5 pages.
 */
public class Router {
    public static final RouteJson routeJson = new RouteJson();

    /**
     * Runs the handler of the url's path with the url's query parameters; an unknown path answers
     * a failed Result.
     */
    public static void invoke(Context context, String url, ResultCallback callback) {
        Uri uri = Uri.parse(url);
        RouteHandler handler = routeJson.getCallback(uri.getPath());
        if (handler == null) {
            callback.onResult(Result.failStr("404", "no route for " + uri.getPath()));
            return;
        }
        Map<String, Serializable> params = new HashMap<>(UrlTracker.parseParams(uri));
        handler.handle(context, uri.getPath(), params, callback);
    }

    /**
     * Whether the path is one the router serves.
     */
    public static boolean matchesPath(String path, int level) {
        return routeJson.getCallback(path) != null;
    }

    public static void openUrl(Context context, String url, HashMap<String, String> params) {
        H5Activity.startWithParams(context, url, params);
    }

    /**
     * A link and how it opens: its "level" parameter, else the default (0: in place, 1: a new
     * page for the router's paths, 2: always a new page).
     */
    public static class RouteTarget {
        public final Uri uri;
        public final int level;

        public RouteTarget(String url, int defaultLevel) {
            uri = Uri.parse(url);
            int parsed = defaultLevel;
            String value = uri.isOpaque() ? null : uri.getQueryParameter("level");
            if (value != null) {
                try {
                    parsed = Integer.parseInt(value);
                } catch (NumberFormatException ignored) {
                }
            }
            level = parsed;
        }
    }
}
