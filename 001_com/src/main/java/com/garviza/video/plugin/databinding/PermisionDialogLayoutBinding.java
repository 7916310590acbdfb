/*
 * Binds permision_dialog_layout. inflate builds the tree detached and passes its root to bind,
 * which finds four required children by id and throws on the first absent one. The resulting
 * object holds the LinearLayout root plus final references to three TextViews and a plain View,
 * which callers use to fill the message and hook up the cancel and ok views.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;

public final class PermisionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogMessage;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final View line;

  /**
   * Only bind calls this, after every argument has been checked for null.
   */
  private PermisionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogMessage,
      @NonNull TextView velravikInfoDialogOkBtn, @NonNull View line) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogMessage = velravikInfoDialogMessage;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermisionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermisionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, not the parent; a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.permision_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermisionDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Order is cancel_btn, message, ok_btn, line; id is reassigned before each search, so when the
    // block is left early it still holds the first id that was not found.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView velravikInfoDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_message;
      TextView velravikInfoDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogMessage == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView velravikInfoDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (velravikInfoDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root is not a LinearLayout.
      return new PermisionDialogLayoutBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogMessage, velravikInfoDialogOkBtn, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the full resource name of the
    // missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
