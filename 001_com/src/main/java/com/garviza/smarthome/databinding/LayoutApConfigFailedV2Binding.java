/*
 * Gives typed access to the views of the layout_ap_config_failed_v2 layout and declares two
 * bindable string LiveData variables, an error message and an error-code message, whose setters a
 * concrete subclass must supply. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's resource id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). The view fields are final and assigned
 * once by the constructor, so they stay tied to the one inflated view tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;

public abstract class LayoutApConfigFailedV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final ConstraintLayout layoutFailed;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvAnother;

  /**
   * Declared as a LinearLayout, not a TextView, so code that reaches it must treat it as a
   * container.
   */
  @NonNull
  public final LinearLayout tvButtons;

  @NonNull
  public final TextView tvErrorCodeMsg;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvRebind;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTip;

  /**
   * Set only through the subclass setter; the getter returns the last LiveData stored there, or
   * null before any call.
   */
  @Bindable
  protected MutableLiveData<String> mErrorMsg;

  @Bindable
  protected MutableLiveData<String> mErrorCodeMsg;

  /**
   * The subclass passes each view already cast from its slot in the mapped bindings array;
   * _localFieldCount is how many observable fields the base tracks, two in
   * LayoutApConfigFailedV2BindingImpl.
   */
  protected LayoutApConfigFailedV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBig, ImageView ivState, ConstraintLayout layoutFailed, LinearLayout llCenter,
      TextView tvAnother, LinearLayout tvButtons, TextView tvErrorCodeMsg, TextView tvErrorMsg,
      TextView tvRebind, TextView tvRetry, TextView tvState, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.ivState = ivState;
    this.layoutFailed = layoutFailed;
    this.llCenter = llCenter;
    this.tvAnother = tvAnother;
    this.tvButtons = tvButtons;
    this.tvErrorCodeMsg = tvErrorCodeMsg;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRebind = tvRebind;
    this.tvRetry = tvRetry;
    this.tvState = tvState;
    this.tvTip = tvTip;
  }

  /**
   * Implementations must register the LiveData for observation and schedule a rebind, not just
   * store the field, or later value changes will not reach the text views.
   */
  public abstract void setErrorMsg(@Nullable MutableLiveData<String> errorMsg);

  @Nullable
  public MutableLiveData<String> getErrorMsg() {
    return mErrorMsg;
  }

  public abstract void setErrorCodeMsg(@Nullable MutableLiveData<String> errorCodeMsg);

  @Nullable
  public MutableLiveData<String> getErrorCodeMsg() {
    return mErrorCodeMsg;
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigFailedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutApConfigFailedV2Binding>inflateInternal(inflater, R.layout.layout_ap_config_failed_v2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApConfigFailedV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigFailedV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it.
    return ViewDataBinding.<LayoutApConfigFailedV2Binding>inflateInternal(inflater, R.layout.layout_ap_config_failed_v2, null, false, component);
  }

  public static LayoutApConfigFailedV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigFailedV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_ap_config_failed_v2.
    return (LayoutApConfigFailedV2Binding)bind(component, view, R.layout.layout_ap_config_failed_v2);
  }
}
