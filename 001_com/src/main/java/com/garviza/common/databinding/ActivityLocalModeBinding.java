/*
 * Declares the typed view fields for activity_local_mode and the static methods that inflate or
 * bind it through the data-binding library. A generated subclass supplies every view to the
 * constructor, which only stores them; no variables are declared here. The inflate overloads
 * without a component pass the default one. All paths end in inflateInternal or bind with
 * R.layout.activity_local_mode.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityLocalModeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clLocalConnectTips;

  @NonNull
  public final ImageView drawableLocalMode;

  @NonNull
  public final ImageView ivExport;

  /**
   * The two Group fields are constraint-layout groups, which let a single visibility call cover
   * every view they reference.
   */
  @NonNull
  public final Group groupConnView;

  @NonNull
  public final Group groupFailSuggestion;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The title bar is an included layout and is held as its own binding.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvConnFailSuggestion;

  @NonNull
  public final TextView tvConnFailSuggestionTitle;

  @NonNull
  public final TextView tvConnStatus;

  @NonNull
  public final TextView tvConnTip;

  @NonNull
  public final TextView tvExitLocal;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvServerTime;

  @NonNull
  public final TextView tvSetLocalMode;

  @NonNull
  public final TextView tvSetLocalMode3;

  /**
   * Argument order differs from field order: groupConnView and groupFailSuggestion come before
   * ivExport here. Nine parameters are TextView and two are Group, so a swapped argument compiles
   * but binds the wrong view. The subclass must pass the views in exactly this order.
   */
  public ActivityLocalModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clLocalConnectTips, ImageView drawableLocalMode, Group groupConnView,
      Group groupFailSuggestion, ImageView ivExport, ProgressBar progressBar,
      TitlebarBinding titlebar, TextView tvConnFailSuggestion, TextView tvConnFailSuggestionTitle,
      TextView tvConnStatus, TextView tvConnTip, TextView tvExitLocal, TextView tvProgress,
      TextView tvServerTime, TextView tvSetLocalMode, TextView tvSetLocalMode3) {
    // _localFieldCount tells the base class how many observed fields to track; the subclass passes
    // 1, for the title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.clLocalConnectTips = clLocalConnectTips;
    this.drawableLocalMode = drawableLocalMode;
    this.ivExport = ivExport;
    this.groupConnView = groupConnView;
    this.groupFailSuggestion = groupFailSuggestion;
    this.progressBar = progressBar;
    this.titlebar = titlebar;
    this.tvConnFailSuggestion = tvConnFailSuggestion;
    this.tvConnFailSuggestionTitle = tvConnFailSuggestionTitle;
    this.tvConnStatus = tvConnStatus;
    this.tvConnTip = tvConnTip;
    this.tvExitLocal = tvExitLocal;
    this.tvProgress = tvProgress;
    this.tvServerTime = tvServerTime;
    this.tvSetLocalMode = tvSetLocalMode;
    this.tvSetLocalMode3 = tvSetLocalMode3;
  }

  /**
   * Both short overloads use the default binding component. This one returns a view with no
   * parent.
   */
  @NonNull
  public static ActivityLocalModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overloads with an explicit component go straight to inflateInternal. The two-argument form
   * never attaches to a parent.
   */
  @Deprecated
  @NonNull
  public static ActivityLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalModeBinding>inflateInternal(inflater, R.layout.activity_local_mode, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityLocalModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLocalModeBinding>inflateInternal(inflater, R.layout.activity_local_mode, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_local_mode instead of inflating a new
   * one.
   */
  public static ActivityLocalModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocalModeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLocalModeBinding)bind(component, view, R.layout.activity_local_mode);
  }
}
