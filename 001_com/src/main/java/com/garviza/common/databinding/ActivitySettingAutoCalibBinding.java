/*
 * Provides typed access to the views of the auto-calibration settings screen: a switch row, an
 * effective-time row, a divider, a scroll view and a title bar. inflate builds the layout and
 * passes its root to bind. bind checks six views by id in order and either returns an instance
 * holding them, with the title bar wrapped in its own binding, or throws naming the first absent
 * id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Fields are final and are set only by the constructor; bind is the path that ensures none of them
 * is null.
 */
public final class ActivitySettingAutoCalibBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoAclibMain;

  @NonNull
  public final View line1;

  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final NormalSettingItem nsEffectiveTime;

  @NonNull
  public final SwitchableSettingItem settingAutoAclibItem;

  /**
   * A nested binding for the included title bar, not the bare view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Takes the views as given and performs no checks.
   */
  public ActivitySettingAutoCalibBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoAclibMain, @NonNull View line1, @NonNull ScrollView mainBody,
      @NonNull NormalSettingItem nsEffectiveTime,
      @NonNull SwitchableSettingItem settingAutoAclibItem, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.autoAclibMain = autoAclibMain;
    this.line1 = line1;
    this.mainBody = mainBody;
    this.nsEffectiveTime = nsEffectiveTime;
    this.settingAutoAclibItem = settingAutoAclibItem;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAutoCalibBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes from the XML are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAutoCalibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so bind sees the layout root; the parent,
    // if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_setting_auto_calib, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAutoCalibBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Lookups cover only children of rootView and run in this order, which fixes which id
      // appears in the error when several are missing.
      id = R.id.auto_aclib_main;
      LinearLayout autoAclibMain = ViewBindings.findChildViewById(rootView, id);
      if (autoAclibMain == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.main_body;
      ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.ns_effective_time;
      NormalSettingItem nsEffectiveTime = ViewBindings.findChildViewById(rootView, id);
      if (nsEffectiveTime == null) {
        break missingId;
      }

      id = R.id.setting_auto_aclib_item;
      SwitchableSettingItem settingAutoAclibItem = ViewBindings.findChildViewById(rootView, id);
      if (settingAutoAclibItem == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Found last, so reaching this line means all five earlier views were present.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivitySettingAutoCalibBinding((LinearLayout) rootView, autoAclibMain, line1,
          mainBody, nsEffectiveTime, settingAutoAclibItem, binding_titlebar);
    }
    // Resolves the failing id to a name of the form package:type/entry, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
