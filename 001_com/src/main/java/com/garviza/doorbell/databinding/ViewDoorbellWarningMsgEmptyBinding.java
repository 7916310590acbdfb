/*
 * Abstract data-binding holder for the doorbell warning-message empty state, exposing fifteen
 * child views and one bindable handler variable. The views are fixed once by the constructor; the
 * handler is assigned through the abstract setHandler, which a concrete subclass implements, and
 * read back through getHandler. Instances come from the inflate and bind factories, which pass the
 * layout id and a binding component to the ViewDataBinding base; the overloads without a component
 * use DataBindingUtil's default one.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.DoorbellWarningMsgEmptyView;

public abstract class ViewDoorbellWarningMsgEmptyBinding extends ViewDataBinding {
  @Bindable
  public DoorbellWarningMsgEmptyView.EmptyStateModel mHandler;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEmpty;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters arrive in a different order from the fields, with layoutContent first and divider
   * last, so callers must pass views in this parameter order, not the declaration order.
   */
  public ViewDoorbellWarningMsgEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutContent, ImageView ivClose, TextView tvAction,
      ImageView ivHint, AppCompatImageView ivEmpty, ImageView ivLogo, LinearLayout layoutEmpty,
      LinearLayout layoutContainer, ScrollView scrollContent, TextView tvDescription,
      TextView tvMessage, TextView tvSubtitle, TextView tvTip, TextView tvTitle, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivClose = ivClose;
    this.ivEmpty = ivEmpty;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutContainer = layoutContainer;
    this.ivHint = ivHint;
    this.ivLogo = ivLogo;
    this.scrollContent = scrollContent;
    this.tvAction = tvAction;
    this.tvDescription = tvDescription;
    this.tvMessage = tvMessage;
    this.tvSubtitle = tvSubtitle;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so each concrete binding decides how a new handler is stored and when views are
   * rebound.
   */
  public abstract void setHandler(@Nullable DoorbellWarningMsgEmptyView.EmptyStateModel handler);

  @Nullable
  public DoorbellWarningMsgEmptyView.EmptyStateModel getHandler() {
    return mHandler;
  }

  @NonNull
  public static ViewDoorbellWarningMsgEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewDoorbellWarningMsgEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the inflated root to root, which then
    // must be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewDoorbellWarningMsgEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDoorbellWarningMsgEmptyBinding>inflateInternal(inflater, R.layout.view_doorbell_warning_msg_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewDoorbellWarningMsgEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and nothing attached.
    return ViewDataBinding.<ViewDoorbellWarningMsgEmptyBinding>inflateInternal(inflater, R.layout.view_doorbell_warning_msg_empty, null, false, component);
  }

  public static ViewDoorbellWarningMsgEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDoorbellWarningMsgEmptyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the binding for this layout id on view; the cast assumes the view was
    // inflated from this layout.
    return (ViewDoorbellWarningMsgEmptyBinding)bind(component, view, R.layout.view_doorbell_warning_msg_empty);
  }
}
