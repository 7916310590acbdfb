/*
 * Gives typed access to the views of layout_empty_message and supplies the static entry points
 * that inflate that layout or attach a binding to an existing view. The overloads without a
 * component argument add DataBindingUtil's default component and then call the component-taking
 * overloads, which are marked deprecated. Those overloads pass the layout id to ViewDataBinding,
 * and ViewDataBinding returns a binding of the matching class. The subclass gives this class its
 * resolved views through the constructor.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutEmptyMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final TextView tvError;

  /**
   * The component, the root view and the local field count go up to ViewDataBinding first. The
   * views must already be resolved, because the fields are final and are set only here.
   */
  public LayoutEmptyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView imgError, TextView tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imgError = imgError;
    this.tvError = tvError;
  }

  @NonNull
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned binding's
    // root view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_empty_message and returns the binding created for
    // that layout id, typed to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_empty_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutEmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_empty_message, null, false, component);
  }

  public static LayoutEmptyMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime finds the binding for R.layout.layout_empty_message, and the cast narrows that
    // result to this class.
    return (LayoutEmptyMessageBinding)ViewDataBinding.bind(component, view, R.layout.layout_empty_message);
  }
}
