/*
 * Loads a rewarded video for a placement through RewardVideoManager and reports whether loading
 * succeeded. The placement id comes from the request variables. The manager receives the plain
 * Context, so this route does not need an Activity.
 */
package com.ellevan.novelame.route;

import android.content.Context;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.ellevan.novelame.advertisement.RewardVideoManager;
import com.ellevan.novelame.advertisement.VideoLoadListener;

import java.io.Serializable;
import java.util.Map;

public class InitVideoAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        String placementId = IntentExtras.getString(variables, "placementId");
        // Only the load outcome is reported here; showing the ad is the separate ShowVideoAction
        // route.
        RewardVideoManager.getInstance().loadAd(context, placementId, new VideoLoadListener() {

            @Override
            public void onLoadFailed(String msg) {
                // Every load failure uses the generic CODE_FAIL code, and only the message
                // differs.
                Result fail = Result.failStr(Result.CODE_FAIL, msg);
                callback.onResult(fail);
            }

            @Override
            public void onLoaded() {
                // The data is the literal text "success", not information about the loaded ad.
                Result success = Result.success("success");
                callback.onResult(success);
            }
        });

    }
}
