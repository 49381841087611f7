package com.dravano.platform.router;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

/**
 * Serves one bridge route: the path the page called, its query parameters, and where to answer.
 */
public interface RouteHandler {
    void handle(Context context, String path, Map<String, Serializable> params, ResultCallback callback);
}
