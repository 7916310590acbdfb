/*
 * Declares the typed view references of the activity_net_base_carrier layout and the static ways
 * to create them. Every inflate overload ends in inflateInternal with that layout id, and every
 * bind overload ends in ViewDataBinding.bind. Both use DataBindingUtil's default component when
 * none is passed. A subclass constructor supplies the views it found in the inflated tree.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.R;

public abstract class ActivityNetBaseCarrierBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout carrierLayout;

  @NonNull
  public final ConstraintLayout mainBody;

  @NonNull
  public final RecyclerView rvCarrier;

  /**
   * A binding for the included titlebar layout rather than a plain view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvCarrierTip;

  public ActivityNetBaseCarrierBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout carrierLayout, ConstraintLayout mainBody,
      RecyclerView rvCarrier, TitlebarBinding titlebar, TextView tvCarrierTip) {
    // _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.carrierLayout = carrierLayout;
    this.mainBody = mainBody;
    this.rvCarrier = rvCarrier;
    this.titlebar = titlebar;
    this.tvCarrierTip = tvCarrierTip;
  }

  @NonNull
  public static ActivityNetBaseCarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetBaseCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetBaseCarrierBinding>inflateInternal(inflater, R.layout.activity_net_base_carrier, null, false, component);
  }

  @NonNull
  public static ActivityNetBaseCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetBaseCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root; the returned binding still wraps the
    // layout's own root.
    return ViewDataBinding.<ActivityNetBaseCarrierBinding>inflateInternal(inflater, R.layout.activity_net_base_carrier, root, attachToRoot, component);
  }

  public static ActivityNetBaseCarrierBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetBaseCarrierBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so view must be the root of an activity_net_base_carrier layout.
    return (ActivityNetBaseCarrierBinding)bind(component, view, R.layout.activity_net_base_carrier);
  }
}
