/*
 * Typed binding for activity_double_push_message_setting. The constructor stores each view and the
 * nested title binding it receives from the subclass, which takes them from its mapped slots. The
 * inflate overloads reach ViewDataBinding.inflateInternal with this layout id, the bind overloads
 * reach ViewDataBinding.bind, and the overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.garviza.libIPCdouble.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.libIPCdouble.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Binding for activity_double_push_message_setting. It holds a phone push switch, interval, time,
 * screen and sound items, a time divider and the title include.
 */
public abstract class ActivityDoublePushMessageSettingBinding extends ViewDataBinding {
  /**
   * Filled from the layout_push view.
   */
  @NonNull
  public final LinearLayout pushLayout;

  /**
   * Filled from phone_push_item, the switchable push item.
   */
  @NonNull
  public final SwitchableSettingItem switchButton;

  /**
   * Filled from push_message_main, not from a view whose id mentions a time zone.
   */
  @NonNull
  public final LinearLayout timeZoneView;

  /**
   * Filled from push_msg_interval_item, so it is the interval item despite its name.
   */
  @NonNull
  public final NormalSettingItem increaseTimeItem;

  @NonNull
  public final View pushMsgTimeDivider;

  /**
   * Filled from push_msg_time_item.
   */
  @NonNull
  public final NormalSettingItem timeItem;

  /**
   * Filled from push_msg_type_item_screen.
   */
  @NonNull
  public final NormalSettingItem pushTypeItem;

  /**
   * Filled from push_msg_type_item_sound.
   */
  @NonNull
  public final NormalSettingItem changnelItem;

  /**
   * title is a nested binding rather than a view.
   */
  @NonNull
  public final TitlebarBinding title;

  /**
   * Parameters follow the field order above, and the subclass passes its slots in that same order.
   */
  public ActivityDoublePushMessageSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout pushLayout, SwitchableSettingItem switchButton,
      LinearLayout timeZoneView, NormalSettingItem increaseTimeItem, View pushMsgTimeDivider,
      NormalSettingItem timeItem, NormalSettingItem pushTypeItem,
      NormalSettingItem changnelItem, TitlebarBinding title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pushLayout = pushLayout;
    this.switchButton = switchButton;
    this.timeZoneView = timeZoneView;
    this.increaseTimeItem = increaseTimeItem;
    this.pushMsgTimeDivider = pushMsgTimeDivider;
    this.timeItem = timeItem;
    this.pushTypeItem = pushTypeItem;
    this.changnelItem = changnelItem;
    this.title = title;
  }

  /**
   * Uses the default component with no parent, so the root comes back detached.
   */
  @NonNull
  public static ActivityDoublePushMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoublePushMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, nothing is attached, and the caller adds the root itself.
    return ViewDataBinding.<ActivityDoublePushMessageSettingBinding>inflateInternal(inflater, R.layout.activity_double_push_message_setting, null, false, component);
  }

  @NonNull
  public static ActivityDoublePushMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDoublePushMessageSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // attachToParent true adds the root to parent as it inflates; false uses parent only for
    // layout parameters.
    return ViewDataBinding.<ActivityDoublePushMessageSettingBinding>inflateInternal(inflater, R.layout.activity_double_push_message_setting, parent, attachToParent, component);
  }

  public static ActivityDoublePushMessageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDoublePushMessageSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view came from activity_double_push_message_setting.
    return (ActivityDoublePushMessageSettingBinding)bind(component, view, R.layout.activity_double_push_message_setting);
  }
}
