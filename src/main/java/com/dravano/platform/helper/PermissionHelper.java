package com.dravano.platform.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dravano.platform.R;

public class PermissionHelper {
    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tells the user that a permission was denied; an empty text gives the default one.
     */
    public void showDeniedTip(String text) {
        String tip = TextUtils.isEmpty(text) ? activity.getString(R.string.cw_base_permission_denied) : text;
        Toast.makeText(activity, tip, Toast.LENGTH_LONG).show();
    }
}
