/*
 * Declares the typed binding for the personal info export layout, exposing a close icon and a
 * FrameLayout held as rootLayout. The factories either inflate the layout resource, with or
 * without a parent, or bind a view that is already inflated. All of them route through
 * ViewDataBinding and use the default component unless the caller gives one.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityPersonalInfoExportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * The parameter order is rootLayout then closeIcon; the implementing subclass passes the
   * container slot as rootLayout, not the layout's top view.
   */
  public AppActivityPersonalInfoExportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootLayout, ImageView closeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static AppActivityPersonalInfoExportBinding inflateLayout(
      @NonNull LayoutInflater inflater) {
    // Falls back to the default component.
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalInfoExportBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and no attach, so no parent layout params are applied.
    return ViewDataBinding.<AppActivityPersonalInfoExportBinding>inflateInternal(inflater, R.layout.app_activity_personal_info_export, null, false, bindingComponent);
  }

  @NonNull
  public static AppActivityPersonalInfoExportBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityPersonalInfoExportBinding inflateLayout(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // With attachToRoot true the view is added to root, and the binding is still returned.
    return ViewDataBinding.<AppActivityPersonalInfoExportBinding>inflateInternal(inflater, R.layout.app_activity_personal_info_export, root, attachToRoot, bindingComponent);
  }

  public static AppActivityPersonalInfoExportBinding bindView(@NonNull View view) {
    // Binds an existing view instead of inflating a new one.
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityPersonalInfoExportBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<AppActivityPersonalInfoExportBinding>bind(bindingComponent, view, R.layout.app_activity_personal_info_export);
  }
}
