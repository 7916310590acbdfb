/*
 * Binds the activity_setting2_repeat_time_span layout to a ScrollView, three NormalSettingItem
 * rows for the start time, end time and repeat, and a nested TitlebarBinding. Either inflate
 * overload routes into bind, which searches the ids in name order. That order puts end time before
 * repeat and start time. bind throws a NullPointerException naming the first id it cannot find.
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

public final class ActivitySetting2RepeatTimeSpanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollView repeatTimeMain;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanEndTime;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanRepeat;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanStartTime;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * The three NormalSettingItem parameters share one type and come in the order end, repeat,
   * start. A direct caller that swaps them still compiles but binds the wrong rows.
   */
  public ActivitySetting2RepeatTimeSpanBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView repeatTimeMain,
      @NonNull NormalSettingItem settingRepeatTimeSpanEndTime,
      @NonNull NormalSettingItem settingRepeatTimeSpanRepeat,
      @NonNull NormalSettingItem settingRepeatTimeSpanStartTime,
      @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.repeatTimeMain = repeatTimeMain;
    this.settingRepeatTimeSpanEndTime = settingRepeatTimeSpanEndTime;
    this.settingRepeatTimeSpanRepeat = settingRepeatTimeSpanRepeat;
    this.settingRepeatTimeSpanStartTime = settingRepeatTimeSpanStartTime;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2RepeatTimeSpanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2RepeatTimeSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the inflated root, not the parent, because attaching is left to the
    // check below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting2_repeat_time_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2RepeatTimeSpanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If setting_repeat_time_span_repeat is missing, the block exits with id holding that value.
    // start_time and titlebar are then never searched.
    missingId: {
      id = R.id.repeat_time_main;
      ScrollView repeatTimeMain = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeMain == null) {
        break missingId;
      }

      id = R.id.setting_repeat_time_span_end_time;
      NormalSettingItem settingRepeatTimeSpanEndTime = ViewBindings.findChildViewById(rootView, id);
      if (settingRepeatTimeSpanEndTime == null) {
        break missingId;
      }

      id = R.id.setting_repeat_time_span_repeat;
      NormalSettingItem settingRepeatTimeSpanRepeat = ViewBindings.findChildViewById(rootView, id);
      if (settingRepeatTimeSpanRepeat == null) {
        break missingId;
      }

      id = R.id.setting_repeat_time_span_start_time;
      NormalSettingItem settingRepeatTimeSpanStartTime = ViewBindings.findChildViewById(rootView, id);
      if (settingRepeatTimeSpanStartTime == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is wrapped only after all three rows and the ScrollView are found.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySetting2RepeatTimeSpanBinding((LinearLayout) rootView, repeatTimeMain,
          settingRepeatTimeSpanEndTime, settingRepeatTimeSpanRepeat, settingRepeatTimeSpanStartTime,
          binding_titlebar);
    }
    // This runs only after a break. The full resource name makes the message identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
