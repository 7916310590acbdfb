/*
 * Holds typed, non-null references into the inflated setting_cruise_time_popup tree. The tree has
 * a title, five repeat option rows (once, daily, workday, weekend and custom), one ImageView per
 * row, and a repeat heading. The inflate overloads end in bind. bind performs twelve id lookups in
 * a fixed order and either returns a holder or throws an exception that names the first missing
 * id. Callers then reach the rows and icons through the public final fields.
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

/**
 * The fields come in parallel sets: each repeat RelativeLayout has an ImageView with the same
 * suffix, such as repeatDaily and dailyIcon. That pairing exists only in the names; nothing in
 * this class ties a row to its icon.
 */
public final class SettingCruiseTimePopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout repeatCustom;

  @NonNull
  public final RelativeLayout repeatDaily;

  @NonNull
  public final RelativeLayout repeatOnce;

  @NonNull
  public final RelativeLayout repeatWeekend;

  @NonNull
  public final RelativeLayout repeatWorkday;

  @NonNull
  public final ImageView customIcon;

  @NonNull
  public final ImageView dailyIcon;

  @NonNull
  public final ImageView onceIcon;

  @NonNull
  public final ImageView weekendIcon;

  @NonNull
  public final ImageView workdayIcon;

  @NonNull
  public final TextView repeatTitle;

  /**
   * The constructor only stores references and does no lookups or null checks. A caller other than
   * bind must supply every view itself.
   */
  public SettingCruiseTimePopupBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout repeatCustom, @NonNull RelativeLayout repeatDaily,
      @NonNull RelativeLayout repeatOnce, @NonNull RelativeLayout repeatWeekend,
      @NonNull RelativeLayout repeatWorkday, @NonNull ImageView customIcon,
      @NonNull ImageView dailyIcon, @NonNull ImageView onceIcon, @NonNull ImageView weekendIcon,
      @NonNull ImageView workdayIcon, @NonNull TextView repeatTitle) {
    this.rootView = rootView;
    this.title = title;
    this.repeatCustom = repeatCustom;
    this.repeatDaily = repeatDaily;
    this.repeatOnce = repeatOnce;
    this.repeatWeekend = repeatWeekend;
    this.repeatWorkday = repeatWorkday;
    this.customIcon = customIcon;
    this.dailyIcon = dailyIcon;
    this.onceIcon = onceIcon;
    this.weekendIcon = weekendIcon;
    this.workdayIcon = workdayIcon;
    this.repeatTitle = repeatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingCruiseTimePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCruiseTimePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. Passing attachToParent true adds it by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.setting_cruise_time_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCruiseTimePopupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the id that was searched, and
    // the exception below reports it.
    missingId: {
      // Which view a field holds is decided by the id in its lookup, not by the field name. Here
      // title is read from the velravik_setting_alarm_popup_cancel id and has to be a TextView.
      id = R.id.velravik_setting_alarm_popup_cancel;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_repeat_custom;
      // Each repeat row must be a RelativeLayout; another view class under these ids fails with a
      // ClassCastException rather than the missing-id error.
      RelativeLayout repeatCustom = ViewBindings.findChildViewById(rootView, id);
      if (repeatCustom == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_repeat_daily;
      RelativeLayout repeatDaily = ViewBindings.findChildViewById(rootView, id);
      if (repeatDaily == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_repeat_once;
      RelativeLayout repeatOnce = ViewBindings.findChildViewById(rootView, id);
      if (repeatOnce == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_repeat_weekend;
      RelativeLayout repeatWeekend = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekend == null) {
        break missingId;
      }

      id = R.id.velravik_setting_alarm_popup_repeat_workday;
      RelativeLayout repeatWorkday = ViewBindings.findChildViewById(rootView, id);
      if (repeatWorkday == null) {
        break missingId;
      }

      // The icons come from the velravik_setting_sd_plan ids, while the rows they pair with come
      // from velravik_setting_alarm_popup ids.
      id = R.id.velravik_setting_sd_plan_custom;
      ImageView customIcon = ViewBindings.findChildViewById(rootView, id);
      if (customIcon == null) {
        break missingId;
      }

      id = R.id.velravik_setting_sd_plan_daily;
      ImageView dailyIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyIcon == null) {
        break missingId;
      }

      id = R.id.velravik_setting_sd_plan_once;
      ImageView onceIcon = ViewBindings.findChildViewById(rootView, id);
      if (onceIcon == null) {
        break missingId;
      }

      id = R.id.velravik_setting_sd_plan_weekend;
      ImageView weekendIcon = ViewBindings.findChildViewById(rootView, id);
      if (weekendIcon == null) {
        break missingId;
      }

      id = R.id.velravik_setting_sd_plan_workday;
      ImageView workdayIcon = ViewBindings.findChildViewById(rootView, id);
      if (workdayIcon == null) {
        break missingId;
      }

      // The heading is looked up last, so a layout that lacks it is reported only after all eleven
      // earlier views have been found.
      id = R.id.popup_repeat_title;
      TextView repeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's thirteen parameters exactly, because most
      // of them share a type and a swap would still compile. The root is cast to LinearLayout
      // here.
      return new SettingCruiseTimePopupBinding((LinearLayout) rootView, title, repeatCustom,
          repeatDaily, repeatOnce, repeatWeekend, repeatWorkday, customIcon, dailyIcon, onceIcon,
          weekendIcon, workdayIcon, repeatTitle);
    }
    // getResourceName turns the int id into its resource name, so the message shows a readable
    // identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
