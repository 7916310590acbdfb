/*
 * Typed entry point for the fragment_live_top_base layout. It holds references to its player,
 * control, status and tip views, plus two nested bindings for included layouts. Each static
 * inflate or bind overload funnels into ViewDataBinding.inflateInternal or bind with that layout
 * id. The object that comes back is the binding the data binding library maps to the layout, cast
 * to this abstract type. Callers without a component get DataBindingUtil's default component.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.PlayStatusBarView;
import com.garviza.common.view.PlayerBottomControlView;
import com.garviza.common.view.player.StreamMultiPlayerView;
import com.garviza.common.view.playstates.PlayStatusViewV2;

/**
 * Abstract so that the concrete class behind this layout is the one that fills these final fields
 * through the constructor.
 */
public abstract class FragmentLiveTopBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeQualityTip;

  /**
   * A nested binding for an included layout rather than a View; its own views hang off this
   * object.
   */
  @NonNull
  public final LayoutNpsTipBinding npsTipLayout;

  @NonNull
  public final StreamMultiPlayerView multiPlayerView;

  @NonNull
  public final PlayerBottomControlView playBottomControl;

  @NonNull
  public final PlayStatusViewV2 playStatusView;

  @NonNull
  public final PlayStatusBarView playTypeView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Also a nested binding for an included layout, which the subclass invalidates and rebinds
   * together with this one.
   */
  @NonNull
  public final LayoutLiveTitleBarBinding titleBarLayout;

  /**
   * _localFieldCount is the number of observable slots the base class tracks; the subclass passes
   * 2, one per nested binding.
   */
  public FragmentLiveTopBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changeQualityTip, LayoutNpsTipBinding npsTipLayout,
      StreamMultiPlayerView multiPlayerView, PlayerBottomControlView playBottomControl,
      PlayStatusViewV2 playStatusView, PlayStatusBarView playTypeView, ConstraintLayout rootLayout,
      LayoutLiveTitleBarBinding titleBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeQualityTip = changeQualityTip;
    this.npsTipLayout = npsTipLayout;
    this.multiPlayerView = multiPlayerView;
    this.playBottomControl = playBottomControl;
    this.playStatusView = playStatusView;
    this.playTypeView = playTypeView;
    this.rootLayout = rootLayout;
    this.titleBarLayout = titleBarLayout;
  }

  @NonNull
  public static FragmentLiveTopBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and no parent, so the view is inflated without attaching it.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveTopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but uses the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLiveTopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, inflateInternal adds the new view to root. Either way the result
    // is cast from the generic ViewDataBinding.
    return (FragmentLiveTopBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_top_base, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLiveTopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is left unattached.
    return (FragmentLiveTopBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_top_base, null, false, component);
  }

  public static FragmentLiveTopBaseBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveTopBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for the given view.
    return (FragmentLiveTopBaseBinding)bind(component, view, R.layout.fragment_live_top_base);
  }
}
