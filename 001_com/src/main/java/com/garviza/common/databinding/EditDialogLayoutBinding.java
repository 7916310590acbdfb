/*
 * Wraps the edit dialog layout in a view binding with a LinearLayout root and ten required child
 * views. These are two buttons, an edit line, a name field, an audio play row with its icon and
 * seek bar, and three text views. inflate builds the view tree and then calls bind. bind looks up
 * each child by id in a fixed order. It either builds the binding with all of them or throws an
 * exception naming the first id it could not find. Each field is a final reference, so a binding
 * stays tied to the one tree it was built from.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.PluginEditTextCompat;

public final class EditDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final View editLine;

  @NonNull
  public final PluginEditTextCompat nameEditText;

  @NonNull
  public final ImageView audioPlayIcon;

  @NonNull
  public final LinearLayout audioPlayLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView secondTipText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references as given, without checks. bind is the path that ensures none of them is
   * null.
   */
  public EditDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView okButton, @NonNull View editLine,
      @NonNull PluginEditTextCompat nameEditText, @NonNull ImageView audioPlayIcon,
      @NonNull LinearLayout audioPlayLayout, @NonNull SeekBar seekBar, @NonNull TextView tipText,
      @NonNull TextView secondTipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.editLine = editLine;
    this.nameEditText = nameEditText;
    this.audioPlayIcon = audioPlayIcon;
    this.audioPlayLayout = audioPlayLayout;
    this.seekBar = seekBar;
    this.tipText = tipText;
    this.secondTipText = secondTipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the root by hand, makes the return value the
    // inflated root; letting the inflater attach would return parent instead. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.edit_dialog_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each lookup breaks out of this block on the first null. The return inside runs only when all
    // ten views are found.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      // findChildViewById searches the views below rootView, so the root itself is never matched
      // here.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.edit_line;
      View editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.et_name;
      PluginEditTextCompat nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.iv_audio_play;
      ImageView audioPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_audio_play;
      LinearLayout audioPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayLayout == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_tip_dialog;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_tip_dialog1;
      TextView secondTipText = ViewBindings.findChildViewById(rootView, id);
      if (secondTipText == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type throws
      // ClassCastException, and only after all ten lookups have succeeded.
      return new EditDialogLayoutBinding((LinearLayout) rootView, cancelButton, okButton, editLine,
          nameEditText, audioPlayIcon, audioPlayLayout, seekBar, tipText, secondTipText,
          titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing seek bar gives a message ending in its seek_bar entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
