/*
 * Shows an update prompt whose upgrade button opens downloadLink in whichever app handles that
 * url. The button reads downloadLink only when it is pressed, so a link set after the dialog is
 * shown still takes effect. The close icon and the cancelable flag follow the force flag.
 */
package com.ellevan.novelame.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ellevan.novelame.R;
import com.ellevan.novelame.databinding.DialogUpgradeBinding;

/**
 * The app update dialog on dialog_upgrade. A forced update hides the close button and cannot be
 * cancelled.
 */
public class UpgradeDialog extends Dialog {
    private final DialogUpgradeBinding binding;
    private String downloadLink;

    public UpgradeDialog(Context context) {
        super(context, R.style.upgradeDialog);
        binding = DialogUpgradeBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.ivUpgradeClose.setOnClickListener(v -> dismiss());
        binding.btnUpgrade.setOnClickListener(v -> openDownloadLink());
    }

    public void setForceUpdate(boolean force) {
        binding.ivUpgradeClose.setVisibility(force ? View.GONE : View.VISIBLE);
        // Forced mode also ignores back presses and outside taps, and pressing upgrade does not
        // dismiss, so the dialog stays up.
        setCancelable(!force);
    }

    public void setDescription(String description) {
        binding.tvUpgradeDesc.setText(description);
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    private void openDownloadLink() {
        // With a null or empty link, the button does nothing.
        if (TextUtils.isEmpty(downloadLink)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
        // NEW_TASK lets the dialog's context start the viewer even when that context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
