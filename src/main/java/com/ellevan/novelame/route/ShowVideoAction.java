/*
 * Shows a rewarded video for the placement given in the request through RewardVideoManager, and
 * reports not-ready, play-failed or closed as a Result. This route needs an Activity context,
 * which it casts to directly.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.ellevan.novelame.advertisement.RewardVideoManager;
import com.ellevan.novelame.advertisement.VideoPlayListener;

import java.io.Serializable;
import java.util.Map;

public class ShowVideoAction implements RouteHandler {


    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        String placementId = IntentExtras.getString(variables, "placementId");
        // The cast has no instanceof check, so a non-Activity context throws ClassCastException
        // before showAd is called.
        RewardVideoManager.getInstance().showAd((Activity) context, placementId, new VideoPlayListener() {
            @Override
            public void onNotReady(String msg) {
                // "1001" marks an ad that is not ready, kept apart from the CODE_FAIL used for
                // playback errors.
                Result fail = Result.failStr("1001", msg);
                callback.onResult(fail);
            }

            @Override
            public void onPlayFailed(String msg) {
                Result fail = Result.failStr(Result.CODE_FAIL, msg);
                callback.onResult(fail);
            }

            @Override
            public void onClosed(String msg) {
                // Closing the ad is the only success, and the manager's message becomes the result
                // data.
                Result success = Result.success(msg);
                callback.onResult(success);
            }
        });
    }
}
