/*
 * Binds the activity_base_repeat_time layout to typed fields. inflate loads the layout and hands
 * its root to bind, which looks up each required child, wraps the included title bar in its own
 * binding, and passes everything to the constructor. A missing child ends the lookup with a
 * NullPointerException naming that view's resource.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityBaseRepeatTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final ScrollView repeatTimeMain;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanEndTime;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanRepeat;

  @NonNull
  public final NormalSettingItem settingRepeatTimeSpanStartTime;

  /**
   * Holds the title bar's own binding, not its raw view, so callers reach its children through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityBaseRepeatTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainBody, @NonNull ScrollView repeatTimeMain,
      @NonNull NormalSettingItem settingRepeatTimeSpanEndTime,
      @NonNull NormalSettingItem settingRepeatTimeSpanRepeat,
      @NonNull NormalSettingItem settingRepeatTimeSpanStartTime,
      @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.mainBody = mainBody;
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
  public static ActivityBaseRepeatTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the layout is inflated standalone and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRepeatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params, and the
    // manual addView below does the attaching so the returned root is the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_base_repeat_time, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRepeatTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a lookup returns null the break leaves id
    // set to the missing view, and the code after this block reports that id.
    missingId: {
      id = R.id.main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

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
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBaseRepeatTimeBinding((LinearLayout) rootView, mainBody, repeatTimeMain,
          settingRepeatTimeSpanEndTime, settingRepeatTimeSpanRepeat,
          settingRepeatTimeSpanStartTime, binding_titlebar);
    }
    // Only reached via break; getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
