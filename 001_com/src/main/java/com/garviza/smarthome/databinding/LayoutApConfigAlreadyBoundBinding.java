/*
 * Exposes the views of the layout_ap_config_already_bound layout as typed fields, including the
 * LinearLayout that serves as its root, held in layoutAlreadyBound. The static factories either
 * inflate the layout or attach to an existing view. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which hand the layout id to
 * ViewDataBinding. The concrete subclass sets all six fields once through the protected
 * constructor. No bindable variables are declared, so callers fill in the text and click handlers
 * on these views themselves.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public abstract class LayoutApConfigAlreadyBoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final LinearLayout layoutAlreadyBound;

  @NonNull
  public final LinearLayout layoutTip2;

  @NonNull
  public final TextView tvBoundInfo;

  @NonNull
  public final TextView tvServicePhone;

  @NonNull
  public final TextView tvUnbind;

  /**
   * The concrete subclass passes in views located by mapBindings. Here the layout's root
   * LinearLayout arrives as layoutAlreadyBound, not as a separate root field.
   */
  protected LayoutApConfigAlreadyBoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBig, LinearLayout layoutAlreadyBound,
      LinearLayout layoutTip2, TextView tvBoundInfo, TextView tvServicePhone, TextView tvUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.layoutAlreadyBound = layoutAlreadyBound;
    this.layoutTip2 = layoutTip2;
    this.tvBoundInfo = tvBoundInfo;
    this.tvServicePhone = tvServicePhone;
    this.tvUnbind = tvUnbind;
  }

  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated layout is added to root right away; otherwise root
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_ap_config_already_bound, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view hierarchy, which the caller
    // must add to a container.
    return ViewDataBinding.<LayoutApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_ap_config_already_bound, null, false, component);
  }

  public static LayoutApConfigAlreadyBoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigAlreadyBoundBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class, so the view should be the root of a
    // layout_ap_config_already_bound layout.
    return (LayoutApConfigAlreadyBoundBinding)bind(component, view, R.layout.layout_ap_config_already_bound);
  }
}
