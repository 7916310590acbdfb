/*
 * Holds typed, non-null references into the inflated setting_cruise_gap_popup tree: a title, a
 * hint, two CheckedTextView buttons, a divider view, and one WheelView each for hours and minutes.
 * The inflate overloads funnel into bind. bind resolves each child by id and builds the holder
 * only if all seven are found. Otherwise it throws an exception that names the id that failed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.WheelView;

public final class SettingCruiseGapPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView hint;

  @NonNull
  public final CheckedTextView cancelBtn;

  @NonNull
  public final CheckedTextView okBtn;

  @NonNull
  public final View line;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  public SettingCruiseGapPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView hint, @NonNull CheckedTextView cancelBtn, @NonNull CheckedTextView okBtn,
      @NonNull View line, @NonNull WheelView hourWheel, @NonNull WheelView minuteWheel) {
    this.rootView = rootView;
    this.title = title;
    this.hint = hint;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.line = line;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingCruiseGapPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingCruiseGapPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached. With attachToParent true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.setting_cruise_gap_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingCruiseGapPopupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order of the fields. If several ids are absent, the error names only
    // the first one, starting with the title's id.
    missingId: {
      id = R.id.c314_setting_cruise_time_popup_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cruise_gap_min_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.velravik_setting_cruise_popup_cancel;
      CheckedTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_setting_cruise_popup_ok;
      CheckedTextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // The divider is typed as a plain View, so any view class under id_line is accepted.
      id = R.id.id_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Both pickers must be the custom WheelView class; another view type under these ids fails
      // with a ClassCastException.
      id = R.id.wheel_selected_hour_time;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.wheel_selected_minute_time;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      // The arguments go in constructor order, and the root is cast to LinearLayout, which the
      // layout's top element must be.
      return new SettingCruiseGapPopupBinding((LinearLayout) rootView, title, hint, cancelBtn,
          okBtn, line, hourWheel, minuteWheel);
    }
    // The message uses the resource name of the id left in id by the last lookup, which is the one
    // that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
