package com.dravano.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The H5 page's WebView: adds the JavaScript bridge object that the page calls.
 */
public class H5WebView extends WebView {
    public static final String DEFAULT_BRIDGE_NAME = "AndroidBridge";

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addJsBridge(Object bridge, String name) {
        addJavascriptInterface(bridge, name == null ? DEFAULT_BRIDGE_NAME : name);
    }
}
