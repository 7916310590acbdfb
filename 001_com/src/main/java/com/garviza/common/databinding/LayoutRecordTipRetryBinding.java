/*
 * Declares the view references for layout_record_tip_retry and the static ways to get an instance.
 * The inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view that is already inflated. Overloads without a component pass
 * DataBindingUtil's default component to the ones that take a component. Every path therefore ends
 * in a library call that selects the binding for the layout id, and the result is cast to this
 * type. A subclass sets the six final view fields once, through the constructor.
 */
package com.garviza.common.databinding;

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

import com.garviza.common.R;

public abstract class LayoutRecordTipRetryBinding extends ViewDataBinding {

  @NonNull
  public final ImageView loadFailedImage;

  @NonNull
  public final LinearLayout layoutTag;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView retryTipText;

  @NonNull
  public final View viewTag;

  public LayoutRecordTipRetryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadFailedImage, LinearLayout layoutTag, LinearLayout reminderLayout,
      TextView retryButton, TextView retryTipText, View viewTag) {
    // The local-field count goes to ViewDataBinding. Each view field is then assigned exactly once
    // and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.loadFailedImage = loadFailedImage;
    this.layoutTag = layoutTag;
    this.reminderLayout = reminderLayout;
    this.retryButton = retryButton;
    this.retryTipText = retryTipText;
    this.viewTag = viewTag;
  }

  @NonNull
  public static LayoutRecordTipRetryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload that inflates with a null parent and without attaching.
    return LayoutRecordTipRetryBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecordTipRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the component is filled in here, and parent and attachToParent pass through unchanged.
    return LayoutRecordTipRetryBinding.inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRecordTipRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The layout id decides which binding the library builds, and the cast assumes that binding is
    // this type.
    return (LayoutRecordTipRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_record_tip_retry, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRecordTipRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view comes back detached, and the caller must add it to a
    // hierarchy.
    return (LayoutRecordTipRetryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_record_tip_retry, null, false, component);
  }

  public static LayoutRecordTipRetryBinding bind(@NonNull View view) {
    // Binds the given view using the default component rather than a caller-supplied one.
    return LayoutRecordTipRetryBinding.bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordTipRetryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the view against R.layout.layout_record_tip_retry and casts the returned binding to
    // this type.
    return (LayoutRecordTipRetryBinding)bind(component, view, R.layout.layout_record_tip_retry);
  }
}
