/*
 * Binds the dragdropview_fragment_image layout to a typed holder. The inflate methods build the
 * view tree and pass its root to bind, which looks up the required loadingLayout child and wraps
 * both views in an instance.
 */
package com.dravano.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravano.platform.R;

public final class DragdropviewFragmentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loadingLayout;

  private DragdropviewFragmentImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DragdropviewFragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DragdropviewFragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the view afterwards lets bind receive the inflated
    // root itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dragdropview_fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DragdropviewFragmentImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the error path. At that point id still
    // holds the missing resource, which becomes a readable resource name in the exception message.
    missingId: {
      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root throws
      // ClassCastException here.
      return new DragdropviewFragmentImageBinding((FrameLayout) rootView, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
