/*
 * Gives typed access to the views of the dialog_demolition_tips layout: the content area, two
 * title lines, ok and cancel texts, a switch button, a don't-remind check box and a divider. Both
 * inflate overloads end in bind, which finds every child by id before the constructor stores them,
 * so a binding built by bind has no null field.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.doorbell.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class DialogDemolitionTipsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final CheckBox dontRemindCheckBox;

  /**
   * Typed as a plain View, so the divider lookup accepts any widget type.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView secondTitleText;

  /**
   * Assigns each argument to its field without checking it. Several arguments share the TextView
   * type, so their order must match bind's call.
   */
  public DialogDemolitionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView cancelButton,
      @NonNull TextView okButton, @NonNull SwitchButton switchButton,
      @NonNull CheckBox dontRemindCheckBox, @NonNull View divider, @NonNull TextView titleText,
      @NonNull TextView secondTitleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.switchButton = switchButton;
    this.dontRemindCheckBox = dontRemindCheckBox;
    this.divider = divider;
    this.titleText = titleText;
    this.secondTitleText = secondTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDemolitionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so the inflater only uses parent for layout parameters and returns
   * the layout's own root. When attachToParent is true, parent must be non-null, because addView
   * is then called on it.
   */
  @NonNull
  public static DialogDemolitionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_demolition_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the ids in order and breaks out of the labelled block at the first null, leaving id on
   * the missing view. If R.id.dont_remind is absent, the first four lookups pass and the thrown
   * message carries that id's resource name.
   */
  @NonNull
  public static DialogDemolitionTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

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

      id = R.id.dialog_switch;
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.dont_remind;
      CheckBox dontRemindCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dontRemindCheckBox == null) {
        break missingId;
      }

      id = R.id.id_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog_second;
      TextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eight lookups have found their views.
      return new DialogDemolitionTipsBinding((LinearLayout) rootView, contentLayout, cancelButton,
          okButton, switchButton, dontRemindCheckBox, divider, titleText, secondTitleText);
    }
    // Runs only after a break; the resource name makes the message readable instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
