/*
 * Exposes the hint image, list and hint container of the app_fragment_device_share layout as final
 * fields, and offers static factories to inflate that layout or bind to a view already built from
 * it. Every non-deprecated factory forwards to a deprecated sibling with DataBindingUtil's default
 * component. The sibling passes R.layout.app_fragment_device_share to the ViewDataBinding base,
 * which picks the concrete class and returns it for casting here. The fields have the same names
 * and types as in the device-receive binding but refer to views of a different layout.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;

public abstract class AppFragmentDeviceShareBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout rlShareHint;

  /**
   * Only subclasses call this, after looking up the three views. The base class keeps the
   * component and root, and _localFieldCount sets how many observed fields it tracks.
   */
  public AppFragmentDeviceShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          ImageView ivHint, RecyclerView recycler, LinearLayout rlShareHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHint = ivHint;
    this.recycler = recycler;
    this.rlShareHint = rlShareHint;
  }

  @NonNull
  public static AppFragmentDeviceShareBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentDeviceShareBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return inflateViewAttachedComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppFragmentDeviceShareBinding bindView(@NonNull View view) {
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentDeviceShareBinding bindViewComponent(@NonNull View view,
                                                                @Nullable Object bindingComponent) {
    return (AppFragmentDeviceShareBinding) bind(bindingComponent, view, R.layout.app_fragment_device_share);
  }

  @Deprecated
  @NonNull
  public static AppFragmentDeviceShareBinding inflateViewAttachedComponent(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AppFragmentDeviceShareBinding) inflateInternal(inflater, R.layout.app_fragment_device_share, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AppFragmentDeviceShareBinding inflateViewComponent(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object bindingComponent) {
    return (AppFragmentDeviceShareBinding) inflateInternal(inflater, R.layout.app_fragment_device_share, null, false, bindingComponent);
  }
}
