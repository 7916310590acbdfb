/*
 * Wraps the views of land_info_dialog_layout in one object of typed, non-null references. inflate
 * turns the layout into a view tree and hands its root to bind, which finds five required child
 * views by id and stores them with the root. A caller inflates once, shows getRoot() in a dialog,
 * and reads the public fields to set texts and listeners. The fields are final, so the binding
 * always refers to the views found when it was built.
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

public final class LandInfoDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  @NonNull
  public final View idLine;

  @NonNull
  public final TextView tvInfoDialog;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private LandInfoDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogOkBtn,
      @NonNull View idLine, @NonNull TextView tvInfoDialog, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.idLine = idLine;
    this.tvInfoDialog = tvInfoDialog;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandInfoDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the call return the layout's own root rather than the
    // parent, while a non-null parent still supplies layout parameters; bind relies on receiving
    // that root.
    View root = inflater.inflate(R.layout.land_info_dialog_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandInfoDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed, so the message names the first missing view.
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

      id = R.id.tv_info_dialog;
      TextView tvInfoDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      return new LandInfoDialogLayoutBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogOkBtn, idLine, tvInfoDialog, tvTitleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
