/*
 * Sends the result of a Router call made for a page back to that page: onResult serializes the
 * Result to JSON, logs it, and passes it to the callback held by the originating JsCallRequest.
 */
package com.dravano.platform.h5;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.utils.LogUtils;

class JsEventListener extends ResultCallback {
    final H5Activity activity;
    final JsCallRequest request;

    JsEventListener(H5Activity activity, JsCallRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResult(Result result) {
        String json = result.toJsonStr();
        LogUtils.info("H5Activity", "-->jsEvent:" + json);
        request.callback.send(json);
    }
}
