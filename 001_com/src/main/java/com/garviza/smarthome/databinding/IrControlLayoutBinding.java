/*
 * Binds the ir_control_layout layout, a root RelativeLayout that holds an add button and a list.
 * inflate builds the layout and hands its root to bind. bind looks up both children in order and
 * throws a NullPointerException naming the first absent id. The views it finds are kept in final
 * fields, and the root is returned by getRoot.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class IrControlLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAddIr;

  @NonNull
  public final ListView irList;

  public IrControlLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAddIr,
      @NonNull ListView irList) {
    this.rootView = rootView;
    this.btnAddIr = btnAddIr;
    this.irList = irList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IrControlLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is detached and the root's layout_ attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IrControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.ir_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IrControlLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // btnAddIr is found under img_add_ir, so the field and id names differ.
      id = R.id.img_add_ir;
      ImageView btnAddIr = ViewBindings.findChildViewById(rootView, id);
      if (btnAddIr == null) {
        break missingId;
      }

      id = R.id.ir_list;
      ListView irList = ViewBindings.findChildViewById(rootView, id);
      if (irList == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout fails with a
      // ClassCastException after both lookups succeed.
      return new IrControlLayoutBinding((RelativeLayout) rootView, btnAddIr, irList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
