/*
 * Gives typed access to the views of the house guard time plan screen, which offers all-day, day,
 * night and custom time spans. The `inflate` overloads build the layout's view tree and hand its
 * root to `bind`. `bind` looks up each required child by ID in a fixed order and stores the
 * results in the final fields. The title bar is wrapped in its own `TitlebarBinding` instead of
 * being stored as a raw view. If any child is absent, binding fails with the resource name of the
 * first ID that was not found.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Holds one reference per required view. Every field is assigned once in the constructor and never
 * reassigned, so an instance matches exactly the view tree it was bound from.
 */
public final class ActivityHouseGuardTimePlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout houseGuardTimeMain;

  @NonNull
  public final ImageView spanAllDayImg;

  @NonNull
  public final LinearLayout spanAllDayLl;

  @NonNull
  public final ImageView spanCustomImg;

  @NonNull
  public final NormalSettingItem spanCustomItem;

  @NonNull
  public final LinearLayout spanCustomLl;

  @NonNull
  public final ImageView spanDayImg;

  @NonNull
  public final LinearLayout spanDayLl;

  @NonNull
  public final ImageView spanNightImg;

  @NonNull
  public final LinearLayout spanNightLl;

  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvDayTime;

  @NonNull
  public final TextView tvDayTimeDes;

  @NonNull
  public final TextView tvNightTimeDes;

  public ActivityHouseGuardTimePlanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout houseGuardTimeMain, @NonNull ImageView spanAllDayImg,
      @NonNull LinearLayout spanAllDayLl, @NonNull ImageView spanCustomImg,
      @NonNull NormalSettingItem spanCustomItem, @NonNull LinearLayout spanCustomLl,
      @NonNull ImageView spanDayImg, @NonNull LinearLayout spanDayLl, @NonNull ImageView spanNightImg,
      @NonNull LinearLayout spanNightLl, @NonNull ScrollView mainBody,
      @NonNull TitlebarBinding titlebar, @NonNull TextView tvDayTime,
      @NonNull TextView tvDayTimeDes, @NonNull TextView tvNightTimeDes) {
    this.rootView = rootView;
    this.houseGuardTimeMain = houseGuardTimeMain;
    this.spanAllDayImg = spanAllDayImg;
    this.spanAllDayLl = spanAllDayLl;
    this.spanCustomImg = spanCustomImg;
    this.spanCustomItem = spanCustomItem;
    this.spanCustomLl = spanCustomLl;
    this.spanDayImg = spanDayImg;
    this.spanDayLl = spanDayLl;
    this.spanNightImg = spanNightImg;
    this.spanNightLl = spanNightLl;
    this.mainBody = mainBody;
    this.titlebar = titlebar;
    this.tvDayTime = tvDayTime;
    this.tvDayTimeDes = tvDayTimeDes;
    this.tvNightTimeDes = tvNightTimeDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching. The root's layout parameters are therefore
   * not resolved against any container.
   */
  @NonNull
  public static ActivityHouseGuardTimePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseGuardTimePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when the caller asks to attach. Attaching
    // is done by hand below, so that `bind` always receives the layout's own root view and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_house_guard_time_plan, parent, false);
    // When `attachToParent` is true, `parent` must not be null, or `addView` throws a
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseGuardTimePlanBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a `break` it still names the view that was not
    // found, which the error message below relies on.
    int id;
    // Each failed lookup leaves this labeled block early. Only a fully resolved tree reaches the
    // constructor call at its end. For example, if `spanCustomItem` is absent, `id` stays at
    // `house_guard_time_span_custom_item`, and every later lookup is skipped.
    missingId: {
      id = R.id.house_guard_time_main;
      LinearLayout houseGuardTimeMain = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeMain == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_all_day_img;
      ImageView spanAllDayImg = ViewBindings.findChildViewById(rootView, id);
      if (spanAllDayImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_all_day_ll;
      LinearLayout spanAllDayLl = ViewBindings.findChildViewById(rootView, id);
      if (spanAllDayLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_img;
      ImageView spanCustomImg = ViewBindings.findChildViewById(rootView, id);
      if (spanCustomImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_item;
      NormalSettingItem spanCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (spanCustomItem == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_ll;
      LinearLayout spanCustomLl = ViewBindings.findChildViewById(rootView, id);
      if (spanCustomLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_day_img;
      ImageView spanDayImg = ViewBindings.findChildViewById(rootView, id);
      if (spanDayImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_day_ll;
      LinearLayout spanDayLl = ViewBindings.findChildViewById(rootView, id);
      if (spanDayLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_night_img;
      ImageView spanNightImg = ViewBindings.findChildViewById(rootView, id);
      if (spanNightImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_night_ll;
      LinearLayout spanNightLl = ViewBindings.findChildViewById(rootView, id);
      if (spanNightLl == null) {
        break missingId;
      }

      id = R.id.main_body;
      ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar view is the root of an included layout. It is passed to
      // `TitlebarBinding.bind`, which resolves that layout's own children.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_day_time;
      TextView tvDayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTime == null) {
        break missingId;
      }

      id = R.id.tv_day_time_des;
      TextView tvDayTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTimeDes == null) {
        break missingId;
      }

      id = R.id.tv_night_time_des;
      TextView tvNightTimeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNightTimeDes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a `LinearLayout`. Binding a view of any other type
      // here throws a `ClassCastException`.
      return new ActivityHouseGuardTimePlanBinding((LinearLayout) rootView, houseGuardTimeMain,
          spanAllDayImg, spanAllDayLl, spanCustomImg, spanCustomItem, spanCustomLl, spanDayImg,
          spanDayLl, spanNightImg, spanNightLl, mainBody, binding_titlebar, tvDayTime, tvDayTimeDes,
          tvNightTimeDes);
    }
    // Turns the numeric ID of the failed lookup into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
