/*
 * Declares the view holder for activity_voice_channel: three SingleCheckbox views, a LinearLayout
 * and the included title bar as a TitlebarBinding, each a public final field set once in the
 * constructor. Overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * on. Every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_voice_channel.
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
import com.garviza.common.view.SingleCheckbox;

public abstract class ActivityVoiceChannelBinding extends ViewDataBinding {
  @NonNull
  public final SingleCheckbox channelMedia;

  @NonNull
  public final SingleCheckbox channelMedia2;

  @NonNull
  public final SingleCheckbox channelPhone;

  @NonNull
  public final LinearLayout irNightMain;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * The subclass fills irNightMain from R.id.ir_night_main, and the three checkbox fields from
   * R.id.channel_media, R.id.channel_media2 and R.id.channel_phone.
   */
  public ActivityVoiceChannelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SingleCheckbox channelMedia, SingleCheckbox channelMedia2,
      SingleCheckbox channelPhone, LinearLayout irNightMain, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelMedia = channelMedia;
    this.channelMedia2 = channelMedia2;
    this.channelPhone = channelPhone;
    this.irNightMain = irNightMain;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, with the layout id fixed.
   */
  @Deprecated
  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceChannelBinding>inflateInternal(inflater, R.layout.activity_voice_channel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceChannelBinding>inflateInternal(inflater, R.layout.activity_voice_channel, null, false, component);
  }

  public static ActivityVoiceChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.bind returns the base type, hence the cast.
   */
  @Deprecated
  public static ActivityVoiceChannelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVoiceChannelBinding)bind(component, view, R.layout.activity_voice_channel);
  }
}
