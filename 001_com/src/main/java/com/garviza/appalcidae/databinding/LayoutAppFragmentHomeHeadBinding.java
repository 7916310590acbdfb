/*
 * Abstract binding for the home fragment's head layout: it holds twelve views (five ImageViews, a
 * RelativeLayout, a ConstraintLayout and five TextViews) and has no bindable variables. The
 * inflate and bind overloads without a component add the default component. Each path reaches
 * inflateInternal or bind with R.layout.layout_app_fragment_home_head.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutAppFragmentHomeHeadBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivMsgClose;

  @NonNull
  public final ImageView ivMsgType;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final RelativeLayout layoutHeadTop;

  @NonNull
  public final ConstraintLayout layoutMsg;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMsgContent;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvRefuse;

  /**
   * Stores each view as given; the subclass passes 0 for _localFieldCount since nothing is
   * observed, and the argument order must match the casts in the subclass constructor.
   */
  public LayoutAppFragmentHomeHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAdd, ImageView ivMsg, ImageView ivMsgClose,
      ImageView ivMsgType, ImageView ivRedDot, RelativeLayout layoutHeadTop,
      ConstraintLayout layoutMsg, TextView tvDebug, TextView tvHome, TextView tvMsgContent,
      TextView tvOk, TextView tvRefuse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivMsg = ivMsg;
    this.ivMsgClose = ivMsgClose;
    this.ivMsgType = ivMsgType;
    this.ivRedDot = ivRedDot;
    this.layoutHeadTop = layoutHeadTop;
    this.layoutMsg = layoutMsg;
    this.tvDebug = tvDebug;
    this.tvHome = tvHome;
    this.tvMsgContent = tvMsgContent;
    this.tvOk = tvOk;
    this.tvRefuse = tvRefuse;
  }

  @NonNull
  public static LayoutAppFragmentHomeHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutAppFragmentHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutAppFragmentHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the view is added to root, which may be null.
    return ViewDataBinding.<LayoutAppFragmentHomeHeadBinding>inflateInternal(inflater, R.layout.layout_app_fragment_home_head, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutAppFragmentHomeHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view is returned detached.
    return ViewDataBinding.<LayoutAppFragmentHomeHeadBinding>inflateInternal(inflater, R.layout.layout_app_fragment_home_head, null, false, component);
  }

  public static LayoutAppFragmentHomeHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAppFragmentHomeHeadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for the view; the result is cast to this type.
    return (LayoutAppFragmentHomeHeadBinding)bind(component, view, R.layout.layout_app_fragment_home_head);
  }
}
