/*
 * Binds the test_layout views: an EditText, a LinearLayout container and a Button, all looked up
 * under the root LinearLayout. inflate only creates the view hierarchy and leaves the lookups to
 * bind, so a view already inflated from test_layout can also be passed straight to bind.
 */
package com.ellevan.novelame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevan.novelame.R;

public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final Button openH5;

  /**
   * Private, so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private TestLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull LinearLayout llContainer, @NonNull Button openH5) {
    this.rootView = rootView;
    this.edit = edit;
    this.llContainer = llContainer;
    this.openH5 = openH5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit;
      // findChildViewById searches the root's descendants for the id and returns null, rather than
      // throwing, when the id is absent.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The id openH5 is written in camel case, unlike the snake_case ids above, and is used
      // unchanged as the field name.
      id = R.id.openH5;
      Button openH5 = ViewBindings.findChildViewById(rootView, id);
      if (openH5 == null) {
        break missingId;
      }

      return new TestLayoutBinding((LinearLayout) rootView, edit, llContainer, openH5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
