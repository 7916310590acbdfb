/*
 * Holder for the app_fragment_account_security layout. It exposes a content LinearLayout, a
 * RecyclerView, and two included layouts that appear as their own bindings: a common title bar and
 * a common recycler item. The constructor stores these in final fields. The static inflate
 * overloads all reach ViewDataBinding.inflateInternal with this layout's ID and default the
 * binding component, while the bind overloads wrap an existing view. Because two fields are nested
 * bindings rather than views, callers reach the included layouts' views through those objects.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppFragmentAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LayoutCommonTitleBarBinding commonTitleBar;

  @NonNull
  public final RecyclerItemCommonBinding recyclerItemCommon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments come in the order recycler item binding, title bar binding, content layout, recycler
   * view, which is not the field declaration order. The subclass picks each one from its bindings
   * array by slot to match this order.
   */
  public AppFragmentAccountSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerItemCommonBinding recyclerItemCommon,
      LayoutCommonTitleBarBinding commonTitleBar, LinearLayout contentLayout,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerItemCommon = recyclerItemCommon;
    this.contentLayout = contentLayout;
    this.commonTitleBar = commonTitleBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AppFragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AppFragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppFragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.app_fragment_account_security, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AppFragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AppFragmentAccountSecurityBinding>inflateInternal(inflater, R.layout.app_fragment_account_security, null, false, component);
  }

  public static AppFragmentAccountSecurityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentAccountSecurityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from app_fragment_account_security.
    return (AppFragmentAccountSecurityBinding)bind(component, view, R.layout.app_fragment_account_security);
  }
}
