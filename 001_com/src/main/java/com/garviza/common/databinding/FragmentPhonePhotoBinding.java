/*
 * Generated data-binding base class for the fragment_phone_photo layout. It exposes a
 * RecyclerView, an empty-state LinearLayout and a permission TextView. The inflate overloads all
 * reach ViewDataBinding.inflateInternal with this layout id, and the bind overloads reach
 * ViewDataBinding.bind. The library then supplies the concrete subclass with the views already
 * looked up.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;

public abstract class FragmentPhonePhotoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvPermission;

  /**
   * Views are received in the order layoutEmpty, recycleView, tvPermission. Subclasses must pass
   * their binding slots in that order.
   */
  public FragmentPhonePhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutEmpty, RecyclerView recycleView, TextView tvPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.recycleView = recycleView;
    this.tvPermission = tvPermission;
  }

  @NonNull
  public static FragmentPhonePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is detached and the caller
    // must add it to a view tree.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPhonePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPhonePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the parent even when attachToRoot is false still lets the inflater apply the root's
    // layout parameters.
    return ViewDataBinding.<FragmentPhonePhotoBinding>inflateInternal(inflater, R.layout.fragment_phone_photo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPhonePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout parameters from the XML are not applied at inflation.
    return ViewDataBinding.<FragmentPhonePhotoBinding>inflateInternal(inflater, R.layout.fragment_phone_photo, null, false, component);
  }

  public static FragmentPhonePhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPhonePhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree with this binding, looking it up by the fragment_phone_photo
    // layout id.
    return (FragmentPhonePhotoBinding)bind(component, view, R.layout.fragment_phone_photo);
  }
}
