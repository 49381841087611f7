/*
 * Builds a Dialog on view_alert_dialog. setup() must run first because it creates binding and
 * dialog, and every other method dereferences them. Each setter returns this for chaining, and
 * show() comes last. Both buttons dismiss the dialog after their work, so a dismiss listener also
 * hears button presses.
 */
package com.ellevan.novelame.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.ellevan.novelame.R;
import com.ellevan.novelame.databinding.ViewAlertDialogBinding;

/**
 * Two-button dialog on view_alert_dialog. A button press runs its listener and dismisses.
 */
public class ConfirmDialog {
    private final Context context;
    private Dialog dialog;
    private ViewAlertDialogBinding binding;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling setup again builds a new binding and dialog and drops every setting made before.
     */
    public ConfirmDialog setup() {
        binding = ViewAlertDialogBinding.inflate(LayoutInflater.from(context));
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(binding.getRoot());
        return this;
    }

    public ConfirmDialog hideTitle() {
        binding.txtTitle.setVisibility(View.GONE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        binding.txtMsg.setText(message);
        return this;
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        binding.btnPos.setText(text);
        binding.btnPos.setOnClickListener(v -> {
            // A null listener is allowed, and the button then only dismisses.
            if (listener != null) {
                listener.onClick(v);
            }
            // Dismissal comes after the listener, so the listener runs while the dialog is still
            // showing.
            dialog.dismiss();
        });
        return this;
    }

    public ConfirmDialog setNegativeButton(String text) {
        binding.btnNeg.setText(text);
        binding.btnNeg.setOnClickListener(v -> dialog.dismiss());
        return this;
    }

    public ConfirmDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
