/*
 * Connects the views of the push-permission settings layout to typed fields, so an activity can
 * reach them without its own lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated tree to bind. Both paths end in bind, which finds
 * every child by id and passes them all to the constructor. The resulting object keeps final
 * references to those views and no other state. If any expected id is absent, no object is built
 * and a NullPointerException names the first missing id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.smarthome.R;
import com.garviza.ui.TitleBar;

/**
 * Holds one final field per identified view in the layout, plus the root. Every field is set once
 * in the constructor and never reassigned, so the object refers to the same views for its whole
 * lifetime.
 */
public final class ActivitySettingPushPermissionBinding implements ViewBinding {
  /**
   * The same view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchableSettingItem openAutoScan;

  @NonNull
  public final LinearLayout reactiveMainBody;

  /**
   * Each RelativeLayout field from here through rlPermissionOutStore is looked up by its own id in
   * bind. None is optional, so a layout lacking any of them cannot produce a binding.
   */
  @NonNull
  public final RelativeLayout rlBackPop;

  @NonNull
  public final RelativeLayout rlBatteryOptimization;

  @NonNull
  public final RelativeLayout rlBgRunning;

  @NonNull
  public final RelativeLayout rlPermissionCamera;

  @NonNull
  public final RelativeLayout rlPermissionFlowWindow;

  @NonNull
  public final RelativeLayout rlPermissionLocation;

  @NonNull
  public final RelativeLayout rlPermissionMicrophone;

  @NonNull
  public final RelativeLayout rlPermissionNotify;

  @NonNull
  public final RelativeLayout rlPermissionOutStore;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The TextView fields below are also required, and each matches the id bind finds it by, such as
   * tvLeftBackPop from tv_left_back_pop.
   */
  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeft2;

  @NonNull
  public final TextView tvLeftBackPop;

  @NonNull
  public final TextView tvPermissionCamera;

  @NonNull
  public final TextView tvPermissionFlowWindow;

  @NonNull
  public final TextView tvPermissionLocation;

  @NonNull
  public final TextView tvPermissionMicrophone;

  @NonNull
  public final TextView tvPermissionNotify;

  @NonNull
  public final TextView tvPermissionOutsideStore;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvRightBackPop;

