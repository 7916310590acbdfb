/*
 * Gives typed access to six views of the layout_ap_config_already_bound layout: an image, two
 * LinearLayouts and three TextViews. It also offers static entry points that produce the binding.
 * The inflateView overloads fill in the default component and hand off to the deprecated variants,
 * which call inflateInternal with this layout id. bindView and bindViewWithComponent return a
 * binding for a view that already exists. The constructor passes root and field count to
 * ViewDataBinding and then stores each view it receives, unchanged.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutApConfigAlreadyBoundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBig;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTip2;

  @NonNull
  public final TextView tvBoundInfo;

  @NonNull
  public final TextView tvServicePhone;

  @NonNull
  public final TextView tvUnbind;

  /**
   * The views must arrive in this parameter order. The subclass in this package passes layoutRoot
   * from slot 0 of its bindings array, with 0 observed fields.
   */
  public LayoutApConfigAlreadyBoundBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBig, LinearLayout layoutRoot, LinearLayout layoutTip2,
      TextView tvBoundInfo, TextView tvServicePhone, TextView tvUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBig = ivBig;
    this.layoutRoot = layoutRoot;
    this.layoutTip2 = layoutTip2;
    this.tvBoundInfo = tvBoundInfo;
    this.tvServicePhone = tvServicePhone;
    this.tvUnbind = tvUnbind;
  }

  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflateView(@NonNull LayoutInflater inflater) {
    // A null parent and no attach give a detached result that the caller must place.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view joins root; otherwise it is returned unattached.
    return inflateViewWithParentAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_ap_config_already_bound, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static LayoutApConfigAlreadyBoundBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LayoutApConfigAlreadyBoundBinding>inflateInternal(inflater, R.layout.layout_ap_config_already_bound, null, false, bindingComponent);
  }

  public static LayoutApConfigAlreadyBoundBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigAlreadyBoundBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the view having been inflated from layout_ap_config_already_bound.
    return (LayoutApConfigAlreadyBoundBinding)bind(bindingComponent, view, R.layout.layout_ap_config_already_bound);
  }
}
