/*
 * Binds the g_guide_dialog_layout1 layout. inflate creates the tree and passes it to bind, which
 * collects two message texts, an image and a title under a LinearLayout root. The four lookups run
 * in a fixed order, and the first missing view stops the bind with a NullPointerException naming
 * its id. A successful bind therefore leaves every field non-null.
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

public final class GGuideDialogLayout1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The field names differ from the ids: dialogMessage comes from velravik_info_dialog_message and
   * titleText from title.
   */
  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogOtherMessage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  public GGuideDialogLayout1Binding(@NonNull LinearLayout rootLayout,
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
  public static GGuideDialogLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GGuideDialogLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the root's layout parameters resolve;
    // attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.g_guide_dialog_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GGuideDialogLayout1Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // id is updated before each search so that, after a break, it names the view that failed.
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

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new GGuideDialogLayout1Binding((LinearLayout) rootView, dialogMessage,
          dialogOtherMessage, imageView, titleText);
    }
    // The resource name makes the error readable, for example showing the title id rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
