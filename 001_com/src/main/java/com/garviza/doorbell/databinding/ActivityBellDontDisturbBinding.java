/*
 * Binds the activity_bell_dont_disturb layout to two FrameLayouts, two TextViews and a title bar
 * binding. bind checks each child in a fixed order and constructs the holder only when all five
 * exist; otherwise it throws a NullPointerException naming the first missing one.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;

public final class ActivityBellDontDisturbBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout appDontDisturb;

  @NonNull
  public final FrameLayout indoorDontDisturb;

  /**
   * Nested binding of the included title bar, so its children are reached through this object.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvAppDisturb;

  @NonNull
  public final TextView tvIndoorDisturb;

  public ActivityBellDontDisturbBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout appDontDisturb, @NonNull FrameLayout indoorDontDisturb,
      @NonNull TitlebarBinding titlebar, @NonNull TextView tvAppDisturb,
      @NonNull TextView tvIndoorDisturb) {
    this.rootView = rootView;
    this.appDontDisturb = appDontDisturb;
    this.indoorDontDisturb = indoorDontDisturb;
    this.titlebar = titlebar;
    this.tvAppDisturb = tvAppDisturb;
    this.tvIndoorDisturb = tvIndoorDisturb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBellDontDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBellDontDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned root is the inflated layout; when asked,
    // attaching is done by the addView below, and parent otherwise only supplies layout params.
    View root = inflater.inflate(R.layout.activity_bell_dont_disturb, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBellDontDisturbBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break on a null result carries the missing view's id to
    // the error code after the block.
    missingId: {
      id = R.id.app_dont_disturb;
      FrameLayout appDontDisturb = ViewBindings.findChildViewById(rootView, id);
      if (appDontDisturb == null) {
        break missingId;
      }

      id = R.id.indoor_dont_disturb;
      FrameLayout indoorDontDisturb = ViewBindings.findChildViewById(rootView, id);
      if (indoorDontDisturb == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_app_disturb;
      TextView tvAppDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDisturb == null) {
        break missingId;
      }

      id = R.id.tv_indoor_disturb;
      TextView tvIndoorDisturb = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoorDisturb == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBellDontDisturbBinding((LinearLayout) rootView, appDontDisturb,
          indoorDontDisturb, binding_titlebar, tvAppDisturb, tvIndoorDisturb);
    }
    // getResourceName converts id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
