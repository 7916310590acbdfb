/*
 * Binds the gallery_explore_titlebar layout: a RelativeLayout root holding a back image and a
 * title text. inflate passes the new tree to bind, which must find both children or throws a
 * NullPointerException with the missing id's name. getRoot returns the RelativeLayout for callers
 * that attach or show it.
 */
package com.garviza.common.databinding;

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

import com.garviza.common.R;

public final class GalleryExploreTitlebarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Looked up by the id back, so the field keeps its own name, separate from the id.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  public GalleryExploreTitlebarBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView backButton, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GalleryExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryExploreTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so addView is the only attach step; attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.gallery_explore_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryExploreTitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The back id is checked first, so when both views are missing the error names back.
      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another root type fails this cast with ClassCastException.
      return new GalleryExploreTitlebarBinding((RelativeLayout) rootView, backButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
