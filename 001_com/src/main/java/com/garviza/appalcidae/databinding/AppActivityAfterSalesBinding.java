/*
 * Holds typed references to the views of the after-sales layout, among them a QR code image, two
 * method layouts, a copy text and an included title bar binding. It also offers static bind and
 * inflate factories. Each factory resolves R.layout.app_activity_after_sales through
 * ViewDataBinding, taking DataBindingUtil's default component unless one is given, and casts the
 * result to this type.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class AppActivityAfterSalesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView qrCodeImage;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout method1Layout;

  @NonNull
  public final LinearLayout method2Layout;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final AppCompatTextView copyText;

  /**
   * Receives the six views already found. The concrete subclass picks each one from its binding
   * array by slot, so slot numbers do not follow this parameter order.
   */
  public AppActivityAfterSalesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView qrCodeImage,
      LayoutCommonTitleBarBinding titleBar, LinearLayout method1Layout, LinearLayout method2Layout,
      LinearLayout mainBody, AppCompatTextView copyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrCodeImage = qrCodeImage;
    this.titleBar = titleBar;
    this.method1Layout = method1Layout;
    this.method2Layout = method2Layout;
    this.mainBody = mainBody;
    this.copyText = copyText;
  }

  /**
   * Attaches to a view previously inflated from this layout, using DataBindingUtil's default
   * component, which is null unless one was set.
   */
  public static AppActivityAfterSalesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityAfterSalesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the untyped result of the shared bind helper.
    return (AppActivityAfterSalesBinding)bind(component, view, R.layout.app_activity_after_sales);
  }

  @NonNull
  public static AppActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns its binding as the base type, hence the cast.
   * The other inflate overloads all end here or in the overload below.
   */
  @NonNull
  @Deprecated
  public static AppActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppActivityAfterSalesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_after_sales, root, attachToRoot, component);
  }

  /**
   * Equivalent to the overload above with a null parent and attachToRoot false, so the root comes
   * back detached.
   */
  @NonNull
  @Deprecated
  public static AppActivityAfterSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AppActivityAfterSalesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_after_sales, null, false, component);
  }
}
