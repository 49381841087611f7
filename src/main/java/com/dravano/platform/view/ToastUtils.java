/*
 * Shows a short toast through the application context, so no Activity is needed.
 */
package com.dravano.platform.view;

import android.widget.Toast;

import com.dravano.platform.base.BaseApplication;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
