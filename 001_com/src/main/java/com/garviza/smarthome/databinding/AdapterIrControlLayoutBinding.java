/*
 * Binds a layout with a single ImageView under a LinearLayout root. inflate builds it and bind
 * checks for that one child, then returns a binding or throws NullPointerException with the
 * child's resource name.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class AdapterIrControlLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgIrControlItem;

  /**
   * Stores both references unchecked; bind is the path that guarantees neither is null.
   */
  public AdapterIrControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgIrControlItem) {
    this.rootView = rootView;
    this.imgIrControlItem = imgIrControlItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterIrControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterIrControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, and attaching is a separate step. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_ir_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterIrControlLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child. If no descendant has this id, control breaks to the throw with id
      // still set to it.
      id = R.id.img_ir_control_item;
      ImageView imgIrControlItem = ViewBindings.findChildViewById(rootView, id);
      if (imgIrControlItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AdapterIrControlLayoutBinding((LinearLayout) rootView, imgIrControlItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
