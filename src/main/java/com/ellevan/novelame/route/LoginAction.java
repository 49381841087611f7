/*
 * Runs a third-party login through LoginManager for the platform type given in the request, and
 * turns its cancel, success or error outcome into a Result. Each outcome is logged under TAG
 * before it is reported. Login starts only when the context is an Activity; otherwise the callback
 * is never called.
 */
package com.ellevan.novelame.route;

import android.app.Activity;
import android.content.Context;

import com.lib.share_sdk.LoginManager;
import com.lib.share_sdk.entity.LoginResultInfo;
import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.ResultCallback;
import com.dravano.platform.router.RouteHandler;
import com.dravano.platform.utils.IntentExtras;
import com.dravano.platform.utils.LogUtils;
import callback.LoginCallback;

import java.io.Serializable;
import java.util.Map;

public class LoginAction implements RouteHandler {

    private static final String TAG = "LoginAction";

    @Override
    public void handle(Context context, String path, Map<String, Serializable> variables, ResultCallback callback) {
        // platType picks the login platform and is passed to LoginManager as it is.
        int platType = IntentExtras.getInt(variables, "platType");

        if (context instanceof Activity) {
            LoginManager.getInstance().login((Activity) context, platType, new LoginCallback() {
                @Override
                public void cancel() {
                    LogUtils.debug(TAG, "user cancel");
                    // Cancel uses code "1001", the same code ShareAction uses for a cancelled
                    // share and ShowVideoAction uses for an ad that is not ready.
                    Result fail = Result.failStr("1001", "user cancel");
                    callback.onResult(fail);
                }

                @Override
                public void onSuccess(LoginResultInfo loginResultInfo) {
                    // toString is called on loginResultInfo, so a null value here would throw
                    // before any result is sent.
                    LogUtils.debug(TAG, "success : " + loginResultInfo.toString());
                    // The whole LoginResultInfo object is the result data, so the caller receives
                    // every field it holds.
                    Result success = Result.success(loginResultInfo);
                    callback.onResult(success);
                }

                @Override
                public void onError(int errorCode, String msg) {
                    // The numeric errorCode appears only in this log line, because the Result
                    // below always carries CODE_FAIL.
                    LogUtils.debug(TAG, "code :" + errorCode + "  msg：" + msg);
                    Result fail = Result.failStr(Result.CODE_FAIL, msg);
                    callback.onResult(fail);
                }
            });
        }
    }
}
