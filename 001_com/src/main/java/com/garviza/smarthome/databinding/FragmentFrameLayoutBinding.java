/*
 * Declares the data-binding class for fragment_frame_layout, exposing the layout's FrameLayout as
 * the root field. The static inflate and bind overloads delegate to ViewDataBinding with the
 * layout ID and a binding component, the non-deprecated ones using DataBindingUtil's default
 * component. The concrete subclass FragmentFrameLayoutBindingImpl supplies the rebind logic.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.smarthome.R;

public abstract class FragmentFrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Hands the component, root view and count of observed local fields to ViewDataBinding and keeps
   * the FrameLayout passed in by the subclass.
   */
  public FragmentFrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static FragmentFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, with no parent and no attachment, via the
    // component-taking overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // inflateInternal inflates fragment_frame_layout and creates the binding for it through the
    // data-binding library, attaching to root when attachToRoot is true.
    return ViewDataBinding.<FragmentFrameLayoutBinding>inflateInternal(inflater, R.layout.fragment_frame_layout, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentFrameLayoutBinding>inflateInternal(inflater, R.layout.fragment_frame_layout, null, false, _bindingComponent);
  }

  /**
   * Binds an existing view that was inflated from fragment_frame_layout, using the default
   * component.
   */
  public static FragmentFrameLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFrameLayoutBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout ID tells the library which binding class to create for the given view.
    return ViewDataBinding.<FragmentFrameLayoutBinding>bind(_bindingComponent, view, R.layout.fragment_frame_layout);
  }
}
