/*
 * Robolectric tests that start H5Activity with a "url" extra and check its behaviour through the
 * WebView's shadow. They cover settings and the title bar, the JavaScript bridge's callbacks, load
 * and certificate errors, link handling, back press, and the file chooser with its storage
 * permission. open builds each activity, web fetches the shadow, and request builds a main-frame
 * GET with a gesture for shouldOverrideUrlLoading. Two shadows stand in for platform parts: one
 * records the WebView debugging flag, and one parses file picker results.
 */
package com.dravano.platform.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravano.platform.jsondata.Result;
import com.dravano.platform.router.Router;
import com.dravano.platform.view.H5WebView;
import com.dravano.platform.view.StatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private static H5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", url);
        // setup() runs create, start and resume, so the activity has built its views and loaded
        // the url before it is returned.
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static ShadowWebView web(H5Activity activity) {
        return shadowOf((WebView) activity.findViewById(com.dravano.platform.R.id.webView));
    }

    /**
     * A main-frame GET made with a user gesture and no redirect, so link handling sees an ordinary
     * tap on a page link.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    @Implements(WebView.class)
    public static class ShadowDebuggingWebView extends ShadowWebView {
        /**
         * Boxed so that null means setWebContentsDebuggingEnabled was never called. The test
         * expects an explicit false.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = ShadowDebuggingWebView.class)
    public void loadsTheUrlAndHidesTheTitleForHideTitle() {
        H5Activity activity = open("https://books.example/shelf?windowType=hideTitle");
        WebSettings settings = ((WebView) activity.findViewById(com.dravano.platform.R.id.webView)).getSettings();
        // File urls may read neither other file urls nor any other origin, and https pages may not
        // load http content.
        assertFalse(settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertEquals(false, ShadowDebuggingWebView.debugging);
        // The url is loaded exactly as given, with the windowType query included.
        assertEquals("https://books.example/shelf?windowType=hideTitle", web(activity).getLastLoadedUrl());
        // windowType=hideTitle hides the title bar, and the second page, opened without it, keeps
        // the bar.
        assertEquals(View.GONE, activity.findViewById(com.dravano.platform.R.id.titleBar).getVisibility());
        // The page must also have a download listener set.
        assertNotNull(web(activity).getDownloadListener());

        H5Activity titled = open("https://books.example/shelf?title=Shelf");
        assertEquals(View.VISIBLE, titled.findViewById(com.dravano.platform.R.id.titleBar).getVisibility());
    }

    @Test
    public void pageCallsComeBackToTheirCallback() {
        // Registers an /echo route that answers with its word parameter, so the bridge round trip
        // can be checked.
        Router.routeJson.addCallback("/echo", (context, path, params, callback) ->
                callback.onResult(Result.success(params.get("word"))));
        H5Activity activity = open("https://books.example/");
        // The activity adds a JsBridge under the default name, and the test calls it the way page
        // script would.
        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface(H5WebView.DEFAULT_BRIDGE_NAME);

        bridge.call("/echo?word=hello", "onEcho");
        // Idling the main looper runs the posted answer before the evaluated script is read.
        ShadowLooper.idleMainLooper();
        // The result is wrapped as window['<callback>'](json), with code "200", msg and data.
        assertEquals("window['onEcho']({\"code\":\"200\",\"msg\":\"success\",\"data\":\"hello\"})",
                web(activity).getLastEvaluatedJavascript());

        bridge.call("/nowhere", "onNothing");
        ShadowLooper.idleMainLooper();
        // A path with no route still answers its callback, with code "404".
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("window['onNothing']({\"code\":\"404\""));
    }

    @Test
    public void loadErrorsShowTheirStatusViews() {
        H5Activity activity = open("https://books.example/");
        WebView webView = activity.findViewById(com.dravano.platform.R.id.webView);
        StatusView status = activity.findViewById(com.dravano.platform.R.id.statusView);
        WebViewClient client = web(activity).getWebViewClient();

        // The error is reported and the page then finishes. A host lookup failure ends on the
        // general error message.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://books.example/");
        client.onPageFinished(webView, "https://books.example/");
        assertEquals("The page could not be loaded", status.getMessage().toString());

        H5Activity other = open("https://books.example/");
        StatusView otherStatus = other.findViewById(com.dravano.platform.R.id.statusView);
        client = web(other).getWebViewClient();
        // The second activity's client is fed the first activity's WebView. A refused connection
        // gives the maintenance message.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "https://books.example/");
        client.onPageFinished(webView, "https://books.example/");
        assertEquals("The service is under maintenance", otherStatus.getMessage().toString());

        // A later load that succeeds shows the page again.
        client.onPageStarted(webView, "https://books.example/next", null);
        client.onPageFinished(webView, "https://books.example/next");
        // The whole status view is gone, not just its message.
        assertEquals(View.GONE, otherStatus.getVisibility());

        // Each certificate error's own handler gets the answer.
        boolean[] proceeded = new boolean[2];
        for (int i = 0; i < 2; i++) {
            int index = i;
            // Each pass builds a new handler that records proceed in its own slot, so a dialog
            // still bound to the first handler would leave proceeded[1] false.
            client.onReceivedSslError(webView, new SslErrorHandler() {
                @Override
                public void proceed() {
                    proceeded[index] = true;
                }
            }, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://books.example/"));
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(question.isShowing());
            // Confirm is the positive button. The looper is idled before the check in case the
            // answer is posted.
            question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(proceeded[index]);
        }
    }

    @Test
    public void outsideLinksLeaveTheAppAndPageLinksOpenNewPages() {
        H5Activity activity = open("https://books.example/");
        WebView webView = activity.findViewById(com.dravano.platform.R.id.webView);
        WebViewClient client = web(activity).getWebViewClient();

        // A market: link goes to the system as an ACTION_VIEW intent, and the WebView does not
        // load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=com.other")));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.other", market.getDataString());

        // An https page link opens a new H5Activity with the link as its url extra instead of
        // loading in place.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://books.example/book/3")));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://books.example/book/3", page.getStringExtra("url"));

        // Adding level=0 keeps the link in the current WebView: false means the WebView loads it
        // itself.
        assertTrue(!client.shouldOverrideUrlLoading(webView, request("https://books.example/book/3?level=0")));
    }

    @Test
    public void deniedStoragePermissionShowsTheTip() {
        H5Activity activity = open("https://books.example/");
        WebView webView = activity.findViewById(com.dravano.platform.R.id.webView);
        // With no storage permission granted, opening the chooser first asks for read and write
        // storage.
        web(activity).getWebChromeClient().onShowFileChooser(webView, uris -> { }, new ImageChooser());
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(List.of(asked), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // When both permissions are denied under the same request code, the activity shows the
        // settings tip toast.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("Permission denied. You can allow it in the app's settings.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPressAsksThePageWhenItIntercepts() {
        // interceptBackPress=true makes back ask the page through script that mentions
        // interceptBack, and an answer of "false" lets the activity finish.
        H5Activity activity = open("https://books.example/?interceptBackPress=true");
        activity.onBackPressed();
        ShadowWebView web = web(activity);
        assertTrue(web.getLastEvaluatedJavascript().contains("interceptBack"));
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertTrue(activity.isFinishing());

        H5Activity plain = open("https://books.example/");
        // Without interception, back goes one step back in the WebView's history when it can.
        web(plain).setCanGoBack(true);
        plain.onBackPressed();
        assertEquals(1, web(plain).getGoBackInvocations());
    }

    private static class ImageChooser extends WebChromeClient.FileChooserParams {
        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        public boolean isCaptureEnabled() {
            return false;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT);
        }
    }

    /**
     * Robolectric has no WebView provider; this reads a picker's answer as the provider does.
     */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Only a successful result with data gives one Uri. A cancel or an empty answer gives
            // null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void fileChooserHandsThePickedImageToThePage() {
        // The permissions are granted up front so the chooser goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        H5Activity activity = open("https://books.example/");
        WebView webView = activity.findViewById(com.dravano.platform.R.id.webView);
        WebChromeClient chrome = web(activity).getWebChromeClient();
        Uri[][] handed = new Uri[2][];
        boolean[] called = new boolean[2];
        WebChromeClient.FileChooserParams params = new ImageChooser();
        // Two choosers in turn: the first picks an image and the second is cancelled, and each
        // answer must reach only its own callback.
        for (int i = 0; i < 2; i++) {
            int index = i;
            ValueCallback<Uri[]> callback = uris -> {
                handed[index] = uris;
                called[index] = true;
            };
            chrome.onShowFileChooser(webView, callback, params);
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("image/*", picker.getType());
            if (i == 0) {
                shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://media/images/5")));
            } else {
                // A cancelled pick must still call the callback with null, because WebView opens
                // no new chooser until the last one has been answered.
                shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
            }
        }
        assertEquals(Uri.parse("content://media/images/5"), handed[0][0]);
        // called tells a callback that ran with null apart from one that never ran.
        assertTrue(called[1]);
        assertNull(handed[1]);
    }
}
