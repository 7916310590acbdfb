/*
 * Typed view holder for the device search layout, exposing a search field, an empty-state
 * container, a list and the included title bar binding as final fields. The inflate and bind
 * overloads without a component fetch the default one from DataBindingUtil and delegate to the
 * overloads that take one. Those pass the layout id to the data binding library.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.garviza.common.databinding.TitlebarBinding;

public abstract class AppActivityDeviceSearchBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView searchText;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the shared title bar layout from the common module, not a view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Filled by the generated subclass, which passes 1 as _localFieldCount for the title bar slot.
   */
  public AppActivityDeviceSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView searchText, LinearLayout emptyLayout,
      RecyclerView recyclerView, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchText = searchText;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
  }

  @NonNull
  public static AppActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and receives the inflated view only when attachToRoot is
    // true.
    return ViewDataBinding.<AppActivityDeviceSearchBinding>inflateInternal(inflater, R.layout.app_activity_device_search, root, attachToRoot, component);
  }

  @NonNull
  public static AppActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppActivityDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppActivityDeviceSearchBinding>inflateInternal(inflater, R.layout.app_activity_device_search, null, false, component);
  }

  public static AppActivityDeviceSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppActivityDeviceSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library picking the binding class registered for this layout id.
    return (AppActivityDeviceSearchBinding)bind(component, view, R.layout.app_activity_device_search);
  }
}
