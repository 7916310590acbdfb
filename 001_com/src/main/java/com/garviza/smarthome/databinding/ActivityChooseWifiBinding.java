/*
 * Gives screen code typed access to the choose-Wi-Fi layout: the title bar, the RecyclerView list
 * and the tvChooseOthers text. Static factories either inflate R.layout.activity_choose_wifi
 * through inflateInternal or wrap a view already inflated from it through bind. They pass
 * DataBindingUtil's default component unless one is given, and a subclass fills the fields through
 * the protected constructor.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

public abstract class ActivityChooseWifiBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvChooseOthers;

  /**
   * ActivityChooseWifiBindingImpl passes 0 for _localFieldCount, as the layout observes no values.
   */
  protected ActivityChooseWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TitleBar titleBar, TextView tvChooseOthers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvChooseOthers = tvChooseOthers;
  }

  @NonNull
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true with a non-null root adds the inflated tree to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityChooseWifiBinding>inflateInternal(inflater, R.layout.activity_choose_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityChooseWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must add the returned root view to a container.
    return ViewDataBinding.<ActivityChooseWifiBinding>inflateInternal(inflater, R.layout.activity_choose_wifi, null, false, component);
  }

  public static ActivityChooseWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityChooseWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree rather than inflating; the view must come from
    // activity_choose_wifi for the cast to hold.
    return (ActivityChooseWifiBinding)bind(component, view, R.layout.activity_choose_wifi);
  }
}
