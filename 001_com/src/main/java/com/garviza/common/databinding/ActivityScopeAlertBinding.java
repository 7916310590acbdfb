/*
 * Declares the typed view references of the scope alert settings screen and the factory methods
 * that build or attach them. Each inflate overload ends in inflateInternal with the
 * activity_scope_alert layout. Each bind overload ends in ViewDataBinding.bind for a view already
 * inflated from that layout, and the shorter overloads only supply DataBindingUtil's default
 * component. The concrete subclass fills the final fields once through the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityScopeAlertBinding extends ViewDataBinding {
  @NonNull
  public final NormalSettingItem alertVoiceItem;

  @NonNull
  public final NormalSettingItem boundaryAlertObject;

  @NonNull
  public final NormalSettingItem detectAreaItem;

  @NonNull
  public final View divideLine1;

  @NonNull
  public final NormalSettingItem identifyObjectItem;

  @NonNull
  public final LinearLayout layoutMainBody;

  @NonNull
  public final LinearLayout layoutScopeAlert;

  @NonNull
  public final LinearLayout layoutSubScopeAlert;

  @NonNull
  public final SwitchableSettingItem scopeAlertItem;

  /**
   * Holds the binding of the included titlebar layout rather than a plain view; the subclass
   * registers it as a watched child.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Arguments arrive in this fixed order whatever slot each view occupies in the mapped array, so
   * a subclass must pass them in the same sequence.
   */
  public ActivityScopeAlertBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalSettingItem alertVoiceItem, NormalSettingItem boundaryAlertObject,
      NormalSettingItem detectAreaItem, View divideLine1, NormalSettingItem identifyObjectItem,
      LinearLayout layoutMainBody, LinearLayout layoutScopeAlert, LinearLayout layoutSubScopeAlert,
      SwitchableSettingItem scopeAlertItem, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertVoiceItem = alertVoiceItem;
    this.boundaryAlertObject = boundaryAlertObject;
    this.detectAreaItem = detectAreaItem;
    this.divideLine1 = divideLine1;
    this.identifyObjectItem = identifyObjectItem;
    this.layoutMainBody = layoutMainBody;
    this.layoutScopeAlert = layoutScopeAlert;
    this.layoutSubScopeAlert = layoutSubScopeAlert;
    this.scopeAlertItem = scopeAlertItem;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityScopeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScopeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityScopeAlertBinding>inflateInternal(inflater, R.layout.activity_scope_alert, null, false, component);
  }

  @NonNull
  public static ActivityScopeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScopeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot takes effect only when root is non-null.
    return ViewDataBinding.<ActivityScopeAlertBinding>inflateInternal(inflater, R.layout.activity_scope_alert, root, attachToRoot, component);
  }

  public static ActivityScopeAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScopeAlertBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_scope_alert.
    return (ActivityScopeAlertBinding)ViewDataBinding.bind(component, view, R.layout.activity_scope_alert);
  }
}
