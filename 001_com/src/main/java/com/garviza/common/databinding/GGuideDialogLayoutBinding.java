/*
 * Binds the g_guide_dialog_layout layout. The static inflate methods build the tree and pass it to
 * bind, which must find two message TextViews, an ImageView and a title TextView below a
 * LinearLayout root. Lookups stop at the first missing view, which is reported by resource name in
 * a NullPointerException. The constructor only stores the references it is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class GGuideDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogOtherMessage;

  /**
   * Filled from the view with id m_image_view.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  public GGuideDialogLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView dialogMessage, @NonNull TextView dialogOtherMessage,
      @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.dialogMessage = dialogMessage;
    this.dialogOtherMessage = dialogOtherMessage;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters. The view is added by hand when
    // attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.g_guide_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GGuideDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Writing id before every lookup keeps the reported name accurate. If only the title is
      // missing, id ends as the title id.
      id = R.id.velravik_info_dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_other_message;
      TextView dialogOtherMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogOtherMessage == null) {
        break missingId;
      }

      id = R.id.m_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All four children were found. The root is cast to LinearLayout, so a different root type
      // fails with ClassCastException.
      return new GGuideDialogLayoutBinding((LinearLayout) rootView, dialogMessage,
          dialogOtherMessage, imageView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent view only; views later in the order are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
