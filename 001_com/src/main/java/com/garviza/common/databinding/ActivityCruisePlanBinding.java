/*
 * Binds the cruise plan settings layout. The root is a LinearLayout, and the binding also holds a
 * main container, a scroll view, four setting rows, two plain views and an included title bar.
 * inflate builds the tree and hands it to bind. bind looks up every required child by ID in a
 * fixed order, wraps the title bar include in its own binding, and only then constructs the
 * holder. Any missing child stops the lookups and raises a NullPointerException naming that ID.
 * The constructor stores the views in final fields, and getRoot returns the root for use as a
 * content view.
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
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityCruisePlanBinding implements ViewBinding {

  /**
   * The root passed to bind is cast to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cruisePlanMain;

  /**
   * Typed as plain View, so any view type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View intervalLine;

  @NonNull
  public final View lineEndTime;

  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final NormalSettingItem endTimeItem;

  @NonNull
  public final NormalSettingItem intervalItem;

  @NonNull
  public final NormalSettingItem repeatItem;

  @NonNull
  public final NormalSettingItem startTimeItem;

  /**
   * Nested binding for the included title bar, built from the include's root view rather than
   * stored as a raw View. The title bar's own children are reached through it.
   */
  @NonNull
  public final TitlebarBinding titlebarBinding;

  /**
   * bind passes the views here in field order, and all ten arguments are non-null by then.
   */
  public ActivityCruisePlanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cruisePlanMain, @NonNull View intervalLine, @NonNull View lineEndTime,
      @NonNull ScrollView mainBody, @NonNull NormalSettingItem endTimeItem,
      @NonNull NormalSettingItem intervalItem, @NonNull NormalSettingItem repeatItem,
      @NonNull NormalSettingItem startTimeItem, @NonNull TitlebarBinding titlebarBinding) {
    this.rootView = rootView;
    this.cruisePlanMain = cruisePlanMain;
    this.intervalLine = intervalLine;
    this.lineEndTime = lineEndTime;
    this.mainBody = mainBody;
    this.endTimeItem = endTimeItem;
    this.intervalItem = intervalItem;
    this.repeatItem = repeatItem;
    this.startTimeItem = startTimeItem;
    this.titlebarBinding = titlebarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCruisePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCruisePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's own root. It is attached by hand below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cruise_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCruisePlanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so on a break id names the view that failed. For
    // example, if only the repeat row is absent, the message names
    // setting_cruise_plan_repeat_item.
    missingId: {
      id = R.id.cruise_plan_main;
      LinearLayout cruisePlanMain = ViewBindings.findChildViewById(rootView, id);
      if (cruisePlanMain == null) {
        break missingId;
      }

      id = R.id.interval_line;
      View intervalLine = ViewBindings.findChildViewById(rootView, id);
      if (intervalLine == null) {
        break missingId;
      }

      id = R.id.line_end_time;
      View lineEndTime = ViewBindings.findChildViewById(rootView, id);
      if (lineEndTime == null) {
        break missingId;
      }

      id = R.id.main_body;
      ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      // The setting-row IDs carry a longer prefix than their field names:
      // setting_cruise_plan_end_time_item feeds endTimeItem. Interval, repeat and start time
      // follow the same pattern.
      id = R.id.setting_cruise_plan_end_time_item;
      NormalSettingItem endTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (endTimeItem == null) {
        break missingId;
      }

      id = R.id.setting_cruise_plan_interval_item;
      NormalSettingItem intervalItem = ViewBindings.findChildViewById(rootView, id);
      if (intervalItem == null) {
        break missingId;
      }

      id = R.id.setting_cruise_plan_repeat_item;
      NormalSettingItem repeatItem = ViewBindings.findChildViewById(rootView, id);
      if (repeatItem == null) {
        break missingId;
      }

      id = R.id.setting_cruise_plan_start_time_item;
      NormalSettingItem startTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (startTimeItem == null) {
        break missingId;
      }

      // Looked up last, so if this and an earlier view are both missing, the earlier one is
      // reported.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so TitlebarBinding.bind always receives a non-null
      // view.
      TitlebarBinding titlebarBinding = TitlebarBinding.bind(titlebar);

      return new ActivityCruisePlanBinding((LinearLayout) rootView, cruisePlanMain, intervalLine,
          lineEndTime, mainBody, endTimeItem, intervalItem, repeatItem, startTimeItem,
          titlebarBinding);
    }
    // Reached only by a break; getResourceName turns the failed numeric ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
