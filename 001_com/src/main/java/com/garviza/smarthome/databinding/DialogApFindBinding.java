/*
 * Exposes the views of the dialog_ap_find layout as typed fields, and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. The factories without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads. Those
 * overloads hand the layout id to ViewDataBinding, which builds the concrete subclass. That
 * subclass fills the four view fields once, through the protected constructor. Callers then read
 * views from the fields instead of looking them up by id. No bindable variables are declared, so
 * the binding only holds views.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garviza.smarthome.R;

public abstract class DialogApFindBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitleApFind;

  @NonNull
  public final ViewPager vpProduct;

  /**
   * The concrete subclass calls this with the views it found in the inflated tree.
   * _localFieldCount is how many observable slots the base class reserves for change tracking.
   */
  protected DialogApFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvOk, TextView tvTitleApFind, ViewPager vpProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitleApFind = tvTitleApFind;
    this.vpProduct = vpProduct;
  }

  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, root only supplies layout params unless attachToRoot is true, in
    // which case the inflated view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogApFindBinding>inflateInternal(inflater, R.layout.dialog_ap_find, root, attachToRoot, component);
  }

  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root view detached and without
    // parent layout params, so the caller must place it in a dialog or container itself.
    return ViewDataBinding.<DialogApFindBinding>inflateInternal(inflater, R.layout.dialog_ap_find, null, false, component);
  }

  public static DialogApFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogApFindBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, so the view is
    // expected to be the root of a dialog_ap_find layout.
    return (DialogApFindBinding)bind(component, view, R.layout.dialog_ap_find);
  }
}
