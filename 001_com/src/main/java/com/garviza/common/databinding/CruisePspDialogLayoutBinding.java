/*
 * Holds typed references to the views of the cruise_psp_dialog_layout dialog: a message, OK and
 * cancel text views, and a separator view under a LinearLayout root. Callers either inflate the
 * layout, which always ends in bind, or bind a root that is already inflated. bind looks up each
 * required view by ID in a fixed order and throws on the first one it cannot find, so a binding
 * that is returned never has a null field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout: res/layout/cruise_psp_dialog_layout.xml.
 */
public final class CruisePspDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final View line;

  public CruisePspDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView message, @NonNull TextView okBtn,
      @NonNull View line) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.message = message;
    this.okBtn = okBtn;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CruisePspDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached, and its layout_* attributes have no container to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruisePspDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach and adds the root by hand, so bind receives the
    // layout's own root rather than the parent. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.cruise_psp_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CruisePspDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that failed.
    missingId: {
      // The field names differ from the layout IDs: cancelBtn, message and okBtn bind the
      // velravik_info_dialog_* views.
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new CruisePspDialogLayoutBinding((LinearLayout) rootView, cancelBtn, message, okBtn,
          line);
    }
    // getResourceName turns the numeric ID into its full name in package:id/name form, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
