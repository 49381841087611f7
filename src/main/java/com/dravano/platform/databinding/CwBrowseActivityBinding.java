/*
 * Binds the browse page layout by finding its views once in the constructor and exposing them as
 * fields. BaseActivity hands it the view model through setVariable. The layout has no expressions,
 * so executeBindings, onFieldChange and the pending-bindings check have nothing to do.
 */
package com.dravano.platform.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.BR;
import com.dravano.platform.R;
import com.dravano.platform.h5.H5ViewModel;
import com.dravano.platform.view.H5WebView;
import com.dravano.platform.view.StatusView;

/**
 * Binding of cw_browse_activity: the title bar, the content frame, the WebView and the status view.
 * The layout binds no expressions, so the view model variable is only kept.
 */
public class CwBrowseActivityBinding extends ViewDataBinding {
    @NonNull
    public final CwTitleBarBinding titleBar;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final H5WebView webView;
    @NonNull
    public final StatusView statusView;
    private H5ViewModel viewModel;

    public CwBrowseActivityBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observable fields the binding tracks, which is why onFieldChange
        // has no field ids to handle.
        super(component, root, 0);
        // The included title bar gets its own binding, rooted at the view with id titleBar.
        titleBar = CwTitleBarBinding.bind(root.findViewById(R.id.titleBar));
        contentLayout = root.findViewById(R.id.contentLayout);
        webView = root.findViewById(R.id.webView);
        statusView = root.findViewById(R.id.statusView);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning true tells the caller the variable was taken; any other id gives false and
        // leaves viewModel unchanged. A value that is not an H5ViewModel fails the cast with a
        // ClassCastException.
        if (variableId == BR.viewModel) {
            viewModel = (H5ViewModel) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
