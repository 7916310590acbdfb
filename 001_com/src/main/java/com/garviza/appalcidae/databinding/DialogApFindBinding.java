/*
 * Declares typed references to the views of dialog_ap_find: a title, a CarouselRecyclerView
 * banner, a DotView, and cancel and ok texts, with static factories that inflate or bind that
 * layout. The constructor only stores the views passed by the subclass that ViewDataBinding picks
 * for this layout id.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.aiview.CarouselRecyclerView;
import com.garviza.appalcidae.R;
import com.garviza.common.view.DotView;

public abstract class DialogApFindBinding extends ViewDataBinding {
  @NonNull
  public final CarouselRecyclerView recyclerBanner;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView okText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final DotView dotView;

  /**
   * The three TextView parameters come in the order cancel, ok, title; a call that swaps them
   * would still compile and bind the wrong text.
   */
  public DialogApFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CarouselRecyclerView recyclerBanner, TextView cancelText, TextView okText, TextView titleText,
      DotView dotView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerBanner = recyclerBanner;
    this.cancelText = cancelText;
    this.okText = okText;
    this.titleText = titleText;
    this.dotView = dotView;
  }

  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component, null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false: the dialog root is returned detached, with no layout
    // parameters from a parent.
    return (DialogApFindBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ap_find, null, false,
        bindingComponent);
  }

  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogApFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (DialogApFindBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ap_find, root,
        attachToRoot, bindingComponent);
  }

  public static DialogApFindBinding bind(@NonNull View view) {
    // The view must be the root of dialog_ap_find.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogApFindBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (DialogApFindBinding)bind(bindingComponent, view, R.layout.dialog_ap_find);
  }
}
