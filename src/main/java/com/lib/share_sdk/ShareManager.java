/*
 * Shares a link through Facebook's ShareDialog and reports success, cancel or failure together
 * with the platform type. init sets up the Facebook SDK ahead of any share. Share answers arrive
 * through LoginManager's callbackManager, so the host's onActivityResult has to reach
 * LoginManager.onActivityResult.
 */
package com.lib.share_sdk;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lib.share_sdk.entity.ShareInfo;

import callback.ShareCallback;

/**
 * Shares links through the Facebook share dialog.
 */
public class ShareManager {
    /**
     * Error code passed to onError when the Facebook dialog reports a failure.
     */
    public static final int ERROR_SHARE_FAILED = 1000;
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the Facebook SDK with the app's id and client token from the app-info answer.
     */
    public void init(Context context, String facebookAppId, String facebookAppSecret) {
        // The id and the token are set before sdkInitialize, which reads them.
        FacebookSdk.setApplicationId(facebookAppId);
        FacebookSdk.setClientToken(facebookAppSecret);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    public void share(Activity activity, ShareInfo shareInfo, ShareCallback callback) {
        // A null shareInfo becomes platType 0 and falls into the unsupported branch, so only
        // FACEBOOK (2) reaches the dialog.
        int platType = shareInfo == null ? 0 : shareInfo.getPlatType();
        if (platType != PlatType.FACEBOOK) {
            // Unsupported platforms get LoginManager's unknown-platform code, with the platType
            // passed as the first argument.
            callback.onError(platType, LoginManager.ERROR_UNKNOWN_PLATFORM, "unsupported platform " + platType);
            return;
        }
        ShareDialog dialog = new ShareDialog(activity);
        // Registered on the callback manager that LoginManager feeds from onActivityResult.
        dialog.registerCallback(LoginManager.getInstance().callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                callback.onSuccess(platType);
            }

            @Override
            public void onCancel() {
                callback.onCancel(platType);
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(platType, ERROR_SHARE_FAILED, error.getMessage());
            }
        });
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareInfo.getLink()))
                .setQuote(shareInfo.getText())
                .build();
        dialog.show(content);
    }
}
