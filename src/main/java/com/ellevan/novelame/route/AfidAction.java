/*
 * Answers a route request with the app's AFID, taken from BaseApplication and wrapped in a
 * one-entry map under the key "AFID". There is no failure path: the callback always receives a
 * success result.
 */
package com.ellevan.novelame.route;

import android.content.Context;
import android.util.ArrayMap;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;

import java.io.Serializable;
import java.util.Map;

public class AfidAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        String afid = BaseApplication.getAfid();
        // The data is a map rather than the bare string, so the caller reads it as an object with
        // an "AFID" field.
        Map<String, String> dataObject = new ArrayMap<>();
        dataObject.put("AFID", afid);
        callback.onResult(Result.success(dataObject));

    }

}
