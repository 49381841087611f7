/*
 * Shares content through ShareManager: the shareInfo JSON from the request is turned into a
 * ShareInfo and handed over with a callback that maps success, error and cancel to Results. An
 * empty or missing shareInfo, or a context that is not an Activity, means nothing happens and no
 * result is sent.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;

import com.lib.share_sdk.ShareManager;
import com.lib.share_sdk.entity.ShareInfo;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.JsonUtils;
import com.dravano.platform.utils.StringUtils;
import callback.ShareCallback;

import java.io.Serializable;
import java.util.Map;

public class ShareAction implements RouteHandler {
    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        String info = IntentExtras.getString(variables, "shareInfo");
        // Unlike QueryGoodsAction, missing input here sends no failure result.
        if (!StringUtils.isEmpty(info)) {
            // The JSON is converted into ShareInfo before the Activity check.
            ShareInfo shareInfo = JsonUtils.fromJson(info, ShareInfo.class);
            if (context instanceof Activity) {
                ShareManager.getInstance().share((Activity) context, shareInfo, new ShareCallback() {


                    @Override
                    public void onSuccess(int platType) {
                        // The data on success is the platform type that was shared to, as an int.
                        Result success = Result.success(platType);
                        callback.onResult(success);
                    }

                    @Override
                    public void onError(int platType, int errorCode, String msg) {
                        // platType is dropped on error; only the code and message are reported.
                        Result fail = Result.failStr(String.valueOf(errorCode), msg);
                        callback.onResult(fail);

                    }

                    @Override
                    public void onCancel(int platType) {
                        // Cancel uses code "1001", the same code LoginAction uses for a cancelled
                        // login.
                        Result fail = Result.failStr("1001", "share cancel");
                        callback.onResult(fail);
                    }
                });
            }
        }
    }
}
