/*
 * Wraps the NAS list-item layout: a ConstraintLayout root holding a divider view and a
 * NormalSettingItem. The inflate overloads inflate item_nas and hand the root to bind. bind looks
 * up both children by id and throws NullPointerException, naming the resource, when one is
 * missing.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ItemNasBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View nasDivideLine;

  @NonNull
  public final NormalSettingItem nasNormalItem;

  public ItemNasBinding(@NonNull ConstraintLayout rootView, @NonNull View nasDivideLine,
      @NonNull NormalSettingItem nasNormalItem) {
    this.rootView = rootView;
    this.nasDivideLine = nasDivideLine;
    this.nasNormalItem = nasNormalItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNasBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters; the view is added
    // only when attachToParent is true, and then parent must not be null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_nas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNasBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id. If
    // nas_normal_item is absent, the message names that resource rather than nas_divide_line.
    missingId: {
      id = R.id.nas_divide_line;
      View nasDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (nasDivideLine == null) {
        break missingId;
      }

      id = R.id.nas_normal_item;
      NormalSettingItem nasNormalItem = ViewBindings.findChildViewById(rootView, id);
      if (nasNormalItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemNasBinding((ConstraintLayout) rootView, nasDivideLine, nasNormalItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
