package com.dravano.platform.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * A data-bound page: binds its layout to its view model, then lets the subclass observe the model
 * and set up its views.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends RxAppCompatActivity {
    protected V binding;
    protected VM viewModel;
    /**
     * The intent the page was started with.
     */
    protected Intent baseIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseIntent = getIntent();
        parseIntentUrl();
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        viewModel = createViewModel();
        binding.setVariable(getVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        observeViewModel();
        setupWebView();
    }

    public abstract void parseIntentUrl();

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract VM createViewModel();

    public abstract int getVariableId();

    public abstract void observeViewModel();

    public abstract void setupWebView();

    /**
     * Hooks for a page with its own loading and empty views.
     */
    public void hideLoading() {
    }

    public void showEmptyView() {
    }
}
