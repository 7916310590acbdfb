/*
 * Binds the message setting screen's layout to a MessageSettingViewModel by holding final
 * references to its switches, progress bars, text views, containers and included title bar, plus
 * the current view model. The static inflate and bind factories create instances for
 * R.layout.activity_message_setting; the overloads without a component delegate to the
 * component-taking overloads with DataBindingUtil's default component. Writing view-model values
 * into views is left to the concrete binding through setViewModel.
 */
package com.garviza.video.plugin.db001.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.db001.R;
import com.belvilix.message.viewmodle.MessageSettingViewModel;

public abstract class ActivityMessageSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMeet;

  @NonNull
  public final ProgressBar msgPushProgress;

  @NonNull
  public final Switch msgPushRecognize;

  @NonNull
  public final TextView msgPushReload;

  @NonNull
  public final ProgressBar progressWx;

  @NonNull
  public final RelativeLayout tamperAlarmLayout;

  /**
   * Binding of the included title bar layout, held as a child binding rather than a plain view.
   */
  @NonNull
  public final DoorbellTitlebarBinding titlebar;

  @NonNull
  public final TextView tvUnbind;

  @NonNull
  public final TextView txtTamperAlarm;

  @NonNull
  public final TextView wxBindName;

  @NonNull
  public final RelativeLayout wxOfficialRl;

  @NonNull
  public final TextView wxOfficialTv;

  @NonNull
  public final TextView wxReload;

  @NonNull
  public final Switch wxSwitch;

  /**
   * Null until setViewModel stores a value; getViewModel returns exactly what was last set.
   */
  @Bindable
  protected MessageSettingViewModel mViewModel;

  /**
   * Each view is passed in already located and cast by the concrete subclass; _localFieldCount is
   * how many observable slots that subclass tracks.
   */
  protected ActivityMessageSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMeet, ProgressBar msgPushProgress, Switch msgPushRecognize,
      TextView msgPushReload, ProgressBar progressWx, RelativeLayout tamperAlarmLayout,
      DoorbellTitlebarBinding titlebar, TextView tvUnbind, TextView txtTamperAlarm,
      TextView wxBindName, RelativeLayout wxOfficialRl, TextView wxOfficialTv, TextView wxReload,
      Switch wxSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMeet = ivMeet;
    this.msgPushProgress = msgPushProgress;
    this.msgPushRecognize = msgPushRecognize;
    this.msgPushReload = msgPushReload;
    this.progressWx = progressWx;
    this.tamperAlarmLayout = tamperAlarmLayout;
    this.titlebar = titlebar;
    this.tvUnbind = tvUnbind;
    this.txtTamperAlarm = txtTamperAlarm;
    this.wxBindName = wxBindName;
    this.wxOfficialRl = wxOfficialRl;
    this.wxOfficialTv = wxOfficialTv;
    this.wxReload = wxReload;
    this.wxSwitch = wxSwitch;
  }

  /**
   * Abstract, so the concrete binding decides how a new or null view model marks views for
   * rebinding.
   */
  public abstract void setViewModel(@Nullable MessageSettingViewModel viewModel);

  @Nullable
  public MessageSettingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so these callers and component-taking callers inflate
    // the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding
    // created for the inflated hierarchy.
    return ViewDataBinding.<ActivityMessageSettingBinding>inflateInternal(inflater, R.layout.activity_message_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and never attaches, so the caller adds the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ActivityMessageSettingBinding>inflateInternal(inflater, R.layout.activity_message_setting, null, false, component);
  }

  public static ActivityMessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityMessageSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from activity_message_setting, so that the
    // binding for that layout id has this type.
    return (ActivityMessageSettingBinding)bind(component, view, R.layout.activity_message_setting);
  }
}
