/*
 * Binds the view_alert_dialog layout: title and message texts, an image, and negative and positive
 * AppCompatButtons under a LinearLayout root. bind looks up five children by id and throws a
 * NullPointerException naming the first one that is absent. llMain needs no lookup and cannot be
 * missing, so getRoot and llMain return the same object, and changes made through either one
 * affect the same view.
 */
package com.ellevan.novelame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevan.novelame.R;

public final class ViewAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNeg;

  @NonNull
  public final AppCompatButton btnPos;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes the root and llMain as separate arguments, although bind passes the same view for both.
   */
  private ViewAlertDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnNeg,
      @NonNull AppCompatButton btnPos, @NonNull ImageView imgLine,
      @NonNull LinearLayout llMain, @NonNull TextView txtMsg, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNeg = btnNeg;
    this.btnPos = btnPos;
    this.imgLine = imgLine;
    this.llMain = llMain;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_neg;
      AppCompatButton btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      AppCompatButton btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      // The root layout itself is also exposed as llMain
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.txt_msg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here. Both casts target LinearLayout, so a root of any
      // other type already fails at the llMain cast, before txt_msg and txt_title are looked up.
      return new ViewAlertDialogBinding((LinearLayout) rootView, btnNeg, btnPos, imgLine, llMain,
          txtMsg, txtTitle);
    }
    // id still holds the last id that was tried, which is the missing one, because each assignment
    // comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
