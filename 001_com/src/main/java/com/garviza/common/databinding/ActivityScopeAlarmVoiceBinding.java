/*
 * Declares the data-binding base for activity_scope_alarm_voice, exposing only the included title
 * bar as a field. Instances come from ViewDataBinding.inflateInternal or ViewDataBinding.bind, and
 * the result is cast to this abstract type. The non-deprecated entry points pass DataBindingUtil's
 * default component to the deprecated WithComponent variants.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class ActivityScopeAlarmVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding, and the
   * title bar binding is kept as given.
   */
  public ActivityScopeAlarmVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityScopeAlarmVoiceBinding inflateView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, using the default binding component.
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScopeAlarmVoiceBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateViewWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScopeAlarmVoiceBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object bindingComponent) {
    // inflateInternal performs the attachment itself when attachToParent is true, unlike the
    // view-binding classes, which add the view by hand.
    return (ActivityScopeAlarmVoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_scope_alarm_voice, parent, attachToParent, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityScopeAlarmVoiceBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ActivityScopeAlarmVoiceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_scope_alarm_voice, null, false, bindingComponent);
  }

  /**
   * Binds an existing view with the default component, and the view must come from
   * activity_scope_alarm_voice for the cast below to hold.
   */
  public static ActivityScopeAlarmVoiceBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScopeAlarmVoiceBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id is passed so ViewDataBinding.bind can select the binding for this layout; the
    // cast assumes that binding is a subclass of this type.
    return (ActivityScopeAlarmVoiceBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.activity_scope_alarm_voice);
  }
}
