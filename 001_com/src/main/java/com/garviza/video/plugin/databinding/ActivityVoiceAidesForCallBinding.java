/*
 * Holds the titlebar binding and three views of the activity_voice_aides_for_call layout, along
 * with the static ways to get a binding for it. The inflate overloads reach
 * ViewDataBinding.inflateInternal and the bind overloads reach ViewDataBinding.bind. When the
 * caller supplies no component, they use DataBindingUtil's default one.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.SwitchableSettingItem;

public abstract class ActivityVoiceAidesForCallBinding extends ViewDataBinding {
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView callTipText;

  @NonNull
  public final NormalSettingItem reminderItem;

  @NonNull
  public final SwitchableSettingItem wakeupItem;

  /**
   * Each field is set once here from views the subclass found, and _localFieldCount sizes the
   * superclass's table of observed fields.
   */
  public ActivityVoiceAidesForCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitlebarBinding titlebar, AppCompatTextView callTipText,
      NormalSettingItem reminderItem, SwitchableSettingItem wakeupItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.callTipText = callTipText;
    this.reminderItem = reminderItem;
    this.wakeupItem = wakeupItem;
  }

  /**
   * No parent is given, so the layout parameters on the root element stay unresolved until the
   * caller adds the view somewhere.
   */
  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesForCallBinding>inflateInternal(inflater, R.layout.activity_voice_aides_for_call, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with this layout id, and root and attachToRoot go straight to
    // the inflater.
    return ViewDataBinding.<ActivityVoiceAidesForCallBinding>inflateInternal(inflater, R.layout.activity_voice_aides_for_call, root, attachToRoot, component);
  }

  public static ActivityVoiceAidesForCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceAidesForCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This only works on a view that is the root of this layout, because the result is cast to
    // this type.
    return (ActivityVoiceAidesForCallBinding)ViewDataBinding.bind(component, view, R.layout.activity_voice_aides_for_call);
  }
}
