/*
 * Declares the typed view fields for the empty-state layout and the static factories that create
 * its binding through the data binding runtime. Each factory passes this layout's id to
 * ViewDataBinding, which returns the concrete subclass, and the result is cast to this type. The
 * overloads that are not deprecated supply DataBindingUtil's default binding component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutEmptyViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmpty;

  public LayoutEmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgEmpty, TextView tvEmpty) {
    // _localFieldCount tells the runtime how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmpty = imgEmpty;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflateView(@NonNull LayoutInflater inflater) {
    // This overload uses the default component and inflates with no parent.
    return inflateView(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root is not attached and gets no layout
    // params from a container.
    return (LayoutEmptyViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_empty_view, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyViewBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutEmptyViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_empty_view, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static LayoutEmptyViewBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
    // Binds a view that is already inflated. The cast expects the runtime to have produced this
    // layout's binding for the given root.
    return (LayoutEmptyViewBinding)ViewDataBinding.bind(bindingComponent, root, R.layout.layout_empty_view);
  }

  public static LayoutEmptyViewBinding bindView(@NonNull View root) {
    return bind(root, DataBindingUtil.getDefaultComponent());
  }
}
