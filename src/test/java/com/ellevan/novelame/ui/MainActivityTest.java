/*
 * Tests MainActivity's handling of deep links, push clicks, the upgrade check and the notification
 * prompt, plus TestActivity's url field. Each test gets a fresh local server. open retargets the
 * given intent at MainActivity, so tests supply only the action, data and extras. Most checks
 * trigger a step by hand, such as calling onPageFinished or clicking a button, then read the
 * intent the activity started or the latest dialog Robolectric recorded.
 */
package com.ellevan.novelame.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.sp.SpKeys;
import com.dravano.platform.sp.SpUtils;
import com.dravano.platform.utils.JsonUtils;
import com.ellevan.novelame.R;
import com.ellevan.novelame.TestSupport;
import com.ellevan.novelame.entity.UpgradeInfo;
import com.ellevan.novelame.jpush.PushActivity;
import com.ellevan.novelame.view.ConfirmDialog;
import com.ellevan.novelame.view.UpgradeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MainActivity open(Intent intent) {
        // setClass overwrites any component, so a deep-link intent with only an action and data
        // still reaches MainActivity.
        return Robolectric.buildActivity(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(),
                MainActivity.class)).setup().get();
    }

    @Test
    public void deepLinkOpensTheBookPageWithoutTheTargetUrl() {
        MainActivity activity = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("ayiosunivel://gotoBookDetail?id=7&target_url=x")));
        // The link's id becomes a query parameter after windowType on the detail page url, and
        // target_url is not carried over.
        Intent push = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("https://www.app-home.example/detail?windowType=hideTitle&id=7", push.getStringExtra("url"));
    }

    @Test
    public void pushClickIsLoggedAndOpensItsPage() throws Exception {
        // A push url extra is logged with the url as operation_route and then opened in a new
        // page.
        TestSupport.answers.put("/wap/user/set-operation-log", "{\"code\":200}");
        MainActivity activity = open(new Intent().putExtra("url", "https://books.example/")
                .putExtra("fcm_push_url", "https://books.example/book/9"));
        assertTrue(TestSupport.request("/wap/user/set-operation-log").getBody().readUtf8()
                .contains("\"operation_route\":\"https://books.example/book/9\""));
        Intent push = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://books.example/book/9", push.getStringExtra("url"));

        // A push url with the home scheme is still logged, but nothing is started.
        MainActivity home = open(new Intent().putExtra("url", "https://books.example/")
                .putExtra("fcm_push_url", "aylink://home"));
        assertTrue(TestSupport.request("/wap/user/set-operation-log") != null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheUpgradeDialog() throws Exception {
        // Version 5 with updateForce 1, against installed version code 1 (sent as code=1), must
        // show a forced dialog with no close icon that cannot be cancelled.
        TestSupport.answers.put("/wap/service/app-update-info", "{\"code\":200,\"data\":{\"versionNo\":5,"
                + "\"updateForce\":1,\"updateDesc\":\"Faster reader\",\"downloadLink\":\"https://dl.example/app\"}}");
        MainActivity activity = open(new Intent().putExtra("url", "https://books.example/"));
        assertTrue(TestSupport.request("/wap/service/app-update-info").getPath().contains("code=1"));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Faster reader", ((TextView) dialog.findViewById(R.id.tv_upgrade_desc)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_upgrade_close).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());

        // The update button starts an activity on the application with the download link as its
        // data.
        dialog.findViewById(R.id.btn_upgrade).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://dl.example/app", download.getDataString());

        // A dialog built by hand with force off has a close icon, and clicking it dismisses the
        // dialog.
        UpgradeDialog optional = new UpgradeDialog(dialog.getContext());
        optional.setForceUpdate(false);
        optional.show();
        optional.findViewById(R.id.iv_upgrade_close).performClick();
        assertFalse(optional.isShowing());

        // The installed version (code 1) is current: no dialog.
        activity.showUpdateDialog(JsonUtils.fromJson("{\"versionNo\":1,\"updateForce\":1}", UpgradeInfo.class));
        // showUpdateDialog with version 1 shows nothing, so the latest dialog is still the
        // hand-built one.
        assertSame(optional, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notificationPromptShowsOnceUntilDismissed() {
        Context app = RuntimeEnvironment.getApplication();
        // Notifications are disabled so that the first page finish shows the prompt.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity activity = open(new Intent().putExtra("url", "https://books.example/"));
        WebView webView = activity.findViewById(com.dravano.platform.R.id.webView);

        // The page-finished callback is called directly on the WebViewClient the activity
        // installed.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://books.example/");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(View.GONE, prompt.findViewById(R.id.txt_title).getVisibility());
        // The positive button dismisses the prompt, opens the app's notification settings and
        // stores that the prompt was shown; the looper is idled so the dismissal is processed
        // before the check.
        prompt.findViewById(R.id.btn_pos).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(SpUtils.get(SpKeys.notificationPromptShown()));

        // With the flag stored, a second page finish shows no new dialog.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://books.example/");
        assertSame(prompt, ShadowDialog.getLatestDialog());

        boolean[] ran = new boolean[1];
        // ConfirmDialog's negative button must close it without running the positive action.
        new ConfirmDialog(activity).setup().setMessage("Sure?").setPositiveButton("yes", v -> ran[0] = true)
                .setNegativeButton("no").show();
        Dialog question = ShadowDialog.getLatestDialog();
        question.findViewById(R.id.btn_neg).performClick();
        assertFalse(question.isShowing());
        assertFalse(ran[0]);
    }

    @Test
    public void testScreenOpensTheTypedUrl() {
        // Clicking openH5 opens the text typed into the edit field in H5Activity, passed as the
        // url extra.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edit)).setText("https://books.example/try");
        activity.findViewById(R.id.openH5).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://books.example/try", page.getStringExtra("url"));
    }
}
