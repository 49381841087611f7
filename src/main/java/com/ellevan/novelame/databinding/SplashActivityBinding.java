/*
 * Binds the views of the splash_activity layout to typed fields. inflate builds the layout and
 * passes its root to bind, which looks up the logo image, the logo card, the logo area and the ad
 * container frame in that order and stops at the first one it cannot find. bind casts the root to
 * RelativeLayout, so the layout's top element must be of that type. The single-argument inflate
 * returns a view that is not attached to any parent.
 */
package com.ellevan.novelame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellevan.novelame.R;

public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final CardView cardLogo;

  @NonNull
  public final LinearLayout logoArea;

  @NonNull
  public final FrameLayout splashAdContainer;

  private SplashActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull CardView cardLogo, @NonNull LinearLayout logoArea,
      @NonNull FrameLayout splashAdContainer) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.cardLogo = cardLogo;
    this.logoArea = logoArea;
    this.splashAdContainer = splashAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the root element of splash_activity are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.card_logo;
      CardView cardLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardLogo == null) {
        break missingId;
      }

      id = R.id.logo_area;
      LinearLayout logoArea = ViewBindings.findChildViewById(rootView, id);
      if (logoArea == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException when the root is some other type,
      // even after all four children were found.
      return new SplashActivityBinding((RelativeLayout) rootView, appLogo, cardLogo, logoArea,
          splashAdContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // It runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
