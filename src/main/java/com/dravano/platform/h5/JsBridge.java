package com.dravano.platform.h5;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dravano.platform.R;

/**
 * The object the page calls: AndroidBridge.call(routeUrl, callbackName). Each call is posted as a
 * JsCallRequest; its answer, the Result's JSON, is passed to window[callbackName].
 */
public class JsBridge {
    private final H5ViewModel viewModel;
    private final H5Activity activity;

    public JsBridge(H5ViewModel viewModel, H5Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
        viewModel.openPage(activity.url);
    }

    @JavascriptInterface
    public void call(String url, String callbackName) {
        JsCallRequest request = new JsCallRequest(url, json -> activity.runOnUiThread(() -> {
            WebView webView = activity.findViewById(R.id.webView);
            if (webView != null && callbackName != null && !callbackName.isEmpty()) {
                webView.evaluateJavascript("window['" + callbackName + "'](" + json + ")", null);
            }
        }));
        // setValue on the main thread hands every call on; postValue would keep only the last.
        activity.runOnUiThread(() -> viewModel.jsCallRequests.setValue(request));
    }

    public static void setUpdateType(WebView webView, String updateType) {
        webView.evaluateJavascript("window.setUpdateType && window.setUpdateType('" + updateType + "')", null);
    }

    /**
     * Asks the page whether it handles the back press itself.
     */
    public static void interceptBack(WebView webView, ValueCallback<Boolean> callback) {
        webView.evaluateJavascript("window.interceptBack ? window.interceptBack() : false",
                value -> callback.onReceiveValue("true".equals(value)));
    }
}
