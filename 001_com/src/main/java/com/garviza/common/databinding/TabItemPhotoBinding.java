/*
 * Declares the data-binding class for the tab_item_photo layout, exposing its title view and a
 * bindable selected flag. The static inflate and bind methods pass this layout's id to
 * ViewDataBinding, which returns the subclass that implements setSelected and applies the flag to
 * the views.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class TabItemPhotoBinding extends ViewDataBinding {
  /**
   * False until setSelected is called; getSelected returns the value last set.
   */
  @Bindable
  public boolean mSelected;

  @NonNull
  public final AppCompatTextView tabTitle;

  public TabItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tabTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabTitle = tabTitle;
  }

  /**
   * TabItemPhotoBindingImpl stores the flag, marks it dirty and requests a rebind, where the flag
   * sets one view's visibility.
   */
  public abstract void setSelected(boolean selected);

  public boolean getSelected() {
    return this.mSelected;
  }

  @NonNull
  public static TabItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TabItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TabItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates tab_item_photo under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<TabItemPhotoBinding>inflateInternal(inflater, R.layout.tab_item_photo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static TabItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TabItemPhotoBinding>inflateInternal(inflater, R.layout.tab_item_photo, null, false, component);
  }

  public static TabItemPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TabItemPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a tab_item_photo layout.
    return (TabItemPhotoBinding)bind(component, view, R.layout.tab_item_photo);
  }
}
