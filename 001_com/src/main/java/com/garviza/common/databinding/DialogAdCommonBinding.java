/*
 * Holds the views of the dialog_ad_common layout for plain view binding without data binding: a
 * LinearLayout root, a not-show CheckBox and its LinearLayout, a close ImageButton, an ImageView
 * and a TextView. Inflation goes through LayoutInflater and always ends in bind. bind looks up
 * each child by id and stops at the first one absent. The fields are final and set only by the
 * constructor, so a binding keeps pointing at one inflated tree.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class DialogAdCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox notShowCheckBox;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout notShowLayout;

  @NonNull
  public final TextView text;

  public DialogAdCommonBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox notShowCheckBox, @NonNull ImageButton closeButton,
      @NonNull ImageView image, @NonNull LinearLayout notShowLayout, @NonNull TextView text) {
    this.rootView = rootView;
    this.notShowCheckBox = notShowCheckBox;
    this.closeButton = closeButton;
    this.image = image;
    this.notShowLayout = notShowLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root's layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build LayoutParams for it
    // while attachment happens below. If attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ad_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdCommonBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it names the child that was missing.
    // Lookups run in a fixed order: if both cb_not_show and img are absent, cb_not_show is
    // reported.
    int id;
    missingId: {
      id = R.id.cb_not_show;
      CheckBox notShowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notShowCheckBox == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_not_show;
      LinearLayout notShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (notShowLayout == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only after all five children were found. The cast requires the layout root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new DialogAdCommonBinding((LinearLayout) rootView, notShowCheckBox, closeButton,
          image, notShowLayout, text);
    }
    // getResourceName turns the int id into its package-qualified resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
