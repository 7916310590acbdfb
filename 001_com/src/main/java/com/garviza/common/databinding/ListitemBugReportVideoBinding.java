/*
 * Binds the bug report video list item: a FrameLayout root with a preview image and a delete icon.
 * Both inflate methods build the view and pass it to bind. bind requires both children and
 * otherwise throws with the name of the first missing ID, checking the delete icon before the
 * image.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ListitemBugReportVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconDeleteItem;

  @NonNull
  public final ImageView image;

  public ListitemBugReportVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconDeleteItem, @NonNull ImageView image) {
    this.rootView = rootView;
    this.iconDeleteItem = iconDeleteItem;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemBugReportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemBugReportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; the view is attached below only when
    // requested, and the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.listitem_bug_report_video, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemBugReportVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so if both views are absent the exception names
    // icon_delete_item, the first one checked.
    missingId: {
      id = R.id.icon_delete_item;
      ImageView iconDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (iconDeleteItem == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after both
      // lookups have passed.
      return new ListitemBugReportVideoBinding((FrameLayout) rootView, iconDeleteItem, image);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
