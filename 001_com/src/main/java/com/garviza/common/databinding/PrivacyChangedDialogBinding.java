/*
 * Binds the privacy_changed_dialog layout: the root LinearLayout, two CheckedTextView buttons, a
 * title and a privacy title text. inflate creates the views and calls bind. bind checks four ids
 * in order and throws on the first missing one, so a returned object never has a null field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class PrivacyChangedDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CheckedTextView cancelButton;

  @NonNull
  public final CheckedTextView okButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView privacyTitleText;

  public PrivacyChangedDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull CheckedTextView cancelButton, @NonNull CheckedTextView okButton,
      @NonNull TextView titleText, @NonNull TextView privacyTitleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
    this.privacyTitleText = privacyTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout is the view to place in the dialog window or parent.
    return rootLayout;
  }

  @NonNull
  public static PrivacyChangedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root using no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyChangedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; adding is done below so the result is the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.privacy_changed_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyChangedDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each findChildViewById call, so breaking out leaves it equal to the
    // first absent view's id. For example, a layout without velravik_info_dialog_ok_btn fails on
    // the second lookup, and the message names that id.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      CheckedTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      CheckedTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView privacyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleText == null) {
        break missingId;
      }

      // All four children were found. The root must be a LinearLayout for this cast to succeed.
      return new PrivacyChangedDialogBinding((LinearLayout) rootView, cancelButton, okButton,
          titleText, privacyTitleText);
    }
    // The numeric id becomes a resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
