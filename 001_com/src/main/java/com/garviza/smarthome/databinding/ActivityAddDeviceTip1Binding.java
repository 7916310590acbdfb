/*
 * Holds the view references for the activity_add_device_tip1 layout, which has no bindable
 * variables, and offers static factories to inflate or bind it. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * fill in DataBindingUtil's default one, and the concrete subclass supplies the views through the
 * protected constructor.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public abstract class ActivityAddDeviceTip1Binding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbTip;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView linkNextText;

  @NonNull
  public final LinearLayout checkBoxLayout;

  /**
   * Binding of the included title bar layout; the concrete subclass invalidates it, runs it and
   * forwards the lifecycle owner to it alongside its own.
   */
  @NonNull
  public final AppTitlebarBinding titleBar;

  @NonNull
  public final TextView tipCheckText;

  /**
   * Parameters are taken by position, in an order that differs from the field declarations. The
   * subclass passes its mapped slots in exactly this order, so both must change together or the
   * views land in the wrong fields.
   */
  protected ActivityAddDeviceTip1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbTip, ImageView productImage, LinearLayout checkBoxLayout,
      AppTitlebarBinding titleBar, TextView linkNextText, TextView tipCheckText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbTip = cbTip;
    this.productImage = productImage;
    this.checkBoxLayout = checkBoxLayout;
    this.titleBar = titleBar;
    this.linkNextText = linkNextText;
    this.tipCheckText = tipCheckText;
  }

  @NonNull
  public static ActivityAddDeviceTip1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddDeviceTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddDeviceTip1Binding>inflateInternal(inflater, R.layout.activity_add_device_tip1, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddDeviceTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, as the four-argument form does when given a null
    // root.
    return ViewDataBinding.<ActivityAddDeviceTip1Binding>inflateInternal(inflater, R.layout.activity_add_device_tip1, null, false, component);
  }

  public static ActivityAddDeviceTip1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddDeviceTip1Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_add_device_tip1 layout; the generic result is cast
    // to this type.
    return (ActivityAddDeviceTip1Binding)bind(component, view, R.layout.activity_add_device_tip1);
  }
}
