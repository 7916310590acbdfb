/*
 * Declares the abstract data-binding class for the IPC home layout. It exposes the error view, the
 * home container and the root linear layout, plus a bindable account view model. The static
 * inflate and bind entry points go through the data binding library, which resolves the layout ID
 * to a concrete subclass and supplies the views. The model setter is abstract, so storing the
 * model is left to that subclass, while the getter simply returns the field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.activity.home.AccountViewModel;
import com.garviza.common.view.DeviceInitErrorView;

public abstract class ActivityCommonIpcBinding extends ViewDataBinding {
  @NonNull
  public final DeviceInitErrorView errorView;
  @NonNull
  public final RelativeLayout rlHomeContainer;
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * Backing field for the bindable variable. It stays null until the subclass setter stores a
   * value, and getAccountViewModel returns it unchanged.
   */
  @Bindable
  public AccountViewModel mAccountViewModel;

  /**
   * _localFieldCount is the number of observable fields the concrete binding watches. It is passed
   * straight to the base class along with the root and component.
   */
  public ActivityCommonIpcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DeviceInitErrorView errorView, RelativeLayout rlHomeContainer, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.rlHomeContainer = rlHomeContainer;
    this.rootLayout = rootLayout;
  }

  public abstract void setAccountViewModel(@Nullable AccountViewModel accountViewModel);

  @Nullable
  public AccountViewModel getAccountViewModel() {
    return mAccountViewModel;
  }

  @NonNull
  public static ActivityCommonIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default binding component and forward to the
    // deprecated variants, which do the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCommonIpcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonIpcBinding>inflateInternal(inflater, R.layout.activity_common_ipc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCommonIpcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the inflated root gets no layout params from a parent.
    return ViewDataBinding.<ActivityCommonIpcBinding>inflateInternal(inflater, R.layout.activity_common_ipc, null, false, component);
  }

  public static ActivityCommonIpcBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCommonIpcBinding bind(@NonNull View view, @Nullable Object component) {
    // The base-class bind creates the binding for an already inflated view. The cast relies on
    // activity_common_ipc mapping to a subclass of this type.
    return (ActivityCommonIpcBinding)bind(component, view, R.layout.activity_common_ipc);
  }
}
