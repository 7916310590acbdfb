/*
 * Binds the velravik_loading layout: a RelativeLayout root containing an inner RelativeLayout, a
 * TextView and an AppCompatImageView. inflate creates the view tree and hands it to bind. bind
 * finds the three children by ID in the order parent, text, image, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout: res/layout/velravik_loading.xml.
 */
public final class VelravikLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A child found by ID velravik_loading_parent, separate from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout loadingParent;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final AppCompatImageView loadingApngView;

  public VelravikLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingParent, @NonNull TextView loadingText,
      @NonNull AppCompatImageView loadingApngView) {
    this.rootView = rootView;
    this.loadingParent = loadingParent;
    this.loadingText = loadingText;
    this.loadingApngView = loadingApngView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelravikLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelravikLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.velravik_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelravikLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, the text and image are never searched and the error names
      // velravik_loading_parent.
      id = R.id.velravik_loading_parent;
      RelativeLayout loadingParent = ViewBindings.findChildViewById(rootView, id);
      if (loadingParent == null) {
        break missingId;
      }

      id = R.id.velravik_loading_tv;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, or it throws ClassCastException.
      return new VelravikLoadingBinding((RelativeLayout) rootView, loadingParent, loadingText,
          loadingApngView);
    }
    // id holds the first of the three IDs that failed, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
