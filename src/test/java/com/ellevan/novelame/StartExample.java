/*
 * Runs the start-up flow end to end and prints each step instead of asserting. The splash is
 * built, the intent it starts is used to build the next activity, and then any dialog is reported.
 * It starts no local server of its own.
 */
package com.ellevan.novelame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellevan.novelame.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as its host runs it (README's start command, with the backend stand-in running):
 * launches the splash screen, waits for the page it opens, launches that, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FrameLayout container = splash.findViewById(R.id.splash_ad_container);
        System.out.println("[screen] " + splash.getClass().getSimpleName() + ": splash image, ad container with "
                + container.getChildCount() + " view(s)");
        Intent[] next = new Intent[1];
        // Waits up to five seconds for the splash to start a page; if none starts, waitFor's
        // AssertionError ends the run.
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // show skips the line when no toast was shown.
        show("[toast] ", ShadowToast.getTextOfLatestToast());

        // The next activity's class is resolved by name from the started intent, and that intent
        // is passed in so the new activity sees the same extras.
        Activity main = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
        WebView webView = main.findViewById(com.dravano.platform.R.id.webView);
        System.out.println("[screen] " + main.getClass().getSimpleName() + ": WebView loads "
                + shadowOf(webView).getLastLoadedUrl() + ", title bar "
                + (main.findViewById(com.dravano.platform.R.id.titleBar).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // waitFor reports a timeout as AssertionError, which is caught here to print that no
        // dialog came within five seconds.
        try {
            TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The text is looked up by the upgrade dialog's view id, so any other dialog prints an
            // empty text.
            TextView text = dialog.findViewById(R.id.tv_upgrade_desc);
            System.out.println("[dialog] " + dialog.getClass().getSimpleName() + ": " + (text == null ? "" : text.getText()));
        } catch (AssertionError noDialog) {
            System.out.println("[dialog] none");
        }
    }

    private static void show(String label, CharSequence text) {
        if (text != null) {
            System.out.println(label + text);
        }
    }
}
