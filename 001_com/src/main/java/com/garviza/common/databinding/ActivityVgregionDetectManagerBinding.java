/*
 * Declares the typed view fields of the region detection settings screen and the static ways to
 * build a binding for it. All inflate overloads end in inflateInternal with the
 * activity_vgregion_detect_manager layout, and both bind overloads go through ViewDataBinding.bind
 * with that layout id. Overloads without a component use DataBindingUtil's default. A concrete
 * subclass supplies every view to the constructor, and the fields never change after that.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public abstract class ActivityVgregionDetectManagerBinding extends ViewDataBinding {
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final ScrollView mainBody;

  /**
   * The layout's root view, unlike the other fields, which are its descendants.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SwitchableSettingItem switchVgregion;

  @NonNull
  public final LinearLayout timingCruiseMain;

  /**
   * Binding of the included title bar, not a plain view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final NormalSettingItem vgregionSetting;

  @NonNull
  public final NormalSettingItem vgregionTypeSetting;

  /**
   * The views come in alphabetical field order, not layout order, so a subclass must pass them in
   * exactly this sequence; _localFieldCount tells the base class how many observed fields it
   * tracks.
   */
  public ActivityVgregionDetectManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line1, View line2, ScrollView mainBody, RelativeLayout rootLayout,
      SwitchableSettingItem switchVgregion, LinearLayout timingCruiseMain, TitlebarBinding titlebar,
      NormalSettingItem vgregionSetting, NormalSettingItem vgregionTypeSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.line2 = line2;
    this.mainBody = mainBody;
    this.rootLayout = rootLayout;
    this.switchVgregion = switchVgregion;
    this.timingCruiseMain = timingCruiseMain;
    this.titlebar = titlebar;
    this.vgregionSetting = vgregionSetting;
    this.vgregionTypeSetting = vgregionTypeSetting;
  }

  @NonNull
  public static ActivityVgregionDetectManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param component deprecated, use {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ActivityVgregionDetectManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root unattached.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityVgregionDetectManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach choice, filling in only the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param component deprecated, use {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ActivityVgregionDetectManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, adding the root to parent when
    // attachToParent is true.
    return ViewDataBinding.<ActivityVgregionDetectManagerBinding>inflateInternal(inflater, com.garviza.common.R.layout.activity_vgregion_detect_manager, parent, attachToParent, component);
  }

  public static ActivityVgregionDetectManagerBinding bind(@NonNull View view) {
    // Uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param component deprecated, use {@link #bind(View)}.
   */
  @Deprecated
  public static ActivityVgregionDetectManagerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind picks the binding class by layout id; the cast assumes view is this layout's
    // root.
    return (ActivityVgregionDetectManagerBinding)bind(component, view, com.garviza.common.R.layout.activity_vgregion_detect_manager);
  }
}
