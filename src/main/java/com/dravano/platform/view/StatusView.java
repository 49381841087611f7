/*
 * Overlays a centred progress spinner and a centred message line, both built in code. showLoading
 * shows only the spinner. Each error method goes through showMessage, which hides the spinner
 * before showing its text. getMessage reads back the text the user can currently see.
 */
package com.dravano.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravano.platform.R;

/**
 * The H5 page's loading, error, url-error and maintenance states.
 */
public class StatusView extends FrameLayout {
    private final ProgressBar progress;
    private final TextView message;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The message spans the full width, so the TextView's centre gravity centres its text
        // across the view.
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        // Hiding the message keeps an earlier error from staying visible under the spinner.
        message.setVisibility(View.GONE);
    }

    public void stopLoading() {
        progress.setVisibility(View.GONE);
    }

    public void showError() {
        showMessage(R.string.cw_status_error);
    }

    public void showUrlError() {
        showMessage(R.string.cw_status_url_error);
    }

    public void showMaintenance() {
        showMessage(R.string.cw_status_maintenance);
    }

    public CharSequence getMessage() {
        // A hidden message reads as "", so callers can tell that no status text is showing even
        // though the old text is still set.
        return message.getVisibility() == View.VISIBLE ? message.getText() : "";
    }

    private void showMessage(int resId) {
        stopLoading();
        message.setText(resId);
        message.setVisibility(View.VISIBLE);
    }
}
