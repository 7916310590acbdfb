/*
 * Declares the typed view fields of the tone settings screen and the static ways to build a
 * binding for its layout. Every inflate overload ends in inflateInternal with the
 * activity_tone_setting layout, and both bind overloads go through ViewDataBinding.bind with that
 * same layout id. The overloads that take no component fill in DataBindingUtil's default
 * component. The constructor is called by a concrete subclass that has already found each view, so
 * the fields are set once and never change.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.NormalSettingItem3;
import com.garviza.common.view.ToneSettingControlView;

public abstract class ActivityToneSettingBinding extends ViewDataBinding {
  @NonNull
  public final ToneSettingControlView controlToneSetting;

  @NonNull
  public final NormalSettingItem3 currentTone;

  @NonNull
  public final LinearLayout cvAldaTorImg;

  @NonNull
  public final ImageView imgAldaTor;

  @NonNull
  public final ImageView ivCloneSound;

  @NonNull
  public final LinearLayout llCloneSound;

  @NonNull
  public final LinearLayout llCurrentTone;

  @NonNull
  public final ConstraintLayout mainBody;

  /**
   * Holds the binding of the included title bar layout rather than a plain view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvCloneSound;

  @NonNull
  public final TextView tvCurrentTone;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the views
   * come in alphabetical field order, not in layout order, so a subclass must pass them in exactly
   * this sequence.
   */
  public ActivityToneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToneSettingControlView controlToneSetting, NormalSettingItem3 currentTone,
      LinearLayout cvAldaTorImg, ImageView imgAldaTor, ImageView ivCloneSound,
      LinearLayout llCloneSound, LinearLayout llCurrentTone, ConstraintLayout mainBody,
      TitlebarBinding titlebar, TextView tvCloneSound, TextView tvCurrentTone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlToneSetting = controlToneSetting;
    this.currentTone = currentTone;
    this.cvAldaTorImg = cvAldaTorImg;
    this.imgAldaTor = imgAldaTor;
    this.ivCloneSound = ivCloneSound;
    this.llCloneSound = llCloneSound;
    this.llCurrentTone = llCurrentTone;
    this.mainBody = mainBody;
    this.titlebar = titlebar;
    this.tvCloneSound = tvCloneSound;
    this.tvCurrentTone = tvCurrentTone;
  }

  @NonNull
  public static ActivityToneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached binding with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityToneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root is returned without being attached.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityToneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityToneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates activity_tone_setting and returns its binding; with attachToParent
    // true the root is also added to parent.
    return ViewDataBinding.<ActivityToneSettingBinding>inflateInternal(inflater, com.garviza.common.R.layout.activity_tone_setting, parent, attachToParent, component);
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityToneSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind uses the layout id to pick the binding class, and the cast assumes view is the
    // root of activity_tone_setting.
    return (ActivityToneSettingBinding)bind(component, view, com.garviza.common.R.layout.activity_tone_setting);
  }

  public static ActivityToneSettingBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
