/*
 * Typed access to the app_empty_view layout, holding a LinearLayout container, an ImageView and a
 * TextView as final fields set once by the constructor. The inflate overloads resolve to
 * ViewDataBinding.inflateInternal with app_empty_view, substituting DataBindingUtil's default
 * component when the caller gives none. The single-argument form passes a null parent and does not
 * attach. The bind overloads instead wrap an already inflated view and cast the library's result
 * to this type, which assumes the view came from this layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Views arrive in the order container, image, text, and subclasses must keep this order when
   * unpacking their bindings array.
   */
  public AppEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout emptyLayout, ImageView imgEmpty, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.imgEmpty = imgEmpty;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppEmptyViewBinding>inflateInternal(inflater, R.layout.app_empty_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppEmptyViewBinding>inflateInternal(inflater, R.layout.app_empty_view, null, false, component);
  }

  public static AppEmptyViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppEmptyViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (AppEmptyViewBinding)bind(component, view, R.layout.app_empty_view);
  }
}
