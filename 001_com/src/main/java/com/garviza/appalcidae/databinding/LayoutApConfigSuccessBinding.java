/*
 * Abstract binding for the configuration-success layout: it only holds the seven views found in it
 * and has no bindable variables. The static inflate and bind overloads without a component add the
 * default component. Every path ends in inflateInternal or bind with
 * R.layout.layout_ap_config_success, so each returns a binding for that layout.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutApConfigSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvInstallGuide;

  @NonNull
  public final TextView tvState;

  /**
   * Stores the view references as given; the subclass passes 0 for _localFieldCount because
   * nothing is observed.
   */
  public LayoutApConfigSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBig, ImageView ivState, ConstraintLayout layoutRoot,
      LinearLayout llCenter, TextView tvComplete, TextView tvInstallGuide, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.ivState = ivState;
    this.layoutRoot = layoutRoot;
    this.llCenter = llCenter;
    this.tvComplete = tvComplete;
    this.tvInstallGuide = tvInstallGuide;
    this.tvState = tvState;
  }

  @NonNull
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, which may be null.
    return ViewDataBinding.<LayoutApConfigSuccessBinding>inflateInternal(inflater, R.layout.layout_ap_config_success, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view detached.
    return ViewDataBinding.<LayoutApConfigSuccessBinding>inflateInternal(inflater, R.layout.layout_ap_config_success, null, false, component);
  }

  public static LayoutApConfigSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class built for the view, and the result is cast to this
    // type.
    return (LayoutApConfigSuccessBinding)bind(component, view, R.layout.layout_ap_config_success);
  }
}
