/*
 * Inflates the fragment_device_photo layout, or wraps a view already inflated from it, and exposes
 * three of its views as typed fields: a SlideResolveRecyclerView, a LinearLayout and a TextView.
 * Inflate overloads end in ViewDataBinding.inflateInternal with the layout id, and bind overloads
 * end in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is used whenever no component
 * is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.SlideResolveRecyclerView;

public abstract class FragmentDevicePhotoBinding extends ViewDataBinding {
  /**
   * Holds the view with id layout_empty; its name does not follow that id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Holds the view with id recycle_view.
   */
  @NonNull
  public final SlideResolveRecyclerView recycleView;

  /**
   * Holds the view with id tv_error.
   */
  @NonNull
  public final TextView errorText;

  /**
   * The concrete binding passes these views in field order, not in the order of their slots in its
   * mapping array.
   */
  public FragmentDevicePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, SlideResolveRecyclerView recycleView, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.recycleView = recycleView;
    this.errorText = errorText;
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the returned root view
   * itself.
   */
  @NonNull
  public static FragmentDevicePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDevicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root means the top view's XML layout params are not resolved against a parent;
   * attachToRoot set to true adds the tree to root immediately.
   */
  @Deprecated
  @NonNull
  public static FragmentDevicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_device_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentDevicePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDevicePhotoBinding>inflateInternal(inflater, R.layout.fragment_device_photo, null, false, component);
  }

  public static FragmentDevicePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the fragment_device_photo layout id, so the view must come from that
   * layout.
   */
  @Deprecated
  public static FragmentDevicePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDevicePhotoBinding)bind(component, view, R.layout.fragment_device_photo);
  }
}
