/*
 * Holds typed references to the views of the auto-update screen layout and offers static ways to
 * create or attach them, while a subclass does the actual view lookup. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_dell_auto_update.
 * That layout id lets the data binding library pick the matching concrete class. The plain
 * variants pass DataBindingUtil's default component, so callers need no component of their own.
 * After creation, callers read the public final fields directly.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Abstract because finding the views is left to a subclass; this class only fixes which views
 * exist and what types they have.
 */
public abstract class ActivityDellAutoUpdateBinding extends ViewDataBinding {
  @NonNull
  public final Group groupLoadingProgress;

  @NonNull
  public final SwitchableSettingItem itemAutoUpdateSwitch;

  @NonNull
  public final HMLoadingAnimView loading;

  @NonNull
  public final NormalSettingItem normalFirmwareVer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the binding of an included layout rather than a view, so the title bar's own views are
   * reached through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvFwUpdating;

  @NonNull
  public final TextView tvTipToUpdate;

  @NonNull
  public final TextView tvUpdateNow;

  @NonNull
  public final TextView tvUpdatingTip;

  /**
   * Stores each view exactly as passed; _localFieldCount goes to ViewDataBinding, where it sizes
   * the table of observed fields.
   */
  public ActivityDellAutoUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupLoadingProgress, SwitchableSettingItem itemAutoUpdateSwitch,
      HMLoadingAnimView loading, NormalSettingItem normalFirmwareVer, ProgressBar progressBar,
      TitlebarBinding titlebar, TextView tvFwUpdating, TextView tvTipToUpdate,
      TextView tvUpdateNow, TextView tvUpdatingTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLoadingProgress = groupLoadingProgress;
    this.itemAutoUpdateSwitch = itemAutoUpdateSwitch;
    this.loading = loading;
    this.normalFirmwareVer = normalFirmwareVer;
    this.progressBar = progressBar;
    this.titlebar = titlebar;
    this.tvFwUpdating = tvFwUpdating;
    this.tvTipToUpdate = tvTipToUpdate;
    this.tvUpdateNow = tvUpdateNow;
    this.tvUpdatingTip = tvUpdatingTip;
  }

  @NonNull
  public static ActivityDellAutoUpdateBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDellAutoUpdateBinding inflateViewAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDellAutoUpdateBinding inflateViewAttachedWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityDellAutoUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_dell_auto_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDellAutoUpdateBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityDellAutoUpdateBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_dell_auto_update, null, false, component);
  }

  /**
   * Wraps a view tree that already exists instead of inflating one; the view must have been
   * inflated from activity_dell_auto_update.
   */
  public static ActivityDellAutoUpdateBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDellAutoUpdateBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDellAutoUpdateBinding)ViewDataBinding.bind(component, view, R.layout.activity_dell_auto_update);
  }
}
