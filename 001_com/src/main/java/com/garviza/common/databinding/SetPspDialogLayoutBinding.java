/*
 * Holds typed, non-null references into the inflated set_psp_dialog_layout tree: two dialog
 * buttons, a message, a name input, a tip and an image. Both inflate overloads end in bind. bind
 * looks up each child by id in a fixed order and then either builds the holder or throws an
 * exception that names the first id it could not find.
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
import com.garviza.common.view.PluginEditTextCompat;
import com.garviza.common.view.RoundImageView;

public final class SetPspDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final PluginEditTextCompat pspName;

  @NonNull
  public final TextView pspTip;

  @NonNull
  public final RoundImageView pspImage;

  public SetPspDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView message, @NonNull TextView okBtn, @NonNull PluginEditTextCompat pspName,
      @NonNull TextView pspTip, @NonNull RoundImageView pspImage) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.message = message;
    this.okBtn = okBtn;
    this.pspName = pspName;
    this.pspTip = pspTip;
    this.pspImage = pspImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPspDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPspDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. So when attachToParent is
    // true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.set_psp_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPspDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it searched
    // for. The code after the block turns that id into the error message.
    missingId: {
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

      // The name input must be the custom PluginEditTextCompat class. A view of another type under
      // this id fails the assignment with a ClassCastException, not the missing-id path.
      id = R.id.et_psp_name;
      PluginEditTextCompat pspName = ViewBindings.findChildViewById(rootView, id);
      if (pspName == null) {
        break missingId;
      }

      id = R.id.et_psp_tip;
      TextView pspTip = ViewBindings.findChildViewById(rootView, id);
      if (pspTip == null) {
        break missingId;
      }

      // Field names need not follow the ids: pspImage comes from img_psp_dialog, and cancelBtn
      // comes from the velravik_info_dialog ids.
      id = R.id.img_psp_dialog;
      RoundImageView pspImage = ViewBindings.findChildViewById(rootView, id);
      if (pspImage == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so the layout's top element has to be one.
      return new SetPspDialogLayoutBinding((LinearLayout) rootView, cancelBtn, message, okBtn,
          pspName, pspTip, pspImage);
    }
    // getResourceName turns the int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
