/*
 * Binds the one-screen layout: a GLSurfaceView and two image views under a RelativeLayout root.
 * inflate builds the tree and calls bind, which looks up each view by id in a fixed order. Callers
 * get either a complete binding or an exception that names the first id that is absent.
 */
package com.garviza.video.plugin.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;

public final class ActivityOnescreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GLSurfaceView epSurfaceFirst;

  @NonNull
  public final ImageView fisherInstall;

  @NonNull
  public final ImageView fisherMode;

  private ActivityOnescreenBinding(@NonNull RelativeLayout rootView,
      @NonNull GLSurfaceView epSurfaceFirst, @NonNull ImageView fisherInstall,
      @NonNull ImageView fisherMode) {
    this.rootView = rootView;
    this.epSurfaceFirst = epSurfaceFirst;
    this.fisherInstall = fisherInstall;
    this.fisherMode = fisherMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnescreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens through addView, which throws if
    // attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.activity_onescreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnescreenBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // The lookup order (surface, then install, then mode) decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.ep_surface_first;
      // findChildViewById searches below rootView, and its generic result is cast on assignment,
      // so a view of another type under this id throws ClassCastException.
      GLSurfaceView epSurfaceFirst = ViewBindings.findChildViewById(rootView, id);
      if (epSurfaceFirst == null) {
        break missingId;
      }

      id = R.id.fisher_install;
      ImageView fisherInstall = ViewBindings.findChildViewById(rootView, id);
      if (fisherInstall == null) {
        break missingId;
      }

      id = R.id.fisher_mode;
      ImageView fisherMode = ViewBindings.findChildViewById(rootView, id);
      if (fisherMode == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout.
      return new ActivityOnescreenBinding((RelativeLayout) rootView, epSurfaceFirst, fisherInstall,
          fisherMode);
    }
    // The numeric id is turned into its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
