/*
 * Wraps the common_dialog1_layout layout in a typed holder for a dialog with titles, a
 * description, a selectable row and cancel and OK texts. inflate builds the tree and always passes
 * it to bind. bind looks up ten child views in a fixed order and stores them, with the
 * LinearLayout root, in final fields. If any lookup fails, bind throws a NullPointerException
 * naming that id, so callers never see a binding with a null field.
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

public final class CommonDialog1LayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind casts the given view to
   * LinearLayout to fill it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A TextView, not a Button, in this layout, so click handling has to be set on the view
   * directly.
   */
  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  /**
   * Typed as plain View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View idLine;

  @NonNull
  public final ImageView ivSelect;

  /**
   * A LinearLayout container. Its lookup fails with ClassCastException rather than null if the
   * layout uses another view type for this id.
   */
  @NonNull
  public final LinearLayout llSelectView;

  @NonNull
  public final TextView tvCanChooseContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDialog;

  @NonNull
  public final TextView tvTitleDialogSecond;

  /**
   * Stores the ten children and the root unchanged. bind has already checked that each one is
   * present.
   */
  public CommonDialog1LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogOkBtn,
      @NonNull View idLine, @NonNull ImageView ivSelect, @NonNull LinearLayout llSelectView,
      @NonNull TextView tvCanChooseContent, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDialog, @NonNull TextView tvTitleDialogSecond) {
    this.rootView = rootView;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.idLine = idLine;
    this.ivSelect = ivSelect;
    this.llSelectView = llSelectView;
    this.tvCanChooseContent = tvCanChooseContent;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvTitleDialog = tvTitleDialog;
    this.tvTitleDialogSecond = tvTitleDialogSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialog1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialog1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the inflater derive layout params from
    // parent while attaching stays with this method. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.common_dialog1_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so the missing-view check applies to freshly inflated
    // layouts too.
    return bind(root);
  }

  @NonNull
  public static CommonDialog1LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup leaves the labeled block with id still set to the view it was seeking.
    // For example, if tv_desc is missing but the six views before it exist, the error names
    // tv_desc. Later views are never looked up.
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

      // id_line is looked up by id only. Its declared type is View, so only its absence can fail
      // this step.
      id = R.id.id_line;
      View idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The row container is looked up here, before the texts that follow it. Reordering these
      // blocks changes which id a broken layout reports first.
      id = R.id.ll_select_view;
      LinearLayout llSelectView = ViewBindings.findChildViewById(rootView, id);
      if (llSelectView == null) {
        break missingId;
      }

      id = R.id.tv_can_choose_content;
      TextView tvCanChooseContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCanChooseContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog_second;
      TextView tvTitleDialogSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialogSecond == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException after all ten
      // lookups have succeeded.
      return new CommonDialog1LayoutBinding((LinearLayout) rootView, velravikInfoDialogCancelBtn,
          velravikInfoDialogOkBtn, idLine, ivSelect, llSelectView, tvCanChooseContent, tvDesc,
          tvTitle, tvTitleDialog, tvTitleDialogSecond);
    }
    // Runs only after a break. getResourceName gives the full package:type/name of the missing id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
