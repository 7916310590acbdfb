/*
 * Declares the view holder for activity_voice_aides_for_call: the included title bar as a
 * TitlebarBinding plus three views, each a public final field set once by the constructor.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() on. Every
 * inflate path ends in ViewDataBinding.inflateInternal, and every bind path in
 * ViewDataBinding.bind, each with this one layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityVoiceAidesForCallBinding extends ViewDataBinding {
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final NormalSettingItem reminderItem;

  @NonNull
  public final SwitchableSettingItem wakeupItem;

  /**
   * Field names differ from the layout ids: the subclass fills tipText from
   * R.id.tv_voice_call_tip, reminderItem from R.id.voice_reminder_item and wakeupItem from
   * R.id.voice_wakeup_item.
   */
  public ActivityVoiceAidesForCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitlebarBinding titlebar, AppCompatTextView tipText,
      NormalSettingItem reminderItem, SwitchableSettingItem wakeupItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.tipText = tipText;
    this.reminderItem = reminderItem;
    this.wakeupItem = wakeupItem;
  }

  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate paths end here or in the next overload, with
   * R.layout.activity_voice_aides_for_call fixed.
   */
  @Deprecated
  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesForCallBinding>inflateInternal(inflater, R.layout.activity_voice_aides_for_call, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesForCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesForCallBinding>inflateInternal(inflater, R.layout.activity_voice_aides_for_call, null, false, component);
  }

  public static ActivityVoiceAidesForCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns the base type, hence the cast.
   */
  @Deprecated
  public static ActivityVoiceAidesForCallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityVoiceAidesForCallBinding)bind(component, view, R.layout.activity_voice_aides_for_call);
  }
}
