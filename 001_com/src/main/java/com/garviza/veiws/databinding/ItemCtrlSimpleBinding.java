/*
 * Ties a list item layout to typed fields: a ConstraintLayout root, an image and a text. The
 * parentLayout field is the root itself rather than a child found by id. So bind looks up only two
 * views, and the constructor receives the same object twice.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;

public final class ItemCtrlSimpleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgItem;

  /**
   * Same object as rootView; bind sets both from the one root view.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView tvItem;

  public ItemCtrlSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgItem,
      @NonNull ConstraintLayout parentLayout, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.imgItem = imgItem;
    this.parentLayout = parentLayout;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCtrlSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ctrl_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate call ends in the same checks as a direct bind on an existing view.
    return bind(root);
  }

  @NonNull
  public static ItemCtrlSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      // There is no id lookup here, so this step can never break to the error. A root that is not
      // a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // rootView is cast a second time only to fill the root field; both casts give the same
      // reference.
      return new ItemCtrlSimpleBinding((ConstraintLayout) rootView, imgItem, parentLayout, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
