/*
 * Gives typed access to the ImageView, RecyclerView and LinearLayout of the
 * app_fragment_device_receive layout, and offers static factories that either inflate that layout
 * or wrap a view already built from it. The one-argument and three-argument factories route to the
 * deprecated variants and pass DataBindingUtil's default component. Those variants hand the layout
 * id to the ViewDataBinding base, which creates the concrete subclass. The result is cast to this
 * type, so the layout id and this class must stay paired.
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

public abstract class AppFragmentDeviceReceiveBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout rlShareHint;

  /**
   * Receives views the subclass has already found in the tree. _localFieldCount sizes the base
   * class's table of observed fields. The references are final, so they stay fixed for the
   * binding's life.
   */
  public AppFragmentDeviceReceiveBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivHint, RecyclerView recycler, LinearLayout rlShareHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHint = ivHint;
    this.recycler = recycler;
    this.rlShareHint = rlShareHint;
  }

  @NonNull
  public static AppFragmentDeviceReceiveBinding inflateView(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and its layout parameters are not
    // resolved against a container.
    return inflateViewComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentDeviceReceiveBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
    return inflateViewAttachedComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppFragmentDeviceReceiveBinding bindView(@NonNull View view) {
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentDeviceReceiveBinding bindViewComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (AppFragmentDeviceReceiveBinding) bind(bindingComponent, view, R.layout.app_fragment_device_receive);
  }

  @Deprecated
  @NonNull
  public static AppFragmentDeviceReceiveBinding inflateViewAttachedComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AppFragmentDeviceReceiveBinding) inflateInternal(inflater, R.layout.app_fragment_device_receive, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AppFragmentDeviceReceiveBinding inflateViewComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (AppFragmentDeviceReceiveBinding) inflateInternal(inflater, R.layout.app_fragment_device_receive, null, false, bindingComponent);
  }
}
