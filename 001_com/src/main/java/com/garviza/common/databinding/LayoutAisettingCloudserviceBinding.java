/*
 * Abstract data-binding holder for layout_aisetting_cloudservice, exposing two FuncRecommendButton
 * fields, aiSettingButton and cloudButton. Overloads without a component argument use
 * DataBindingUtil's default component and forward to those taking one. Those overloads pass this
 * layout id to ViewDataBinding, either to inflate the layout or to bind an existing view. The
 * concrete subclass finds both buttons and passes them to the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.widgets.FuncRecommendButton;

public abstract class LayoutAisettingCloudserviceBinding extends ViewDataBinding {
  @NonNull
  public final FuncRecommendButton aiSettingButton;

  @NonNull
  public final FuncRecommendButton cloudButton;

  public LayoutAisettingCloudserviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FuncRecommendButton aiSettingButton, FuncRecommendButton cloudButton) {
    // Both buttons are stored once as final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.aiSettingButton = aiSettingButton;
    this.cloudButton = cloudButton;
  }

  @NonNull
  public static LayoutAisettingCloudserviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAisettingCloudserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAisettingCloudserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; root may be null when not attaching.
    return ViewDataBinding.<LayoutAisettingCloudserviceBinding>inflateInternal(inflater, R.layout.layout_aisetting_cloudservice, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutAisettingCloudserviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAisettingCloudserviceBinding>inflateInternal(inflater, R.layout.layout_aisetting_cloudservice, null, false, component);
  }

  public static LayoutAisettingCloudserviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAisettingCloudserviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must have been inflated from layout_aisetting_cloudservice, since the returned binding
    // is cast to this type.
    return (LayoutAisettingCloudserviceBinding)bind(component, view, R.layout.layout_aisetting_cloudservice);
  }
}
