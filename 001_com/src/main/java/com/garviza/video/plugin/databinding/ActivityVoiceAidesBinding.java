/*
 * Declares the view fields of the activity_voice_aides layout and the static ways to obtain a
 * binding for it. Each field is final and is set once by the constructor from views that the
 * subclass pulls out of the inflated tree, so callers reach views through these fields instead of
 * looking them up. The inflate and bind overloads all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity_voice_aides. When the caller gives no component,
 * they fill in DataBindingUtil's default one.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.common.view.DotView;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.stx.xhb.xbanner.XBanner;

public abstract class ActivityVoiceAidesBinding extends ViewDataBinding {
  @NonNull
  public final NormalSettingItem aiModelItem;

  @NonNull
  public final LinearLayout aidesSettingLayout;

  @NonNull
  public final LinearLayout mainBodyLayout;

  @NonNull
  public final LinearLayout voiceLocationLayout;

  @NonNull
  public final View aiModelLine;

  /**
   * This holds the binding of the included titlebar layout, not a view; its changes reach this
   * binding through the subclass's observed field 0.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final NormalSettingItem voiceCommandsItem;

  @NonNull
  public final SwitchableSettingItem voiceLocationItem;

  @NonNull
  public final NormalSettingItem voiceOpenPlanItem;

  @NonNull
  public final View voiceOpenPlanLine;

  @NonNull
  public final NormalSettingItem voiceReminderItem;

  @NonNull
  public final SwitchableSettingItem voiceSimpleModeItem;

  @NonNull
  public final View voiceSimpleModeLine;

  @NonNull
  public final SwitchableSettingItem voiceUninterruptedItem;

  @NonNull
  public final View voiceUninterruptedLine;

  @NonNull
  public final SwitchableSettingItem voiceWakeupItem;

  @NonNull
  public final DotView dotView;

  @NonNull
  public final XBanner banner;

  @NonNull
  public final AppCompatTextView tipsText1;

  @NonNull
  public final AppCompatTextView tipsText2;

  /**
   * _localFieldCount sizes the superclass's table of observed fields, and the subclass passes 1
   * for the titlebar. The view arguments are stored in the order they are declared.
   */
  public ActivityVoiceAidesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalSettingItem aiModelItem, LinearLayout aidesSettingLayout,
      LinearLayout mainBodyLayout, LinearLayout voiceLocationLayout, View aiModelLine,
      TitlebarBinding titlebar, NormalSettingItem voiceCommandsItem,
      SwitchableSettingItem voiceLocationItem, NormalSettingItem voiceOpenPlanItem,
      View voiceOpenPlanLine, NormalSettingItem voiceReminderItem,
      SwitchableSettingItem voiceSimpleModeItem, View voiceSimpleModeLine,
      SwitchableSettingItem voiceUninterruptedItem, View voiceUninterruptedLine,
      SwitchableSettingItem voiceWakeupItem, DotView dotView, XBanner banner,
      AppCompatTextView tipsText1, AppCompatTextView tipsText2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiModelItem = aiModelItem;
    this.aidesSettingLayout = aidesSettingLayout;
    this.mainBodyLayout = mainBodyLayout;
    this.voiceLocationLayout = voiceLocationLayout;
    this.aiModelLine = aiModelLine;
    this.titlebar = titlebar;
    this.voiceCommandsItem = voiceCommandsItem;
    this.voiceLocationItem = voiceLocationItem;
    this.voiceOpenPlanItem = voiceOpenPlanItem;
    this.voiceOpenPlanLine = voiceOpenPlanLine;
    this.voiceReminderItem = voiceReminderItem;
    this.voiceSimpleModeItem = voiceSimpleModeItem;
    this.voiceSimpleModeLine = voiceSimpleModeLine;
    this.voiceUninterruptedItem = voiceUninterruptedItem;
    this.voiceUninterruptedLine = voiceUninterruptedLine;
    this.voiceWakeupItem = voiceWakeupItem;
    this.dotView = dotView;
    this.banner = banner;
    this.tipsText1 = tipsText1;
    this.tipsText2 = tipsText2;
  }

  /**
   * This inflates with no parent, so the layout parameters on the XML root element are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_voice_aides and returns the binding created for
    // it, typed by the explicit type argument.
    return ViewDataBinding.<ActivityVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_voice_aides, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_voice_aides, root, attachToRoot, component);
  }

  /**
   * This wraps a view tree already inflated from activity_voice_aides instead of inflating a new
   * one.
   */
  public static ActivityVoiceAidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceAidesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of this layout, so that its binding is this type or a
    // subclass of it.
    return (ActivityVoiceAidesBinding)ViewDataBinding.bind(component, view, R.layout.activity_voice_aides);
  }
}
