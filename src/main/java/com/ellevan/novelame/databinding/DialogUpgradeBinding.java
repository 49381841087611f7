/*
 * Binds the views of the dialog_upgrade layout to typed fields. inflate builds the layout and
 * hands its root to bind, which finds the upgrade button, the close icon and the description text
 * by id and wraps them with the root LinearLayout. If any of the three ids is absent, bind throws
 * a NullPointerException naming that id, so a layout edit that drops or renames one of these views
 * fails as soon as the dialog is bound.
 */
package com.ellevan.novelame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevan.novelame.R;

public final class DialogUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final ImageView ivUpgradeClose;

  @NonNull
  public final TextView tvUpgradeDesc;

  private DialogUpgradeBinding(@NonNull LinearLayout rootView, @NonNull Button btnUpgrade,
      @NonNull ImageView ivUpgradeClose, @NonNull TextView tvUpgradeDesc) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivUpgradeClose = ivUpgradeClose;
    this.tvUpgradeDesc = tvUpgradeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates with attach set to false even when attaching, so the parent only supplies
    // layout params and the view is added explicitly below. Passing true would make inflate return
    // the parent instead of the layout root.
    View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    if (attachToParent) {
      // parent must be non-null here; calling with attachToParent true and a null parent throws on
      // this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that was
    // not found.
    missingId: {
      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_close;
      ImageView ivUpgradeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeClose == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_desc;
      TextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeDesc == null) {
        break missingId;
      }

      return new DialogUpgradeBinding((LinearLayout) rootView, btnUpgrade, ivUpgradeClose,
          tvUpgradeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
