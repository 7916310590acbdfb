/*
 * Inflates or wraps the text_desc_dialog_layout and keeps typed references to its LinearLayout
 * root and its eight required children. Both inflate overloads end in bind, which checks each
 * child in turn. If one is missing, bind throws with that view's resource name instead of
 * returning a half-filled binding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class TextDescDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnRl;

  @NonNull
  public final TextView infoDialogCancelBtn;

  @NonNull
  public final TextView infoDialogOkBtn;

  @NonNull
  public final TextView etName;

  @NonNull
  public final View idLine;

  @NonNull
  public final ProgressBar progressDeleteMsg;

  @NonNull
  public final TextView tvTipDialog;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * Assigns the views with no checks; use bind to get the null checks.
   */
  public TextDescDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnRl,
      @NonNull TextView infoDialogCancelBtn, @NonNull TextView infoDialogOkBtn,
      @NonNull TextView etName, @NonNull View idLine, @NonNull ProgressBar progressDeleteMsg,
      @NonNull TextView tvTipDialog, @NonNull TextView tvTitleDialog) {
    this.rootView = rootView;
    this.btnRl = btnRl;
    this.infoDialogCancelBtn = infoDialogCancelBtn;
    this.infoDialogOkBtn = infoDialogOkBtn;
    this.etName = etName;
    this.idLine = idLine;
    this.progressDeleteMsg = progressDeleteMsg;
    this.tvTipDialog = tvTipDialog;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextDescDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextDescDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while still using parent for layout
    // params. The addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.text_desc_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextDescDialogLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves id on the lookup that failed, so the exception names the first missing
    // view. For example, a layout lacking progress_delete_msg fails after the five earlier lookups
    // succeed.
    missingId: {
      id = R.id.btn_rl;
      LinearLayout btnRl = ViewBindings.findChildViewById(rootView, id);
      if (btnRl == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, only the earliest one in
      // this sequence is reported.
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView infoDialogCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogCancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView infoDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.id_line;
      View idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.progress_delete_msg;
      ProgressBar progressDeleteMsg = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteMsg == null) {
        break missingId;
      }

      id = R.id.tv_tip_dialog;
      TextView tvTipDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new TextDescDialogLayoutBinding((LinearLayout) rootView, btnRl,
          infoDialogCancelBtn, infoDialogOkBtn, etName, idLine, progressDeleteMsg,
          tvTipDialog, tvTitleDialog);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
