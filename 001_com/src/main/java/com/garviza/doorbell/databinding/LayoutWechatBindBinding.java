/*
 * Abstract data-binding holder for the WeChat bind layout, exposing four child views as final
 * fields set once by the constructor. The inflate and bind factories pass the layout id and a
 * binding component to the ViewDataBinding base, which creates the concrete subclass; the
 * overloads without a component use DataBindingUtil's default one.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.doorbell.R;

public abstract class LayoutWechatBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final TextView tvStep;

  /**
   * _localFieldCount is how many observable fields the subclass tracks;
   * LayoutWechatBindBindingImpl passes 0 because the layout has none.
   */
  public LayoutWechatBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btn, ImageView iv, LinearLayout llArea, TextView tvStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.iv = iv;
    this.llArea = llArea;
    this.tvStep = tvStep;
  }

  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the deprecated two-argument overload with the default component: no parent and
    // nothing attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching when attachToRoot is true, and
    // returns the binding built for it.
    return ViewDataBinding.<LayoutWechatBindBinding>inflateInternal(inflater, R.layout.layout_wechat_bind, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutWechatBindBinding>inflateInternal(inflater, R.layout.layout_wechat_bind, null, false, component);
  }

  public static LayoutWechatBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWechatBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind finds the binding for this layout id on view; the cast assumes view really
    // holds this layout.
    return (LayoutWechatBindBinding)bind(component, view, R.layout.layout_wechat_bind);
  }
}
