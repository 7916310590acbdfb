/*
 * Holds direct references to the children of an inflated info dialog whose root is a LinearLayout:
 * a cancel button, an ok button, a message text and a title text. Both inflate overloads end in
 * bind, and a view inflated elsewhere can be passed to bind directly. bind resolves every child by
 * id before constructing, so a binding is only returned when all four views exist.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class HwInfoDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogMessage;

  @NonNull
  public final Button velravikInfoDialogOkBtn;

  @NonNull
  public final TextView velravikInfoDialogTitle;

  public HwInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogMessage,
      @NonNull Button velravikInfoDialogOkBtn, @NonNull TextView velravikInfoDialogTitle) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogMessage = velravikInfoDialogMessage;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.velravikInfoDialogTitle = velravikInfoDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own, so parent only shapes the layout params; attaching is
    // done below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hw_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first child missing; if the
    // message text were absent, the cancel button lookup succeeds, the message lookup breaks, and
    // the error reports the message's resource name.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      Button velravikInfoDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_message;
      TextView velravikInfoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogMessage == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      Button velravikInfoDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_title;
      TextView velravikInfoDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new HwInfoDialogBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogMessage, velravikInfoDialogOkBtn, velravikInfoDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
