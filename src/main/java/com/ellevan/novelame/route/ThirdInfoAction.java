/*
 * Collects device and attribution identifiers from DeviceConfig into a ThirdInfo object and
 * returns it as a success. Each value is read from DeviceConfig's static fields when the request
 * arrives, so the result holds whatever those fields contain at that moment.
 */
package com.ellevan.novelame.route;

import android.content.Context;

import com.dravano.platform.config.DeviceConfig;
import com.dravano.platform.entity.ThirdInfo;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;

import java.io.Serializable;
import java.util.Map;

public class ThirdInfoAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        // Four fields are set: afID comes from appsFlyerUid, and adid, kochavaId and androidId
        // come from the fields of the same names.
        ThirdInfo build = ThirdInfo.builder()
                .afID(DeviceConfig.appsFlyerUid)
                .adid(DeviceConfig.adId)
                .kochavaId(DeviceConfig.kochavaId)
                .androidId(DeviceConfig.androidId)
                .build();
        // There is no failure path, so the callback always gets a success.
        callback.onResult(Result.success(build));

    }
}
