/*
 * Holds the views of layout_setting_dialog_item_checkbox: a LinearLayout root holding a checkbox
 * image and a text. inflate creates the view tree, attaches it only when asked, and passes it to
 * bind. bind looks up the two required children in turn and returns a new instance, or it throws
 * with the name of the first id it cannot find.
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

public final class LayoutSettingDialogItemCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView checkboxImage;

  @NonNull
  public final TextView text;

  public LayoutSettingDialogItemCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkboxImage, @NonNull TextView text) {
    this.root = rootView;
    this.checkboxImage = checkboxImage;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSettingDialogItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot produce LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDialogItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for LayoutParams but not attached, so the returned view
    // is the root, not parent.
    View root = inflater.inflate(R.layout.layout_setting_dialog_item_checkbox, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDialogItemCheckboxBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which is the one reported when a lookup comes back null.
    int id;
    missingId: {
      id = R.id.dialog_item_checkbox_image;
      ImageView checkboxImage = ViewBindings.findChildViewById(rootView, id);
      if (checkboxImage == null) {
        break missingId;
      }

      id = R.id.dialog_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type throws ClassCastException.
      return new LayoutSettingDialogItemCheckboxBinding((LinearLayout) rootView, checkboxImage,
          text);
    }
    // Example: if dialog_item_checkbox_image is missing, the block breaks on the first lookup, and
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
