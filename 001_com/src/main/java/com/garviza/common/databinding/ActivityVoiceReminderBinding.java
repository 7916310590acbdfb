/*
 * Declares the view handles for the activity_voice_reminder layout and the factory methods that
 * create them. The constructor sets each public final field once, from views that a subclass
 * extracts from the inflated hierarchy. titlebarBinding is itself a binding for an included layout
 * rather than a view. The inflate overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the overloads that take one. Those call
 * inflateInternal or bind with R.layout.activity_voice_reminder, so the library chooses the
 * concrete binding for that layout. Callers then read the fields directly.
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

public abstract class ActivityVoiceReminderBinding extends ViewDataBinding {
  @NonNull
  public final NormalSettingItem alarmReminderTimePeriodItem;

  @NonNull
  public final NormalSettingItem alarmReminderTypesItem;

  @NonNull
  public final LinearLayout layoutAlarmSubItem;

  @NonNull
  public final LinearLayout layoutMainBody;

  @NonNull
  public final LinearLayout layoutOfflineSubItem;

  @NonNull
  public final LinearLayout layoutVoiceReminder;

  @NonNull
  public final NormalSettingItem myVoicesItem;

  @NonNull
  public final NormalSettingItem passByReminderItem;

  @NonNull
  public final NormalSettingItem reminderIntervalItem;

  @NonNull
  public final NormalSettingItem reminderTimePeriod;

  /**
   * Holds the included titlebar layout as a nested binding, not a view; its views are reached
   * through its own fields.
   */
  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final SwitchableSettingItem voiceReminderItem;

  @NonNull
  public final NormalSettingItem voiceSelectItem;

  /**
   * _localFieldCount is the number of observed slots the subclass needs. The view arguments must
   * arrive in exactly this order, which is alphabetical by field name.
   */
  public ActivityVoiceReminderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NormalSettingItem alarmReminderTimePeriodItem,
      NormalSettingItem alarmReminderTypesItem, LinearLayout layoutAlarmSubItem,
      LinearLayout layoutMainBody, LinearLayout layoutOfflineSubItem,
      LinearLayout layoutVoiceReminder, NormalSettingItem myVoicesItem,
      NormalSettingItem passByReminderItem, NormalSettingItem reminderIntervalItem,
      NormalSettingItem reminderTimePeriod, TitlebarBinding titlebarBinding,
      SwitchableSettingItem voiceReminderItem, NormalSettingItem voiceSelectItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmReminderTimePeriodItem = alarmReminderTimePeriodItem;
    this.alarmReminderTypesItem = alarmReminderTypesItem;
    this.layoutAlarmSubItem = layoutAlarmSubItem;
    this.layoutMainBody = layoutMainBody;
    this.layoutOfflineSubItem = layoutOfflineSubItem;
    this.layoutVoiceReminder = layoutVoiceReminder;
    this.myVoicesItem = myVoicesItem;
    this.passByReminderItem = passByReminderItem;
    this.reminderIntervalItem = reminderIntervalItem;
    this.reminderTimePeriod = reminderTimePeriod;
    this.titlebarBinding = titlebarBinding;
    this.voiceReminderItem = voiceReminderItem;
    this.voiceSelectItem = voiceSelectItem;
  }

  @NonNull
  public static ActivityVoiceReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding the library builds for it,
    // cast to this type.
    return ViewDataBinding.<ActivityVoiceReminderBinding>inflateInternal(inflater, R.layout.activity_voice_reminder, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceReminderBinding>inflateInternal(inflater, R.layout.activity_voice_reminder, null, false, component);
  }

  public static ActivityVoiceReminderBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_voice_reminder, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceReminderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this layout's type.
    return (ActivityVoiceReminderBinding)bind(component, view, R.layout.activity_voice_reminder);
  }
}
