/*
 * Exposes four views of the recycler_item_cloud_state layout: a device icon and three text views
 * for the cloud state, the device name and a right-side button label. This abstract class keeps no
 * field for the root, and callers reach the root through ViewDataBinding's getRoot. The inflate
 * and bind factories resolve the layout by its id, and the subclass supplies the cast views.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class RecyclerItemCloudStateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deviceIcon;

  @NonNull
  public final AppCompatTextView cloudState;

  @NonNull
  public final AppCompatTextView deviceName;

  @NonNull
  public final AppCompatTextView rightButton;

  /**
   * Three parameters share the AppCompatTextView type, so a subclass that passes them out of order
   * still compiles but binds the wrong labels.
   */
  public RecyclerItemCloudStateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView deviceIcon, AppCompatTextView cloudState,
      AppCompatTextView deviceName, AppCompatTextView rightButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceIcon = deviceIcon;
    this.cloudState = cloudState;
    this.deviceName = deviceName;
    this.rightButton = rightButton;
  }

  @NonNull
  public static RecyclerItemCloudStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemCloudStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached with no parent, so parent layout params wait until the row is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemCloudStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload resolves to R.layout.recycler_item_cloud_state here.
    return ViewDataBinding.<RecyclerItemCloudStateBinding>inflateInternal(inflater, R.layout.recycler_item_cloud_state, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecyclerItemCloudStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the overload above, with a null parent and no attach.
    return ViewDataBinding.<RecyclerItemCloudStateBinding>inflateInternal(inflater, R.layout.recycler_item_cloud_state, null, false, component);
  }

  public static RecyclerItemCloudStateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemCloudStateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind for this layout id.
    return (RecyclerItemCloudStateBinding)ViewDataBinding.bind(component, view, R.layout.recycler_item_cloud_state);
  }
}
