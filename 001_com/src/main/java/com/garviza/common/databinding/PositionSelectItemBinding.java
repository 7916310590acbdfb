/*
 * Wraps position_select_item for view binding: a RelativeLayout root with an ImageView, a nested
 * RelativeLayout, a separator View and a TextView found beneath it. The inflate overloads inflate
 * detached, attach to the parent only when asked, and then hand the root to bind. bind looks up
 * the four children by ID in a fixed order and constructs the holder only when all four are found.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class PositionSelectItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSelected;

  /**
   * This view is found by ID beneath rootView and is a separate view from it, even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout selectPositionLayout;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvPosition;

  public PositionSelectItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSelected, @NonNull RelativeLayout selectPositionLayout,
      @NonNull View separatorLine, @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.imgSelected = imgSelected;
    this.selectPositionLayout = selectPositionLayout;
    this.separatorLine = separatorLine;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PositionSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.position_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionSelectItemBinding bind(@NonNull View rootView) {
    // id holds the first child ID that could not be found
    int id;
    missingId: {
      // The order matters only for error reporting. The first missing ID in the sequence
      // img_selected, select_position_layout, separator_line, tv_position is the one named in the
      // exception.
      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      id = R.id.select_position_layout;
      RelativeLayout selectPositionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPositionLayout == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is this layout's RelativeLayout root.
      return new PositionSelectItemBinding((RelativeLayout) rootView, imgSelected,
          selectPositionLayout, separatorLine, tvPosition);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