  public ActivitySettingPushPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchableSettingItem openAutoScan, @NonNull LinearLayout reactiveMainBody,
      @NonNull RelativeLayout rlBackPop, @NonNull RelativeLayout rlBatteryOptimization,
      @NonNull RelativeLayout rlBgRunning, @NonNull RelativeLayout rlPermissionCamera,
      @NonNull RelativeLayout rlPermissionFlowWindow, @NonNull RelativeLayout rlPermissionLocation,
      @NonNull RelativeLayout rlPermissionMicrophone, @NonNull RelativeLayout rlPermissionNotify,
      @NonNull RelativeLayout rlPermissionOutStore, @NonNull TitleBar titleBar,
      @NonNull TextView tvLeft, @NonNull TextView tvLeft2, @NonNull TextView tvLeftBackPop,
      @NonNull TextView tvPermissionCamera, @NonNull TextView tvPermissionFlowWindow,
      @NonNull TextView tvPermissionLocation, @NonNull TextView tvPermissionMicrophone,
      @NonNull TextView tvPermissionNotify, @NonNull TextView tvPermissionOutsideStore,
      @NonNull TextView tvRight, @NonNull TextView tvRight2, @NonNull TextView tvRightBackPop) {
    this.rootView = rootView;
    this.openAutoScan = openAutoScan;
    this.reactiveMainBody = reactiveMainBody;
    this.rlBackPop = rlBackPop;
    this.rlBatteryOptimization = rlBatteryOptimization;
    this.rlBgRunning = rlBgRunning;
    this.rlPermissionCamera = rlPermissionCamera;
    this.rlPermissionFlowWindow = rlPermissionFlowWindow;
    this.rlPermissionLocation = rlPermissionLocation;
    this.rlPermissionMicrophone = rlPermissionMicrophone;
    this.rlPermissionNotify = rlPermissionNotify;
    this.rlPermissionOutStore = rlPermissionOutStore;
    this.titleBar = titleBar;
    this.tvLeft = tvLeft;
    this.tvLeft2 = tvLeft2;
    this.tvLeftBackPop = tvLeftBackPop;
    this.tvPermissionCamera = tvPermissionCamera;
    this.tvPermissionFlowWindow = tvPermissionFlowWindow;
    this.tvPermissionLocation = tvPermissionLocation;
    this.tvPermissionMicrophone = tvPermissionMicrophone;
    this.tvPermissionNotify = tvPermissionNotify;
    this.tvPermissionOutsideStore = tvPermissionOutsideStore;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvRightBackPop = tvRightBackPop;
  }

  /**
   * Satisfies ViewBinding by returning the top of the bound tree, the same object stored in
   * rootView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Looks up all 24 child views under rootView in a fixed order, then builds the binding. The
   * order decides which id is reported: if both tv_left and tv_right are absent, tv_left is
   * checked first, so only its name appears in the message.
   */
  @NonNull
  public static ActivitySettingPushPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before searching, so when a break happens id still holds the id that
    // failed. Swapping those two lines would report the previous, successfully found view instead.
    missingId: {
      id = R.id.open_auto_scan;
      SwitchableSettingItem openAutoScan = ViewBindings.findChildViewById(rootView, id);
      if (openAutoScan == null) {
        break missingId;
      }

      id = R.id.reactive_main_body;
      LinearLayout reactiveMainBody = ViewBindings.findChildViewById(rootView, id);
      if (reactiveMainBody == null) {
        break missingId;
      }

      id = R.id.rl_back_pop;
      RelativeLayout rlBackPop = ViewBindings.findChildViewById(rootView, id);
      if (rlBackPop == null) {
        break missingId;
      }

      id = R.id.rl_battery_optimization;
      RelativeLayout rlBatteryOptimization = ViewBindings.findChildViewById(rootView, id);
      if (rlBatteryOptimization == null) {
        break missingId;
      }

      id = R.id.rl_bg_running;
      RelativeLayout rlBgRunning = ViewBindings.findChildViewById(rootView, id);
      if (rlBgRunning == null) {
        break missingId;
      }

      id = R.id.rl_permission_camera;
      RelativeLayout rlPermissionCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionCamera == null) {
        break missingId;
      }

      id = R.id.rl_permission_flow_window;
      RelativeLayout rlPermissionFlowWindow = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionFlowWindow == null) {
        break missingId;
      }

      id = R.id.rl_permission_location;
      RelativeLayout rlPermissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionLocation == null) {
        break missingId;
      }

      id = R.id.rl_permission_microphone;
      RelativeLayout rlPermissionMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionMicrophone == null) {
        break missingId;
      }

      id = R.id.rl_permission_notify;
      RelativeLayout rlPermissionNotify = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionNotify == null) {
        break missingId;
      }

      id = R.id.rl_permission_out_store;
      RelativeLayout rlPermissionOutStore = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionOutStore == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_left2;
      TextView tvLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft2 == null) {
        break missingId;
      }

      id = R.id.tv_left_back_pop;
      TextView tvLeftBackPop = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBackPop == null) {
        break missingId;
      }

      id = R.id.tv_permission_camera;
      TextView tvPermissionCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionCamera == null) {
        break missingId;
      }

      id = R.id.tv_permission_flow_window;
      TextView tvPermissionFlowWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionFlowWindow == null) {
        break missingId;
      }

      id = R.id.tv_permission_location;
      TextView tvPermissionLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionLocation == null) {
        break missingId;
      }

      id = R.id.tv_permission_microphone;
      TextView tvPermissionMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_permission_notify;
      TextView tvPermissionNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionNotify == null) {
        break missingId;
      }

      id = R.id.tv_permission_outside_store;
      TextView tvPermissionOutsideStore = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionOutsideStore == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_right2;
      TextView tvRight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = R.id.tv_right_back_pop;
      TextView tvRightBackPop = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBackPop == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null. The cast of rootView happens here,
      // after the searches, so a root of the wrong type fails with ClassCastException rather than
      // a missing-id error.
      return new ActivitySettingPushPermissionBinding((LinearLayout) rootView, openAutoScan,
          reactiveMainBody, rlBackPop, rlBatteryOptimization, rlBgRunning, rlPermissionCamera,
          rlPermissionFlowWindow, rlPermissionLocation, rlPermissionMicrophone, rlPermissionNotify,
          rlPermissionOutStore, titleBar, tvLeft, tvLeft2, tvLeftBackPop, tvPermissionCamera,
          tvPermissionFlowWindow, tvPermissionLocation, tvPermissionMicrophone, tvPermissionNotify,
          tvPermissionOutsideStore, tvRight, tvRight2, tvRightBackPop);
    }
    // Converts the numeric id into its resource name so the message is readable. The id here is
    // always the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked NullPointerException, so a caller without a try block fails at bind
    // time rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the new tree is returned detached and its root layout params are
   * not taken from any container.
   */
  @NonNull
  public static ActivitySettingPushPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_setting_push_permission and binds it. When a parent is given, it is passed
   * to the inflater so the root gets layout params from it. Attachment, however, is done here by
   * hand with addView.
   */
  @NonNull
  public static ActivitySettingPushPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_push_permission, parent, false);
    // If attachToParent is true while parent is null, this reaches parent.addView and throws
    // NullPointerException. The one-argument form avoids that by passing null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing-view exception can leave root already added to
    // parent.
    return bind(root);
  }
}
