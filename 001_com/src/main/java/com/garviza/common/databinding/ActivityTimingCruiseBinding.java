/*
 * Binds the views of the activity_timing_cruise layout into one holder. inflate creates the tree
 * from that layout and calls bind. bind checks seventeen child ids in a fixed order and reports
 * the first missing one by resource name in a NullPointerException; otherwise it passes every view
 * to the constructor. Besides platform widgets it holds a SwitchButton, an HMLoadingAnimView and
 * the included title bar as a TitlebarBinding. Fields are final, so one binding always refers to
 * one inflated tree.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityTimingCruiseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView allGroundCruiseImage;

  @NonNull
  public final RelativeLayout cruiseGapLayout;

  @NonNull
  public final TextView cruiseGapTimeText;

  @NonNull
  public final TextView cruiseText;

  @NonNull
  public final TextView cruiseTimeText;

  @NonNull
  public final SwitchButton cruiseToggle;

  @NonNull
  public final ImageView image;

  /**
   * Bound from the view with id line1 and typed as a plain View, so any widget with that id passes
   * the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Shares the main_body id with the time plan layout, but here it must be a ScrollView; a view of
   * another type fails with ClassCastException at the lookup.
   */
  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final ImageView prePointCruiseImage;

  @NonNull
  public final TextView guideTypeText;

  @NonNull
  public final TextView prePointCruiseText;

  @NonNull
  public final HMLoadingAnimView cruiseProgress;

  @NonNull
  public final TextView reloadCruiseText;

  @NonNull
  public final LinearLayout setCruiseLayout;

  @NonNull
  public final LinearLayout timingCruiseMain;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Arguments must follow the order used in bind, not the field order. There are six TextView and
   * three ImageView parameters, so a swap would compile and attach texts or images to the wrong
   * fields.
   */
  public ActivityTimingCruiseBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cruiseGapLayout, @NonNull TextView cruiseTimeText,
      @NonNull TextView cruiseText, @NonNull ImageView image,
      @NonNull ImageView allGroundCruiseImage, @NonNull ImageView prePointCruiseImage,
      @NonNull View line, @NonNull ScrollView mainBody,
      @NonNull HMLoadingAnimView cruiseProgress, @NonNull TextView reloadCruiseText,
      @NonNull LinearLayout setCruiseLayout, @NonNull LinearLayout timingCruiseMain,
      @NonNull TitlebarBinding titlebar, @NonNull SwitchButton cruiseToggle,
      @NonNull TextView cruiseGapTimeText, @NonNull TextView guideTypeText,
      @NonNull TextView prePointCruiseText) {
    this.rootView = rootView;
    this.cruiseGapLayout = cruiseGapLayout;
    this.cruiseTimeText = cruiseTimeText;
    this.cruiseText = cruiseText;
    this.image = image;
    this.allGroundCruiseImage = allGroundCruiseImage;
    this.prePointCruiseImage = prePointCruiseImage;
    this.line = line;
    this.mainBody = mainBody;
    this.cruiseProgress = cruiseProgress;
    this.reloadCruiseText = reloadCruiseText;
    this.setCruiseLayout = setCruiseLayout;
    this.timingCruiseMain = timingCruiseMain;
    this.titlebar = titlebar;
    this.cruiseToggle = cruiseToggle;
    this.cruiseGapTimeText = cruiseGapTimeText;
    this.guideTypeText = guideTypeText;
    this.prePointCruiseText = prePointCruiseText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingCruiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingCruiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attachment is done by addView below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_timing_cruise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingCruiseBinding bind(@NonNull View rootView) {
    // Tracks the id under test; the throw below reads whatever value it held when the block was
    // left.
    int id;
    missingId: {
      id = R.id.cruise_gap_rl;
      RelativeLayout cruiseGapRl = ViewBindings.findChildViewById(rootView, id);
      if (cruiseGapRl == null) {
        break missingId;
      }

      id = R.id.cruise_time;
      TextView cruiseTime = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTime == null) {
        break missingId;
      }

      id = R.id.cruise_tv;
      TextView cruiseTv = ViewBindings.findChildViewById(rootView, id);
      if (cruiseTv == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_all_ground_cruise;
      ImageView imgAllGroundCruise = ViewBindings.findChildViewById(rootView, id);
      if (imgAllGroundCruise == null) {
        break missingId;
      }

      id = R.id.img_pre_point_cruise;
      ImageView imgPrePointCruise = ViewBindings.findChildViewById(rootView, id);
      if (imgPrePointCruise == null) {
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

      id = R.id.progress_cruise;
      HMLoadingAnimView progressCruise = ViewBindings.findChildViewById(rootView, id);
      if (progressCruise == null) {
        break missingId;
      }

      id = R.id.reload_cruise;
      TextView reloadCruise = ViewBindings.findChildViewById(rootView, id);
      if (reloadCruise == null) {
        break missingId;
      }

      id = R.id.rl_set_cruise;
      LinearLayout rlSetCruise = ViewBindings.findChildViewById(rootView, id);
      if (rlSetCruise == null) {
        break missingId;
      }

      id = R.id.timing_cruise_main;
      LinearLayout timingCruiseMain = ViewBindings.findChildViewById(rootView, id);
      if (timingCruiseMain == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Bound before the remaining lookups; if a later id such as toggle_cruise is missing, the
      // title bar binding just built is dropped along with the exception.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // Found through the generic lookup, so a view with this id that is not a SwitchButton fails
      // with ClassCastException rather than the missing-view error.
      id = R.id.toggle_cruise;
      SwitchButton toggleCruise = ViewBindings.findChildViewById(rootView, id);
      if (toggleCruise == null) {
        break missingId;
      }

      id = R.id.tv_cruise_gap_time;
      TextView tvCruiseGapTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCruiseGapTime == null) {
        break missingId;
      }

      id = R.id.tv_guide_type;
      TextView tvGuideType = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideType == null) {
        break missingId;
      }

      id = R.id.tv_pre_point_cruise;
      TextView tvPrePointCruise = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePointCruise == null) {
        break missingId;
      }

      // All seventeen lookups succeeded; the root itself is never looked up by id, only cast to
      // LinearLayout.
      return new ActivityTimingCruiseBinding((LinearLayout) rootView, cruiseGapRl,
          cruiseTime, cruiseTv, img, imgAllGroundCruise, imgPrePointCruise, line1, mainBody,
          progressCruise, reloadCruise, rlSetCruise, timingCruiseMain, binding_titlebar,
          toggleCruise, tvCruiseGapTime, tvGuideType, tvPrePointCruise);
    }
    // Example: if every view up to tv_cruise_gap_time exists but tv_guide_type does not, id equals
    // R.id.tv_guide_type here and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
