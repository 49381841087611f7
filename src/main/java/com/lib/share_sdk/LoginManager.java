/*
 * Runs Google or Facebook sign-in and reports through a LoginCallback, keeping only the latest
 * caller's callback. login starts the platform flow, and the host Activity must forward its
 * onActivityResult to onActivityResult here. That method reads Google's answer from the intent and
 * sends every other request code to the shared Facebook CallbackManager. callbackManager is
 * package-visible so that ShareManager registers share answers on the same manager.
 */
package com.lib.share_sdk;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.lib.share_sdk.entity.LoginResultInfo;

import java.util.Arrays;

import callback.LoginCallback;

/**
 * Google and Facebook login. The sign-in screen's answer comes back through onActivityResult.
 */
public class LoginManager {
    /**
     * Request code that marks the Google sign-in answer in onActivityResult. Any other code is
     * routed to Facebook.
     */
    public static final int REQUEST_GOOGLE_SIGN_IN = 9001;
    /**
     * Error code reported for an unsupported platType and for any Facebook login error.
     * ShareManager uses it too.
     */
    public static final int ERROR_UNKNOWN_PLATFORM = 1002;
    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * The one Facebook callback manager, for login and share answers.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * Server client id for the Google id token. Set it before a Google login, because login reads
     * it when it builds the options.
     */
    private String googleClientId;
    private LoginCallback callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }

    public void login(Activity activity, int platType, LoginCallback callback) {
        // Stored for Google, whose answer arrives later in onActivityResult. The Facebook and
        // unknown-platform branches use the parameter directly.
        this.callback = callback;
        if (platType == PlatType.GOOGLE) {
            // requestIdToken asks for an id token issued for this client id, and requestEmail adds
            // the email to the account.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(googleClientId)
                    .requestEmail()
                    .build();
            activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(),
                    REQUEST_GOOGLE_SIGN_IN);
        } else if (platType == PlatType.FACEBOOK) {
            com.facebook.login.LoginManager facebook = com.facebook.login.LoginManager.getInstance();
            facebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                    // Facebook gives only the user id and the access token, so name and email stay
                    // null.
                    String userId = result.getAccessToken().getUserId();
                    callback.onSuccess(new LoginResultInfo(PlatType.FACEBOOK, userId, null, null,
                            result.getAccessToken().getToken()));
                }

                @Override
                public void onCancel() {
                    callback.cancel();
                }

                @Override
                public void onError(FacebookException error) {
                    callback.onError(ERROR_UNKNOWN_PLATFORM, error.getMessage());
                }
            });
            // The answer comes through onActivityResult into callbackManager, which calls the
            // callback registered above.
            facebook.logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
        } else {
            callback.onError(ERROR_UNKNOWN_PLATFORM, "unknown platform " + platType);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GOOGLE_SIGN_IN) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A Google answer that arrives with no stored callback is dropped.
        LoginCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        // A cancelled sign-in screen is reported as cancel without reading the intent.
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.cancel();
            return;
        }
        try {
            // getResult throws ApiException for a failed sign-in, and its status code then decides
            // between cancel and onError.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            callback.onSuccess(new LoginResultInfo(PlatType.GOOGLE, account.getId(), account.getDisplayName(),
                    account.getEmail(), account.getIdToken()));
        } catch (ApiException e) {
            if (e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                callback.cancel();
            } else {
                callback.onError(e.getStatusCode(), e.getMessage());
            }
        }
    }
}
