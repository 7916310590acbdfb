/*
 * Holds typed references to the views of the mobile play control layout: a LinearLayout root with
 * one ImageView and two RelativeLayouts. Callers either use one of the inflate methods, both of
 * which end in bind, or call bind directly on a tree inflated elsewhere. bind looks up each child
 * by id in a fixed order and throws on the first one that is absent, so a constructed instance has
 * every field non-null.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutMobilePlayControlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemAuto;

  @NonNull
  public final RelativeLayout ivItemAutoRl;

  @NonNull
  public final RelativeLayout mobilePlayRl;

  public LayoutMobilePlayControlBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemAuto, @NonNull RelativeLayout ivItemAutoRl,
      @NonNull RelativeLayout mobilePlayRl) {
    this.rootView = rootView;
    this.ivItemAuto = ivItemAuto;
    this.ivItemAutoRl = ivItemAutoRl;
    this.mobilePlayRl = mobilePlayRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMobilePlayControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMobilePlayControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so parent only supplies layout parameters here.
    // Attaching is done afterwards by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_mobile_play_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobilePlayControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_auto;
      ImageView ivItemAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAuto == null) {
        break missingId;
      }

      id = R.id.iv_item_auto_rl;
      RelativeLayout ivItemAutoRl = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAutoRl == null) {
        break missingId;
      }

      id = R.id.mobile_play_rl;
      RelativeLayout mobilePlayRl = ViewBindings.findChildViewById(rootView, id);
      if (mobilePlayRl == null) {
        break missingId;
      }

      return new LayoutMobilePlayControlBinding((LinearLayout) rootView, ivItemAuto, ivItemAutoRl,
          mobilePlayRl);
    }
    // id still holds the last id looked up, which is the missing one. For example, a layout
    // lacking mobile_play_rl yields a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
