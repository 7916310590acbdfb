/*
 * Binds layout_cloud_not_open, which has two TextViews, cloud_go_to_open and cloud_not_open, under
 * a RelativeLayout root. inflate produces the tree and passes its root to bind. bind returns a
 * binding only when it finds both views, and otherwise throws naming the first missing id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutCloudNotOpenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cloudGoToOpen;

  @NonNull
  public final TextView cloudNotOpen;

  public LayoutCloudNotOpenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cloudGoToOpen, @NonNull TextView cloudNotOpen) {
    this.rootView = rootView;
    this.cloudGoToOpen = cloudGoToOpen;
    this.cloudNotOpen = cloudNotOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudNotOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCloudNotOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent; attaching, if
    // requested, is done afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cloud_not_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudNotOpenBinding bind(@NonNull View rootView) {
    int id;
    // If cloud_go_to_open is missing, the block exits before cloud_not_open is searched, so only
    // one missing id is ever reported.
    missingId: {
      id = R.id.cloud_go_to_open;
      TextView cloudGoToOpen = ViewBindings.findChildViewById(rootView, id);
      if (cloudGoToOpen == null) {
        break missingId;
      }

      id = R.id.cloud_not_open;
      TextView cloudNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (cloudNotOpen == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new LayoutCloudNotOpenBinding((RelativeLayout) rootView, cloudGoToOpen, cloudNotOpen);
    }
    // Resolves the id that was last assigned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
