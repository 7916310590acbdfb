/*
 * Wraps the inflated activity_setting2_about layout in one object that holds typed references to
 * its views, so callers reach each row and label through a field instead of repeated id lookups.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up every
 * required child by id in a fixed order and hands them all to the constructor. The title bar is
 * wrapped in a TitlebarBinding, so that field holds a binding, not a raw view. All fields are
 * final and set once, and bind throws a NullPointerException naming the first id it cannot find.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The class keeps no
 * state beyond the view references given to its constructor.
 */
public final class ActivitySetting2AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView garvizaLogo;

  @NonNull
  public final TextView corporateName;

  /**
   * This field is bound from R.id.velravik_reset_rl, not from an id matching the field name.
   * Renaming either side must keep this pairing.
   */
  @NonNull
  public final NormalSettingItem velravikResetItem;

  /**
   * This field is bound from R.id.velravik_restart_device_rl, so the same pairing rule applies as
   * for the reset item.
   */
  @NonNull
  public final NormalSettingItem velravikRestartDeviceItem;

  @NonNull
  public final SwitchableSettingItem envItem;

  @NonNull
  public final NormalSettingItem feedbackItem;

  @NonNull
  public final NormalSettingItem infoExportItem;

  @NonNull
  public final NormalSettingItem itemDeclineTos;

  @NonNull
  public final NormalSettingItem itemPrivacy;

  @NonNull
  public final View itemPrivacyLine;

  @NonNull
  public final NormalSettingItem itemTos;

  @NonNull
  public final View itemTosLine;

  @NonNull
  public final View lineRestart;

  @NonNull
  public final LinearLayout llEnv;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfoExport;

  @NonNull
  public final RelativeLayout rlRno;

  @NonNull
  public final LinearLayout setting2RegionDeclineTos;

  @NonNull
  public final LinearLayout setting2RegionRestartReset;

  @NonNull
  public final LinearLayout settingAboutMain;

  @NonNull
  public final TextView settingProductHardwareTv;

  /**
   * Holds the binding built from the view with id titlebar, so children of the title bar are
   * reached through it and not through fields of this class.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvRno;

  /**
   * Stores the arguments as given, with no lookup or null check. Only bind proves that each view
   * exists, so a direct caller must pass matching views itself.
   */
  public ActivitySetting2AboutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView garvizaLogo, @NonNull TextView corporateName,
      @NonNull NormalSettingItem velravikResetItem,
      @NonNull NormalSettingItem velravikRestartDeviceItem,
      @NonNull SwitchableSettingItem envItem, @NonNull NormalSettingItem feedbackItem,
      @NonNull NormalSettingItem infoExportItem, @NonNull NormalSettingItem itemDeclineTos,
      @NonNull NormalSettingItem itemPrivacy, @NonNull View itemPrivacyLine,
      @NonNull NormalSettingItem itemTos, @NonNull View itemTosLine, @NonNull View lineRestart,
      @NonNull LinearLayout llEnv, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInfoExport, @NonNull RelativeLayout rlRno,
      @NonNull LinearLayout setting2RegionDeclineTos,
      @NonNull LinearLayout setting2RegionRestartReset, @NonNull LinearLayout settingAboutMain,
      @NonNull TextView settingProductHardwareTv, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvRno) {
    this.rootView = rootView;
    this.garvizaLogo = garvizaLogo;
    this.corporateName = corporateName;
    this.velravikResetItem = velravikResetItem;
    this.velravikRestartDeviceItem = velravikRestartDeviceItem;
    this.envItem = envItem;
    this.feedbackItem = feedbackItem;
    this.infoExportItem = infoExportItem;
    this.itemDeclineTos = itemDeclineTos;
    this.itemPrivacy = itemPrivacy;
    this.itemPrivacyLine = itemPrivacyLine;
    this.itemTos = itemTos;
    this.itemTosLine = itemTosLine;
    this.lineRestart = lineRestart;
    this.llEnv = llEnv;
    this.llFeedback = llFeedback;
    this.llInfoExport = llInfoExport;
    this.rlRno = rlRno;
    this.setting2RegionDeclineTos = setting2RegionDeclineTos;
    this.setting2RegionRestartReset = setting2RegionRestartReset;
    this.settingAboutMain = settingAboutMain;
    this.settingProductHardwareTv = settingProductHardwareTv;
    this.titlebar = titlebar;
    this.tvRno = tvRno;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the call returns the inflated root rather than the parent, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_setting2_about, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so a layout with a missing view is already added to parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2AboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is stored before its search, so after a break the variable still names the view that
    // failed. If every view before env_item is found but env_item is not, the block exits with id
    // equal to R.id.env_item, and the later ids are never searched.
    missingId: {
      id = R.id.garviza_logo;
      ImageView garvizaLogo = ViewBindings.findChildViewById(rootView, id);
      if (garvizaLogo == null) {
        break missingId;
      }

      id = R.id.corporate_name;
      TextView corporateName = ViewBindings.findChildViewById(rootView, id);
      if (corporateName == null) {
        break missingId;
      }

      id = R.id.velravik_reset_rl;
      NormalSettingItem velravikResetItem = ViewBindings.findChildViewById(rootView, id);
      if (velravikResetItem == null) {
        break missingId;
      }

      id = R.id.velravik_restart_device_rl;
      NormalSettingItem velravikRestartDeviceItem = ViewBindings.findChildViewById(rootView, id);
      if (velravikRestartDeviceItem == null) {
        break missingId;
      }

      // envItem is the only SwitchableSettingItem here. The view under env_item must be that class
      // or a subclass.
      id = R.id.env_item;
      SwitchableSettingItem envItem = ViewBindings.findChildViewById(rootView, id);
      if (envItem == null) {
        break missingId;
      }

      id = R.id.feedback_item;
      NormalSettingItem feedbackItem = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItem == null) {
        break missingId;
      }

      id = R.id.info_export_item;
      NormalSettingItem infoExportItem = ViewBindings.findChildViewById(rootView, id);
      if (infoExportItem == null) {
        break missingId;
      }

      id = R.id.item_decline_tos;
      NormalSettingItem itemDeclineTos = ViewBindings.findChildViewById(rootView, id);
      if (itemDeclineTos == null) {
        break missingId;
      }

      id = R.id.item_privacy;
      NormalSettingItem itemPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }

      // itemPrivacyLine, itemTosLine and lineRestart are typed View, so their lookups can fail
      // only when the view is absent, never on type.
      id = R.id.item_privacy_line;
      View itemPrivacyLine = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyLine == null) {
        break missingId;
      }

      id = R.id.item_tos;
      NormalSettingItem itemTos = ViewBindings.findChildViewById(rootView, id);
      if (itemTos == null) {
        break missingId;
      }

      id = R.id.item_tos_line;
      View itemTosLine = ViewBindings.findChildViewById(rootView, id);
      if (itemTosLine == null) {
        break missingId;
      }

      id = R.id.line_restart;
      View lineRestart = ViewBindings.findChildViewById(rootView, id);
      if (lineRestart == null) {
        break missingId;
      }

      id = R.id.ll_env;
      LinearLayout llEnv = ViewBindings.findChildViewById(rootView, id);
      if (llEnv == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_info_export;
      LinearLayout llInfoExport = ViewBindings.findChildViewById(rootView, id);
      if (llInfoExport == null) {
        break missingId;
      }

      id = R.id.rl_rno;
      RelativeLayout rlRno = ViewBindings.findChildViewById(rootView, id);
      if (rlRno == null) {
        break missingId;
      }

      id = R.id.setting2_region_decline_tos;
      LinearLayout setting2RegionDeclineTos = ViewBindings.findChildViewById(rootView, id);
      if (setting2RegionDeclineTos == null) {
        break missingId;
      }

      id = R.id.setting2_region_restart_reset;
      LinearLayout setting2RegionRestartReset = ViewBindings.findChildViewById(rootView, id);
      if (setting2RegionRestartReset == null) {
        break missingId;
      }

      id = R.id.setting_about_main;
      LinearLayout settingAboutMain = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutMain == null) {
        break missingId;
      }

      id = R.id.setting_product_hardware_tv;
      TextView settingProductHardwareTv = ViewBindings.findChildViewById(rootView, id);
      if (settingProductHardwareTv == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is wrapped as soon as it is found and before tv_rno is checked. Any
      // exception from TitlebarBinding.bind therefore surfaces before a missing tv_rno is
      // reported.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_rno;
      TextView tvRno = ViewBindings.findChildViewById(rootView, id);
      if (tvRno == null) {
        break missingId;
      }

      // This line is reached only if every lookup succeeded. The cast throws if the layout root is
      // not a LinearLayout. Many arguments share a type, so a swapped pair would still compile,
      // and the order must follow the constructor's parameter list.
      return new ActivitySetting2AboutBinding((LinearLayout) rootView, garvizaLogo, corporateName,
          velravikResetItem, velravikRestartDeviceItem, envItem, feedbackItem, infoExportItem,
          itemDeclineTos, itemPrivacy, itemPrivacyLine, itemTos, itemTosLine, lineRestart, llEnv,
          llFeedback, llInfoExport, rlRno, setting2RegionDeclineTos, setting2RegionRestartReset,
          settingAboutMain, settingProductHardwareTv, binding_titlebar, tvRno);
    }
    // This runs only after a break. getResourceName turns the numeric id into its full name, in
    // the form package:id/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
