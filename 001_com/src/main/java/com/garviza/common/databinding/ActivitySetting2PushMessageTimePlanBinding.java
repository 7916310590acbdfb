/*
 * Binds the activity_setting2_push_message_time_plan layout to typed fields: for each of the
 * all-day, day, night and custom spans, an ImageView paired with a LinearLayout. It also holds a
 * NormalSettingItem for the custom span, a ScrollView body, an inner LinearLayout and a nested
 * TitlebarBinding. The inflate overloads inflate the layout and pass it to bind. bind finds each
 * view by id in a fixed order and builds the binding only when all of them exist. Otherwise it
 * throws a NullPointerException naming the first missing id. The class has no behaviour beyond
 * these lookups, and every field is final.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Each field is set once in the constructor and never reassigned, so one binding describes one
 * inflated view tree. Inflating again needs a new binding.
 */
public final class ActivitySetting2PushMessageTimePlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView houseGuardTimeSpanAllDayImg;

  @NonNull
  public final LinearLayout houseGuardTimeSpanAllDayLl;

  @NonNull
  public final ImageView houseGuardTimeSpanCustomImg;

  /**
   * Only the custom span has a NormalSettingItem in addition to its image and container. The
   * all-day, day and night spans have just the image and container pair.
   */
  @NonNull
  public final NormalSettingItem houseGuardTimeSpanCustomItem;

  @NonNull
  public final LinearLayout houseGuardTimeSpanCustomLl;

  @NonNull
  public final ImageView houseGuardTimeSpanDayImg;

  @NonNull
  public final LinearLayout houseGuardTimeSpanDayLl;

  @NonNull
  public final ImageView houseGuardTimeSpanNightImg;

  @NonNull
  public final LinearLayout houseGuardTimeSpanNightLl;

  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final LinearLayout pushMessageTimeMain;

  /**
   * The title bar's children are reached through this nested binding, not through fields of this
   * class.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Several parameters share the ImageView or LinearLayout type, so swapped arguments still
   * compile. A caller other than bind must keep exactly this order.
   */
  public ActivitySetting2PushMessageTimePlanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView houseGuardTimeSpanAllDayImg,
      @NonNull LinearLayout houseGuardTimeSpanAllDayLl,
      @NonNull ImageView houseGuardTimeSpanCustomImg,
      @NonNull NormalSettingItem houseGuardTimeSpanCustomItem,
      @NonNull LinearLayout houseGuardTimeSpanCustomLl,
      @NonNull ImageView houseGuardTimeSpanDayImg, @NonNull LinearLayout houseGuardTimeSpanDayLl,
      @NonNull ImageView houseGuardTimeSpanNightImg,
      @NonNull LinearLayout houseGuardTimeSpanNightLl, @NonNull ScrollView mainBody,
      @NonNull LinearLayout pushMessageTimeMain, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.houseGuardTimeSpanAllDayImg = houseGuardTimeSpanAllDayImg;
    this.houseGuardTimeSpanAllDayLl = houseGuardTimeSpanAllDayLl;
    this.houseGuardTimeSpanCustomImg = houseGuardTimeSpanCustomImg;
    this.houseGuardTimeSpanCustomItem = houseGuardTimeSpanCustomItem;
    this.houseGuardTimeSpanCustomLl = houseGuardTimeSpanCustomLl;
    this.houseGuardTimeSpanDayImg = houseGuardTimeSpanDayImg;
    this.houseGuardTimeSpanDayLl = houseGuardTimeSpanDayLl;
    this.houseGuardTimeSpanNightImg = houseGuardTimeSpanNightImg;
    this.houseGuardTimeSpanNightLl = houseGuardTimeSpanNightLl;
    this.mainBody = mainBody;
    this.pushMessageTimeMain = pushMessageTimeMain;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2PushMessageTimePlanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout_ attributes unresolved, and the caller
    // must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2PushMessageTimePlanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the inflated root itself. The parent only lets
    // the inflater build layout params.
    View root = inflater.inflate(R.layout.activity_setting2_push_message_time_plan, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2PushMessageTimePlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The lookups run in the order below. If house_guard_time_span_night_img is absent, the first
    // seven succeed and the exception names night_img, even if main_body or titlebar is also
    // missing.
    missingId: {
      id = R.id.house_guard_time_span_all_day_img;
      ImageView houseGuardTimeSpanAllDayImg = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanAllDayImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_all_day_ll;
      LinearLayout houseGuardTimeSpanAllDayLl = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanAllDayLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_img;
      ImageView houseGuardTimeSpanCustomImg = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanCustomImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_item;
      // findChildViewById is generic, so the type is checked only at this assignment. A view under
      // this id that is not a NormalSettingItem throws ClassCastException rather than reporting a
      // missing id.
      NormalSettingItem houseGuardTimeSpanCustomItem = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanCustomItem == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_custom_ll;
      LinearLayout houseGuardTimeSpanCustomLl = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanCustomLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_day_img;
      ImageView houseGuardTimeSpanDayImg = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanDayImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_day_ll;
      LinearLayout houseGuardTimeSpanDayLl = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanDayLl == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_night_img;
      ImageView houseGuardTimeSpanNightImg = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanNightImg == null) {
        break missingId;
      }

      id = R.id.house_guard_time_span_night_ll;
      LinearLayout houseGuardTimeSpanNightLl = ViewBindings.findChildViewById(rootView, id);
      if (houseGuardTimeSpanNightLl == null) {
        break missingId;
      }

      id = R.id.main_body;
      // The same type check applies to the ScrollView: any other class under main_body fails with
      // ClassCastException, not the missing-view exception.
      ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.push_message_time_main;
      LinearLayout pushMessageTimeMain = ViewBindings.findChildViewById(rootView, id);
      if (pushMessageTimeMain == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is bound only after every other view is found, and before the constructor,
      // so a failure inside it surfaces last.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySetting2PushMessageTimePlanBinding((LinearLayout) rootView,
          houseGuardTimeSpanAllDayImg, houseGuardTimeSpanAllDayLl, houseGuardTimeSpanCustomImg,
          houseGuardTimeSpanCustomItem, houseGuardTimeSpanCustomLl, houseGuardTimeSpanDayImg,
          houseGuardTimeSpanDayLl, houseGuardTimeSpanNightImg, houseGuardTimeSpanNightLl, mainBody,
          pushMessageTimeMain, binding_titlebar);
    }
    // This is reached only by a break. The numeric id is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
