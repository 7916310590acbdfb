/*
 * Binds the firmware update dialog: a LinearLayout root with cancel and ok buttons, a divider
 * view, and three texts for the version, the description title and the description. inflate
 * creates the tree and hands its root to bind. bind requires all six child ids to be present and
 * throws an exception naming the first one missing. The button ids are the same
 * velravik_info_dialog ids the edit dialog binding looks up.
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

public final class FirmwareUpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View idLine;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView updateDescTitleText;

  @NonNull
  public final TextView versionText;

  public FirmwareUpdateDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView okButton, @NonNull View idLine,
      @NonNull TextView descText, @NonNull TextView updateDescTitleText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.idLine = idLine;
    this.descText = descText;
    this.updateDescTitleText = updateDescTitleText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. The root is added by
    // hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.firmware_update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null, leaving id set to that view's id for
    // the message below.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.id_line;
      // idLine is typed as a plain View, so a view of any type with that id passes the lookup.
      View idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_update_desc_title;
      TextView updateDescTitleText = ViewBindings.findChildViewById(rootView, id);
      if (updateDescTitleText == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child is found. A root of a different
      // type throws ClassCastException here.
      return new FirmwareUpdateDialogLayoutBinding((LinearLayout) rootView, cancelButton, okButton,
          idLine, descText, updateDescTitleText, versionText);
    }
    // If, say, tv_desc is missing, id still holds R.id.tv_desc and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
