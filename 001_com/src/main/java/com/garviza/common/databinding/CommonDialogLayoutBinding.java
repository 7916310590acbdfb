/*
 * Wraps the common_dialog_layout layout in a typed holder for a dialog with a content area, two
 * title texts, cancel and OK texts, a divider and a "don't remind" checkbox. inflate builds the
 * tree and always hands it to bind. bind looks up seven child views in order and keeps them, with
 * the LinearLayout root, in final fields. A missing child stops bind with a NullPointerException
 * that names its id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class CommonDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind only accepts a LinearLayout
   * here.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout container inside the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView velravikInfoDialogCancelBtn;

  @NonNull
  public final TextView velravikInfoDialogOkBtn;

  /**
   * The only CheckBox here. Reading its checked state goes through this field.
   */
  @NonNull
  public final CheckBox dontRemind;

  @NonNull
  public final View idLine;

  @NonNull
  public final TextView tvTitleDialog;

  @NonNull
  public final TextView tvTitleDialogSecond;

  /**
   * Stores the views unchanged. bind has already checked that each exists.
   */
  public CommonDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView velravikInfoDialogCancelBtn, @NonNull TextView velravikInfoDialogOkBtn,
      @NonNull CheckBox dontRemind, @NonNull View idLine, @NonNull TextView tvTitleDialog,
      @NonNull TextView tvTitleDialogSecond) {
    this.rootView = rootView;
    this.content = content;
    this.velravikInfoDialogCancelBtn = velravikInfoDialogCancelBtn;
    this.velravikInfoDialogOkBtn = velravikInfoDialogOkBtn;
    this.dontRemind = dontRemind;
    this.idLine = idLine;
    this.tvTitleDialog = tvTitleDialog;
    this.tvTitleDialogSecond = tvTitleDialogSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no container, so the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block is left at the first failed lookup, with id naming that view. For example, if
    // dont_remind is missing, content and both button texts were found, but the error reports
    // dont_remind and the remaining three views are not searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      id = R.id.dont_remind;
      CheckBox dontRemind = ViewBindings.findChildViewById(rootView, id);
      if (dontRemind == null) {
        break missingId;
      }

      // Declared as plain View, so any widget class with this id passes the lookup.
      id = R.id.id_line;
      View idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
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

      // The root cast throws ClassCastException when a non-LinearLayout root is bound, even after
      // all seven lookups have passed.
      return new CommonDialogLayoutBinding((LinearLayout) rootView, content,
          velravikInfoDialogCancelBtn, velravikInfoDialogOkBtn, dontRemind, idLine, tvTitleDialog,
          tvTitleDialogSecond);
    }
    // Runs only after a break. getResourceName turns the stored id into package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
