/*
 * Declares the typed view holder for the activity_voice_aides layout: one public final field for
 * each view the layout gives an id, plus the included title bar as its own TitlebarBinding. The
 * constructor fills every field once, and nothing reassigns them. The static inflate overloads
 * inflate the layout, and the bind overloads wrap a tree that is already inflated. An overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() on, and every path
 * ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DotView;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.stx.xhb.xbanner.XBanner;

/**
 * Abstract so that callers hold only view references, while ActivityVoiceAidesBindingImpl below
 * supplies the dirty tracking and rebinding logic.
 */
public abstract class ActivityVoiceAidesBinding extends ViewDataBinding {
  @NonNull
  public final NormalSettingItem aidesSetting;

  @NonNull
  public final LinearLayout commonSettingsContainer;

  @NonNull
  public final NormalSettingItem fenravioAiModelItem;

  @NonNull
  public final LinearLayout layoutAiModel;

  @NonNull
  public final LinearLayout layoutAidesSetting;

  @NonNull
  public final LinearLayout layoutMainBody;

  @NonNull
  public final LinearLayout layoutVoiceLocation;

  @NonNull
  public final NormalSettingItem soundSetting;

  @NonNull
  public final View soundSettingLine;

  /**
   * Typed as a nested binding rather than a plain View, so the title bar's own views are reached
   * through this object, and its rebinds are driven by the enclosing binding.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvAiModelTitle;

  @NonNull
  public final NormalSettingItem voiceCommandsItem;

  @NonNull
  public final View voiceCtrlLine;

  @NonNull
  public final SwitchableSettingItem voiceCtrlPowerItem;

  @NonNull
  public final NormalSettingItem voiceReminderItem;

  @NonNull
  public final View voiceSettingLine;

  @NonNull
  public final SwitchableSettingItem voiceUninterruptedConversation;

  @NonNull
  public final View voiceUninterruptedConversationLine;

  @NonNull
  public final SwitchableSettingItem voiceWakeupItem;

  @NonNull
  public final NormalSettingItem voiceprintAuthentication;

  @NonNull
  public final View voiceprintAuthenticationLine;

  @NonNull
  public final DotView xbDotView;

  /**
   * Typed as the XBanner library's view, so callers can use its banner API without a cast.
   */
  @NonNull
  public final XBanner xbEmmc;

  @NonNull
  public final AppCompatTextView xiaoqueTips1;

  @NonNull
  public final AppCompatTextView xiaoqueTips2;

  /**
   * Arguments arrive in the same order as the fields are declared. _localFieldCount goes straight
   * to ViewDataBinding as the number of observable slots to reserve, and the subclass passes 1 for
   * the title bar.
   */
  public ActivityVoiceAidesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalSettingItem aidesSetting, LinearLayout commonSettingsContainer,
      NormalSettingItem fenravioAiModelItem, LinearLayout layoutAiModel,
      LinearLayout layoutAidesSetting, LinearLayout layoutMainBody,
      LinearLayout layoutVoiceLocation, NormalSettingItem soundSetting, View soundSettingLine,
      TitlebarBinding titlebar, TextView tvAiModelTitle, NormalSettingItem voiceCommandsItem,
      View voiceCtrlLine, SwitchableSettingItem voiceCtrlPowerItem,
      NormalSettingItem voiceReminderItem, View voiceSettingLine,
      SwitchableSettingItem voiceUninterruptedConversation,
      View voiceUninterruptedConversationLine, SwitchableSettingItem voiceWakeupItem,
      NormalSettingItem voiceprintAuthentication, View voiceprintAuthenticationLine,
      DotView xbDotView, XBanner xbEmmc, AppCompatTextView xiaoqueTips1,
      AppCompatTextView xiaoqueTips2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aidesSetting = aidesSetting;
    this.commonSettingsContainer = commonSettingsContainer;
    this.fenravioAiModelItem = fenravioAiModelItem;
    this.layoutAiModel = layoutAiModel;
    this.layoutAidesSetting = layoutAidesSetting;
    this.layoutMainBody = layoutMainBody;
    this.layoutVoiceLocation = layoutVoiceLocation;
    this.soundSetting = soundSetting;
    this.soundSettingLine = soundSettingLine;
    this.titlebar = titlebar;
    this.tvAiModelTitle = tvAiModelTitle;
    this.voiceCommandsItem = voiceCommandsItem;
    this.voiceCtrlLine = voiceCtrlLine;
    this.voiceCtrlPowerItem = voiceCtrlPowerItem;
    this.voiceReminderItem = voiceReminderItem;
    this.voiceSettingLine = voiceSettingLine;
    this.voiceUninterruptedConversation = voiceUninterruptedConversation;
    this.voiceUninterruptedConversationLine = voiceUninterruptedConversationLine;
    this.voiceWakeupItem = voiceWakeupItem;
    this.voiceprintAuthentication = voiceprintAuthentication;
    this.voiceprintAuthenticationLine = voiceprintAuthenticationLine;
    this.xbDotView = xbDotView;
    this.xbEmmc = xbEmmc;
    this.xiaoqueTips1 = xiaoqueTips1;
    this.xiaoqueTips2 = xiaoqueTips2;
  }

  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest path: it uses the default component and ends in inflateInternal with a null
    // parent and attachToRoot false, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Like the overload below, but with the default component; when attachToRoot is true, the
    // inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, with R.layout.activity_voice_aides
   * fixed, so a binding of this type is only ever built from that layout.
   */
  @Deprecated
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_voice_aides, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceAidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceAidesBinding>inflateInternal(inflater, R.layout.activity_voice_aides, null, false, component);
  }

  /**
   * Wraps a view tree that was inflated elsewhere from the same layout; the view passed should be
   * that layout's root.
   */
  public static ActivityVoiceAidesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind is declared to return the base type, hence the cast to this class.
   */
  @Deprecated
  public static ActivityVoiceAidesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVoiceAidesBinding)bind(component, view, R.layout.activity_voice_aides);
  }
}
