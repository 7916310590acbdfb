/*
 * Typed access to the views of the player_multi_view layout, which shows two SnapPlayerView
 * players side by side with their channel labels, navigation arrows, a divider, a guideline, an
 * expand button and the container layout. Callers get an instance from one of the inflate
 * overloads, which inflate R.layout.player_multi_view through ViewDataBinding.inflateInternal, or
 * from bind, which attaches to a view that is already inflated. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated Object-typed overloads.
 * The class declares no bindable variables, so after construction its fields are plain view
 * references.
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.ipcdouble.view.SnapPlayerView;
import com.garviza.libIPCdouble.R;

public abstract class PlayerMultiViewBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView arrowLeft;

  @NonNull
  public final AppCompatImageView arrowRight;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout expandPlayerButton;

  @NonNull
  public final AppCompatImageView expendArrow;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SnapPlayerView player1;

  @NonNull
  public final SnapPlayerView player2;

  @NonNull
  public final TextView tvDevChannel1;

  @NonNull
  public final TextView tvDevChannel2;

  /**
   * A generated subclass calls this after it has located each view. The subclass supplies
   * _localFieldCount, the number of observable fields it tracks, and the view references are
   * assigned in the order of the parameters.
   */
  public PlayerMultiViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowLeft, AppCompatImageView arrowRight, ConstraintLayout mainLayout,
      View divider, FrameLayout expandPlayerButton, AppCompatImageView expendArrow,
      Guideline guideline, SnapPlayerView player1, SnapPlayerView player2,
      TextView tvDevChannel1, TextView tvDevChannel2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.mainLayout = mainLayout;
    this.divider = divider;
    this.expandPlayerButton = expandPlayerButton;
    this.expendArrow = expendArrow;
    this.guideline = guideline;
    this.player1 = player1;
    this.player2 = player2;
    this.tvDevChannel1 = tvDevChannel1;
    this.tvDevChannel2 = tvDevChannel2;
  }

  @NonNull
  public static PlayerMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated hierarchy is added to root. root may be null, and
    // then nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PlayerMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding that data binding created for
    // its root, cast to this type.
    return ViewDataBinding.<PlayerMultiViewBinding>inflateInternal(inflater, R.layout.player_multi_view, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerMultiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static PlayerMultiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is created unattached and gets no layout params
    // from a parent.
    return ViewDataBinding.<PlayerMultiViewBinding>inflateInternal(inflater, R.layout.player_multi_view, null, false, component);
  }

  public static PlayerMultiViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PlayerMultiViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is the root of a player_multi_view layout, cast to this
    // type.
    return (PlayerMultiViewBinding)bind(component, view, R.layout.player_multi_view);
  }
}
