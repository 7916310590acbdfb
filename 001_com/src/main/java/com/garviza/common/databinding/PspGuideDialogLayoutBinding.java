/*
 * Binds the psp_guide_dialog_layout view tree. Here the cancel and ok controls are plain
 * TextViews, there is an image and a divider View, and the title uses the id title. inflate
 * creates the tree and passes its root to bind. bind resolves six ids in order and returns an
 * object only when every one is found, so callers can use the fields without null checks.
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

public final class PspGuideDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final ImageView dialogImage;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView titleText;

  public PspGuideDialogLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cancelButton, @NonNull TextView messageText, @NonNull TextView okButton,
      @NonNull ImageView dialogImage, @NonNull View lineView, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.okButton = okButton;
    this.dialogImage = dialogImage;
    this.lineView = lineView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout is what a dialog should use as its content view.
    return rootLayout;
  }

  @NonNull
  public static PspGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PspGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and attaching happens separately, so the inflated
    // root, not the parent, reaches bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.psp_guide_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PspGuideDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel, message, ok, image, line, title. id is set before each one,
    // so a break leaves it naming the first view absent from the layout. For example, if
    // img_psp_dialog is missing, the message names that id after the three text lookups succeed.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.img_psp_dialog;
      ImageView dialogImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogImage == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed as View because only the view itself is needed, not any widget subclass.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six views exist at this point. The cast requires the layout root to be a LinearLayout.
      return new PspGuideDialogLayoutBinding((LinearLayout) rootView, cancelButton, messageText,
          okButton, dialogImage, lineView, titleText);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
