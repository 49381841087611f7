/*
 * Wraps AlertDialog so callers set the message by resource id and attach View click listeners to
 * the confirm and cancel buttons, whose labels come from string resources.
 */
package com.dravano.platform.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dravano.platform.R;

/**
 * Confirm/cancel dialog of the H5 page (the SSL error question).
 */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context) {
        super(context);
        // Back presses and outside touches cannot close it, so the user has to answer with one of
        // the buttons.
        setCancelable(false);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setAffirmClickListener(View.OnClickListener listener) {
        // The dialog's click callback passes the listener the pressed Button, which it looks up
        // from which.
        setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.cw_confirm),
                (dialog, which) -> listener.onClick(getButton(which)));
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getString(R.string.cw_cancel),
                (dialog, which) -> listener.onClick(getButton(which)));
    }
}
