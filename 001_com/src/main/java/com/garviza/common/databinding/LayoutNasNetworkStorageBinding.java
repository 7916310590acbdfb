/*
 * Gives typed access to the two views of layout_nas_network_storage: the LinearLayout root and one
 * setting item. A concrete subclass supplies both to the constructor after mapping the inflated
 * tree. The static inflateLayout and bindLayout overloads produce instances, and the ones without
 * a component argument forward with DataBindingUtil.getDefaultComponent().
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class LayoutNasNetworkStorageBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout nasRoot;

  @NonNull
  public final NormalSettingItem settingItem;

  /**
   * Both views are stored once in final fields, and _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  public LayoutNasNetworkStorageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout nasRoot, NormalSettingItem settingItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nasRoot = nasRoot;
    this.settingItem = settingItem;
  }

  @NonNull
  public static LayoutNasNetworkStorageBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNasNetworkStorageBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to root before the
    // binding is returned.
    return ViewDataBinding.<LayoutNasNetworkStorageBinding>inflateInternal(inflater, R.layout.layout_nas_network_storage, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNasNetworkStorageBinding inflateLayout(@NonNull LayoutInflater inflater) {
    return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNasNetworkStorageBinding inflateLayout(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached, and the root's
    // layout_ attributes are not yet applied.
    return ViewDataBinding.<LayoutNasNetworkStorageBinding>inflateInternal(inflater, R.layout.layout_nas_network_storage, null, false, component);
  }

  public static LayoutNasNetworkStorageBinding bindLayout(@NonNull View view) {
    return bindLayout(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNasNetworkStorageBinding bindLayout(@NonNull View view,
      @Nullable Object component) {
    // Use this for a view already inflated from layout_nas_network_storage, such as one found
    // inside a larger hierarchy.
    return (LayoutNasNetworkStorageBinding) ViewDataBinding.bind(component, view, R.layout.layout_nas_network_storage);
  }
}
