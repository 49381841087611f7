package com.dravano.platform.utils;

import com.dravano.platform.h5.H5ViewModel;

import java.util.Collection;

public class NavigationUtils {
    public static boolean isEmpty(Object object) {
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        return object == null;
    }

    /**
     * A page without state has nothing to ask or go back to: back closes it.
     */
    public static boolean shouldExit(H5ViewModel.State state) {
        return state == null;
    }
}
