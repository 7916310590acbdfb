/*
 * Abstract binding for the configuration-progress layout: it holds the six views found in that
 * layout and two bindable LiveData variables, progress and view state, whose setters a subclass
 * implements. The static inflate and bind overloads without a component fill in the default
 * component. All of them end in inflateInternal or bind with R.layout.layout_ap_config_progress,
 * so every path yields a binding for that layout.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.appalcidae.R;

public abstract class LayoutApConfigProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvProgressTip1;

  @NonNull
  public final TextView tvProgressTip2;

  /**
   * Written only by the subclass setter; getProgress returns whatever was last set, possibly null.
   */
  @Bindable
  public MutableLiveData<Integer> mProgress;

  @Bindable
  public MutableLiveData<LinkToDevViewState> mViewState;

  /**
   * _localFieldCount is the number of observed variable slots the subclass uses; the view
   * arguments are stored unchanged.
   */
  public LayoutApConfigProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRight, ConstraintLayout layoutRoot, TextView tvPercent,
      TextView tvProgressTip1, TextView tvProgressTip2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutRoot = layoutRoot;
    this.tvPercent = tvPercent;
    this.tvProgressTip1 = tvProgressTip1;
    this.tvProgressTip2 = tvProgressTip2;
  }

  /**
   * The implementation also registers the LiveData for observation and marks it dirty, so later
   * value changes reach the views.
   */
  public abstract void setProgress(@Nullable MutableLiveData<Integer> progress);

  @Nullable
  public MutableLiveData<Integer> getProgress() {
    return mProgress;
  }

  public abstract void setViewState(@Nullable MutableLiveData<LinkToDevViewState> viewState);

  @Nullable
  public MutableLiveData<LinkToDevViewState> getViewState() {
    return mViewState;
  }

  @NonNull
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null.
    return ViewDataBinding.<LayoutApConfigProgressBinding>inflateInternal(inflater, R.layout.layout_ap_config_progress, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached.
    return ViewDataBinding.<LayoutApConfigProgressBinding>inflateInternal(inflater, R.layout.layout_ap_config_progress, null, false, component);
  }

  public static LayoutApConfigProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view; the result is
    // cast to this type.
    return (LayoutApConfigProgressBinding)bind(component, view, R.layout.layout_ap_config_progress);
  }
}
