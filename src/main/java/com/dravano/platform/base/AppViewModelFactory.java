/*
 * Supplies view models to ViewModelProvider through one shared factory; create builds an
 * H5ViewModel and rejects every other class.
 */
package com.dravano.platform.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dravano.platform.h5.H5ViewModel;

/**
 * Creates the platform's view models.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Volatile, so a thread that sees a non-null value in the double-checked getInstance also sees
     * the fully built factory.
     */
    private static volatile AppViewModelFactory instance;

    public static AppViewModelFactory getInstance(Application application) {
        if (instance == null) {
            synchronized (AppViewModelFactory.class) {
                if (instance == null) {
                    instance = new AppViewModelFactory();
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes: create(ViewModel.class) returns an
        // H5ViewModel, while an unrelated class reaches the IllegalArgumentException.
        if (modelClass.isAssignableFrom(H5ViewModel.class)) {
            return modelClass.cast(new H5ViewModel());
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
