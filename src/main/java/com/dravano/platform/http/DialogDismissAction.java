/*
 * Dismisses the given dialog when run; RxSchedulers attaches it with doOnTerminate to close the
 * request dialog.
 */
package com.dravano.platform.http;

import android.app.Dialog;

import io.reactivex.functions.Action;

class DialogDismissAction implements Action {
    final Dialog dialog;

    DialogDismissAction(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() throws Exception {
        dialog.dismiss();
    }
}
