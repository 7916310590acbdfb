/*
 * Holds direct references to the children of an inflated dialog layout whose root is a
 * LinearLayout: two text buttons, a divider view and a title text. Both inflate overloads end in
 * bind, and callers with an already inflated view can call bind themselves. bind looks up every
 * child by id before calling the constructor, so a binding exists only when all four children were
 * found.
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

public final class HwCommonDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final View idLine;

  @NonNull
  public final TextView tvTitleDialog;

  public HwCommonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogOkBtn,
      @NonNull View idLine, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.idLine = idLine;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HwCommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HwCommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params; attaching happens
    // below, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hw_common_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HwCommonDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first child
    // not found; for example a layout without the ok button passes the cancel lookup, breaks here,
    // and the message carries the ok button's resource name.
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

      id = R.id.id_line;
      View idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HwCommonDialogLayoutBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogOkBtn, idLine, tvTitleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
