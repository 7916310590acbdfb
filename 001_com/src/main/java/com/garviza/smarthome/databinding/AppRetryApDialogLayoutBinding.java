/*
 * Binds a layout with three TextViews under a LinearLayout root. inflate builds the tree and bind
 * resolves the three children in a fixed order. bind returns a complete binding or throws
 * NullPointerException that names the first id not found.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class AppRetryApDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, like the next field, so no Button-specific API is available on either.
   */
  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final TextView tvTextDialog;

  /**
   * Keeps the references as given; no checks run here, and bind calls this only after every lookup
   * has returned a view.
   */
  public AppRetryApDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogOkBtn,
      @NonNull TextView tvTextDialog) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.tvTextDialog = tvTextDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppRetryApDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppRetryApDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when it is supplied. attachToParent true requires a non-null
    // parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.app_retry_ap_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppRetryApDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order cancel, ok, text. id is reassigned before each lookup, so it names the
    // failing view when a break jumps to the throw.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView velravikInfoDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView velravikInfoDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.tv_text_dialog;
      TextView tvTextDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDialog == null) {
        break missingId;
      }

      // Reached only when all three views are found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new AppRetryApDialogLayoutBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogOkBtn, tvTextDialog);
    }
    // getResourceName gives the full package:type/entry name for the failed id, which becomes the
    // message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
