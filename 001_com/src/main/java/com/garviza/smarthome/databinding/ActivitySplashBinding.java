/*
 * Binds the splash layout, exposing its root RelativeLayout, an image, a ContainerView and a text
 * view as typed fields. Both inflate overloads end in bind, which casts the root, finds the three
 * children by id, and throws NullPointerException naming the first one missing.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.adn.ContainerView;
import com.garviza.smarthome.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * rootView and rootLayout hold the very same object, because bind passes one cast root for both
   * arguments.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView activitySplashFit;

  @NonNull
  public final ContainerView adContainer;

  @NonNull
  public final TextView tvDevVersionName;

  public ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull ImageView activitySplashFit,
      @NonNull ContainerView adContainer, @NonNull TextView tvDevVersionName) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.activitySplashFit = activitySplashFit;
    this.adContainer = adContainer;
    this.tvDevVersionName = tvDevVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when all children exist.
    RelativeLayout rootLayout = (RelativeLayout) rootView;

    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.activity_splash_fit;
      ImageView activitySplashFit = ViewBindings.findChildViewById(rootView, id);
      if (activitySplashFit == null) {
        break missingId;
      }

      id = R.id.adContainer;
      ContainerView adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.tvDevVersionName;
      TextView tvDevVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevVersionName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. rootView is cast again as the first
      // argument, and rootLayout is passed as the second.
      return new ActivitySplashBinding((RelativeLayout) rootView, rootLayout, activitySplashFit,
          adContainer, tvDevVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent by hand, so attachToParent true needs a non-null parent,
   * or addView throws NullPointerException. bind runs after the add, so a missing view can leave
   * root already attached.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
