/*
 * Binds the LED guide dialog layout: a LinearLayout root with an OK button text, a dialog image
 * and a title. Callers either inflate it or bind an existing root. bind checks all three children
 * and returns a binding only when each one is present.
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

public final class LedGuideDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final ImageView imgPspDialog;

  @NonNull
  public final TextView titleView;

  public LedGuideDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogOkBtn, @NonNull ImageView imgPspDialog,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.imgPspDialog = imgPspDialog;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LedGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LedGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching is done below so the inflated view
    // stays the root that is bound.
    View root = inflater.inflate(R.layout.led_guide_dialog_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LedGuideDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // A break leaves id set to the lookup that failed, and the code after the block reports it.
    missingId: {
      id = R.id.velravik_info_dialog_ok_btn;
      TextView velravikInfoDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.img_psp_dialog;
      ImageView imgPspDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgPspDialog == null) {
        break missingId;
      }

      // titleView is resolved from R.id.title, so the layout must use that ID for its heading
      // text.
      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LedGuideDialogLayoutBinding((LinearLayout) rootView, velravikInfoDialogOkBtn,
          imgPspDialog, titleView);
    }
    // Reports the missing child by its resource name rather than its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
