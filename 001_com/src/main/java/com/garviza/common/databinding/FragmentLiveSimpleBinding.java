/*
 * Inflates the fragment_live_simple layout, or wraps a view already inflated from it, and exposes
 * three typed fields: a StreamMultiPlayerView, a PlayStatusViewCenter and a ConstraintLayout.
 * Inflate overloads end in ViewDataBinding.inflateInternal with the layout id, and bind overloads
 * end in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() fills in whenever no
 * component is given.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.player.StreamMultiPlayerView;
import com.garviza.common.view.playstates.PlayStatusViewCenter;

public abstract class FragmentLiveSimpleBinding extends ViewDataBinding {
  @NonNull
  public final StreamMultiPlayerView playerView;

  @NonNull
  public final PlayStatusViewCenter playStatusView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Stores the views handed in by a concrete subclass; _localFieldCount is the number of observed
   * local fields and goes straight to ViewDataBinding.
   */
  public FragmentLiveSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StreamMultiPlayerView playerView, PlayStatusViewCenter playStatusView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.playStatusView = playStatusView;
    this.rootLayout = rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container.
   */
  @NonNull
  public static FragmentLiveSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component; root and attachToRoot have their usual LayoutInflater meaning.
   */
  @NonNull
  public static FragmentLiveSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root means the top view's XML layout params are not resolved against a parent;
   * attachToRoot set to true adds the tree to root right away.
   */
  @Deprecated
  @NonNull
  public static FragmentLiveSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_simple, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLiveSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveSimpleBinding>inflateInternal(inflater, R.layout.fragment_live_simple, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, using the default component.
   */
  public static FragmentLiveSimpleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Finds the binding by the fragment_live_simple layout id, so the view must have been inflated
   * from that layout for the cast to hold.
   */
  @Deprecated
  public static FragmentLiveSimpleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveSimpleBinding)bind(component, view, R.layout.fragment_live_simple);
  }
}
