/*
 * Runs when a stream is subscribed: it shows the dialog and ties cancelling that dialog to
 * disposing the subscription.
 */
package com.dravano.platform.http;

import android.app.Dialog;
import android.content.DialogInterface;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

class DialogShowConsumer implements Consumer<Disposable> {
    final Dialog dialog;

    DialogShowConsumer(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(@NonNull Disposable disposable) throws Exception {
        // The listener is set before show() so that a cancel at any moment while the dialog is
        // visible reaches this Disposable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                disposable.dispose();
            }
        });
        dialog.show();
    }
}
