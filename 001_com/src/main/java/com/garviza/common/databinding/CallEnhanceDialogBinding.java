/*
 * Wraps the call_enhance_dialog layout in a typed holder. The inflate overloads build the view
 * tree and always hand it to bind. bind finds the five child views by id and stores them, with the
 * LinearLayout root, in final fields, so callers reach each widget without further lookups. If any
 * child is absent, bind throws a NullPointerException that names its id, so no half-filled binding
 * ever exists.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class CallEnhanceDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind only accepts a root that is a
   * LinearLayout.
   */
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

  @NonNull
  public final ImageView imgTip;

  /**
   * Only stores the views it is given; all lookups and checks happen in bind before this runs.
   */
  public CallEnhanceDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogMessage,
      @NonNull Button velravikInfoDialogOkBtn, @NonNull TextView velravikInfoDialogTitle,
      @NonNull ImageView imgTip) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogMessage = velravikInfoDialogMessage;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.velravikInfoDialogTitle = velravikInfoDialogTitle;
    this.imgTip = imgTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallEnhanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallEnhanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent with attach set to false, so the inflater can build
    // layout params from parent while this method does any attaching itself. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.call_enhance_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallEnhanceDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block stops at the first missing view, and id still holds that view's id. For
    // example, with the cancel button present but the message view absent, the error names the
    // message id. Lookup order decides which id gets reported.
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

      id = R.id.img_tip;
      ImageView imgTip = ViewBindings.findChildViewById(rootView, id);
      if (imgTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // five children were found.
      return new CallEnhanceDialogBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogMessage, velravikInfoDialogOkBtn, velravikInfoDialogTitle, imgTip);
    }
    // getResourceName turns the numeric id into its package:type/name text for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
