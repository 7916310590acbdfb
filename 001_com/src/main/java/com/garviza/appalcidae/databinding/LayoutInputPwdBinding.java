/*
 * Gives typed access to the four views of layout_input_pwd: the root LinearLayout, the
 * AutoCompleteTextView edtEnterPwd and two ImageViews. It also supplies the static entry points
 * that inflate that layout or bind an existing view. The overloads without a component argument
 * add DataBindingUtil's default component and call the deprecated component-taking overloads.
 * Those overloads pass R.layout.layout_input_pwd to ViewDataBinding, which returns the binding
 * class matched to that id.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutInputPwdBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView edtEnterPwd;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgEyes;

  /**
   * The views are stored as given after the base constructor receives the component, the root and
   * the local field count. Because the fields are final, they can only be set here.
   */
  public LayoutInputPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView edtEnterPwd, LinearLayout rootLayout, ImageView imgDelete,
      ImageView imgEyes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtEnterPwd = edtEnterPwd;
    this.rootLayout = rootLayout;
    this.imgDelete = imgDelete;
    this.imgEyes = imgEyes;
  }

  @NonNull
  public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root view to
    // a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the root is added to the parent during inflation. Otherwise the
    // parent is given but the root is not added.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_pwd, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This matches the four-argument overload called with a null parent and false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_input_pwd, null, false, component);
  }

  public static LayoutInputPwdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutInputPwdBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime finds the binding for this layout id, and the cast narrows it to this class.
    return (LayoutInputPwdBinding)ViewDataBinding.bind(component, view, R.layout.layout_input_pwd);
  }
}
