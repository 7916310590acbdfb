/*
 * Exposes the titlebar binding, a main LinearLayout and three SingleCheckbox views of the
 * activity_voice_channel layout, along with static inflate and bind helpers. Every helper ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. When no component
 * is passed, they default it to DataBindingUtil.getDefaultComponent().
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.common.view.SingleCheckbox;

public abstract class ActivityVoiceChannelBinding extends ViewDataBinding {
  /**
   * The subclass binds the three checkboxes from the ids channel_media, channel_media2 and
   * channel_phone.
   */
  @NonNull
  public final SingleCheckbox channelMediaCheckbox;

  @NonNull
  public final SingleCheckbox channelMedia2Checkbox;

  @NonNull
  public final SingleCheckbox channelPhoneCheckbox;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Each view is stored as passed, and _localFieldCount sizes the superclass's table of observed
   * fields, which the subclass uses for the titlebar alone.
   */
  public ActivityVoiceChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SingleCheckbox channelMediaCheckbox, SingleCheckbox channelMedia2Checkbox,
      SingleCheckbox channelPhoneCheckbox, LinearLayout mainLayout, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelMediaCheckbox = channelMediaCheckbox;
    this.channelMedia2Checkbox = channelMedia2Checkbox;
    this.channelPhoneCheckbox = channelPhoneCheckbox;
    this.mainLayout = mainLayout;
    this.titlebar = titlebar;
  }

  /**
   * This inflates detached from any parent, so the caller must add the root view itself.
   */
  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This behaves like the four-argument overload with a null parent and attachToRoot set to
    // false.
    return ViewDataBinding.<ActivityVoiceChannelBinding>inflateInternal(inflater, R.layout.activity_voice_channel, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityVoiceChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVoiceChannelBinding>inflateInternal(inflater, R.layout.activity_voice_channel, root, attachToRoot, component);
  }

  public static ActivityVoiceChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVoiceChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of activity_voice_channel for the cast to this type to hold.
    return (ActivityVoiceChannelBinding)ViewDataBinding.bind(component, view, R.layout.activity_voice_channel);
  }
}
