/*
 * Binds the title bar: bind wraps a given root view and looks up the bar layout, title and back
 * button under it once.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dravano.platform.R;

/**
 * Binding of cw_title_bar, included in cw_browse_activity as titleBar.
 */
public final class CwTitleBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RelativeLayout titleBarLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView backButton;

    /**
     * Private, so bind is the only way to build one.
     */
    private CwTitleBarBinding(FrameLayout rootView) {
        this.rootView = rootView;
        titleBarLayout = rootView.findViewById(R.id.titleBarLayout);
        titleText = rootView.findViewById(R.id.titleText);
        backButton = rootView.findViewById(R.id.backButton);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CwTitleBarBinding bind(View rootView) {
        // The root must be a FrameLayout, or the cast throws a ClassCastException;
        // CwBrowseActivityBinding passes the view with id titleBar.
        return new CwTitleBarBinding((FrameLayout) rootView);
    }
}
