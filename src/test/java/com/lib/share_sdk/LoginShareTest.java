package com.lib.share_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dravano.platform.h5.JsBridge;
import com.dravano.platform.view.H5WebView;
import com.ellevan.novelame.ui.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginShareTest {

    private MainActivity activity;
    private WebView webView;

    private String call(String url) {
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface(H5WebView.DEFAULT_BRIDGE_NAME);
        bridge.call(url, "onAnswer");
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("url", "https://books.example/");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        webView = activity.findViewById(com.dravano.platform.R.id.webView);
    }

    @Test
    public void googleLoginAnswersCancelOrTheAccount() {
        open();
        LoginManager.getInstance().setGoogleClientId("client-1.apps.example");
        call("/login?platType=" + PlatType.GOOGLE);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals("window['onAnswer']({\"code\":\"1001\",\"msg\":\"user cancel\"})",
                shadowOf(webView).getLastEvaluatedJavascript());

        call("/login?platType=" + PlatType.GOOGLE);
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("reader@books.example", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"code\":\"200\"") && answer.contains("\"email\":\"reader@books.example\"")
                && answer.contains("\"platType\":1"));
    }

    @Test
    public void facebookShareOpensTheShareDialog() {
        // A normal permission: granted at install on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        open();
        String shareInfo = "{\"platType\":2,\"link\":\"https://books.example/book/3\",\"text\":\"A good read\"}";
        call("/share?shareInfo=" + Uri.encode(shareInfo));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().startsWith("com.facebook."));
    }
}
