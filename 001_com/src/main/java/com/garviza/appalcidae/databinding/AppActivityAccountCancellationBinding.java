/*
 * Holds typed references to the views of the account cancellation layout, including its root
 * LinearLayout and an included title bar binding, and offers static bind and inflate factories.
 * Every factory resolves R.layout.app_activity_account_cancellation through ViewDataBinding. Each
 * uses DataBindingUtil's default component unless a component is passed, and casts the result to
 * this type.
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

public abstract class AppActivityAccountCancellationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final LayoutCommonTitleBarBinding titleBar;

  @NonNull
  public final LinearLayout confirmLayout;

  /**
   * The root LinearLayout is a field here and arrives together with the other views, all supplied
   * by the subclass from its mapped array.
   */
  public AppActivityAccountCancellationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, TextView confirmButton, ImageView checkImage,
      LayoutCommonTitleBarBinding titleBar, LinearLayout confirmLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.confirmButton = confirmButton;
    this.checkImage = checkImage;
    this.titleBar = titleBar;
    this.confirmLayout = confirmLayout;
  }

  public static AppActivityAccountCancellationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A deprecated overload that lets a caller supply its own component. The result is cast because
   * the shared bind helper is untyped.
   */
  @Deprecated
  public static AppActivityAccountCancellationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AppActivityAccountCancellationBinding)bind(component, view, R.layout.app_activity_account_cancellation);
  }

  @NonNull
  public static AppActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, which stays null unless one was registered with
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated root is added to the parent, but the binding for this
   * layout is still what comes back, not the parent.
   */
  @NonNull
  public static AppActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AppActivityAccountCancellationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_account_cancellation, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppActivityAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new root is returned detached.
    return (AppActivityAccountCancellationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.app_activity_account_cancellation, null, false, component);
  }
}
