/*
 * Holds direct references to the views of the activity_time_plan_new layout. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind looks up eleven child
 * ids in a fixed order: the first one not found stops the search and is reported by resource name
 * in a NullPointerException, otherwise every view found goes to the constructor. The included
 * title bar is wrapped in its own TitlebarBinding rather than kept as a raw view. Every field is
 * final and set once, so a binding always refers to the tree it was built from.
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
import com.garviza.common.view.WheelView;

public final class ActivityTimePlanNewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainBodyLayout;

  @NonNull
  public final ImageView repeatArrowNext;

  @NonNull
  public final RelativeLayout repeatLayout;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final LinearLayout timePlanLayout;

  @NonNull
  public final RelativeLayout timePlanTimeLayout;

  @NonNull
  public final TextView timePlanTimeText;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final LinearLayout wheelLayout;

  @NonNull
  public final WheelView wheelFromView;

  @NonNull
  public final WheelView wheelToView;

  /**
   * Parameter order differs from field order and matches the call in bind. Several parameters
   * share a type (two RelativeLayouts, two TextViews, two WheelViews), so swapping them would
   * still compile and silently bind the wrong views.
   */
  public ActivityTimePlanNewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout repeatLayout, @NonNull TextView repeatText,
      @NonNull RelativeLayout timePlanTimeLayout, @NonNull TextView timePlanTimeText,
      @NonNull LinearLayout mainBodyLayout, @NonNull ImageView repeatArrowNext,
      @NonNull LinearLayout timePlanLayout, @NonNull TitlebarBinding titlebar,
      @NonNull LinearLayout wheelLayout, @NonNull WheelView wheelFromView,
      @NonNull WheelView wheelToView) {
    this.rootView = rootView;
    this.repeatLayout = repeatLayout;
    this.repeatText = repeatText;
    this.timePlanTimeLayout = timePlanTimeLayout;
    this.timePlanTimeText = timePlanTimeText;
    this.mainBodyLayout = mainBodyLayout;
    this.repeatArrowNext = repeatArrowNext;
    this.timePlanLayout = timePlanLayout;
    this.titlebar = titlebar;
    this.wheelLayout = wheelLayout;
    this.wheelFromView = wheelFromView;
    this.wheelToView = wheelToView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimePlanNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimePlanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here. The view is added afterwards, so parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.activity_time_plan_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimePlanNewBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so after a break it names the first missing view.
    int id;
    // Labelled block: any failed lookup breaks out past the return to the throw below.
    missingId: {
      id = R.id.velravik_setting_cruise_plan_repeat_rl;
      RelativeLayout velravikSettingCruisePlanRepeatRl = ViewBindings.findChildViewById(rootView, id);
      if (velravikSettingCruisePlanRepeatRl == null) {
        break missingId;
      }

      id = R.id.velravik_setting_cruise_plan_repeat_tv;
      TextView velravikSettingCruisePlanRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (velravikSettingCruisePlanRepeatTv == null) {
        break missingId;
      }

      id = R.id.velravik_setting_cruise_plan_time_rl;
      RelativeLayout velravikSettingCruisePlanTimeRl = ViewBindings.findChildViewById(rootView, id);
      if (velravikSettingCruisePlanTimeRl == null) {
        break missingId;
      }

      id = R.id.velravik_setting_cruise_plan_time_tv;
      TextView velravikSettingCruisePlanTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (velravikSettingCruisePlanTimeTv == null) {
        break missingId;
      }

      id = R.id.main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.plan_repeat_arrow_next;
      ImageView planRepeatArrowNext = ViewBindings.findChildViewById(rootView, id);
      if (planRepeatArrowNext == null) {
        break missingId;
      }

      id = R.id.time_plan_rl;
      LinearLayout timePlanRl = ViewBindings.findChildViewById(rootView, id);
      if (timePlanRl == null) {
        break missingId;
      }

      // The include is found as a plain View and handed to TitlebarBinding.bind, which checks the
      // title bar's own children.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.wheel_rl;
      LinearLayout wheelRl = ViewBindings.findChildViewById(rootView, id);
      if (wheelRl == null) {
        break missingId;
      }

      id = R.id.wheel_selected_cruise_from;
      WheelView wheelSelectedCruiseFrom = ViewBindings.findChildViewById(rootView, id);
      if (wheelSelectedCruiseFrom == null) {
        break missingId;
      }

      id = R.id.wheel_selected_cruise_to;
      WheelView wheelSelectedCruiseTo = ViewBindings.findChildViewById(rootView, id);
      if (wheelSelectedCruiseTo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityTimePlanNewBinding((LinearLayout) rootView,
          velravikSettingCruisePlanRepeatRl, velravikSettingCruisePlanRepeatTv,
          velravikSettingCruisePlanTimeRl, velravikSettingCruisePlanTimeTv, mainBody,
          planRepeatArrowNext, timePlanRl, binding_titlebar,
          wheelRl, wheelSelectedCruiseFrom, wheelSelectedCruiseTo);
    }
    // Example: if only wheel_selected_cruise_to is missing, id still holds
    // R.id.wheel_selected_cruise_to and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
