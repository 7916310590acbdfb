/*
 * Gives typed access to the views of the doorbell overview layout: a battery area, a status area,
 * a model image and their text views, all under a LinearLayout root. inflate always inflates
 * detached, adds the root to the parent only when asked, then calls bind; bind looks up each of
 * the nine children by id in a fixed order and either returns a holder with all of them or throws
 * for the first one absent. The fields are final, so a holder never changes which views it refers
 * to.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BatteryView;
import com.garviza.doorbell.view.HomeStatusHintView;

public final class ViewDoorbellOverviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Custom view class from the app's view package; the typed lookup assigns it directly, so a
   * different view class under this id fails with a ClassCastException.
   */
  @NonNull
  public final BatteryView battery;

  @NonNull
  public final ImageView ivDoorbellModel;

  @NonNull
  public final ConstraintLayout layoutBattery;

  @NonNull
  public final LinearLayout layoutStatus;

  @NonNull
  public final ConstraintLayout mainBody;

  @NonNull
  public final HomeStatusHintView status;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvStatus;

  public ViewDoorbellOverviewBinding(@NonNull LinearLayout rootView, @NonNull BatteryView battery,
      @NonNull ImageView ivDoorbellModel, @NonNull ConstraintLayout layoutBattery,
      @NonNull LinearLayout layoutStatus, @NonNull ConstraintLayout mainBody,
      @NonNull HomeStatusHintView status, @NonNull TextView tvBattery,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.battery = battery;
    this.ivDoorbellModel = ivDoorbellModel;
    this.layoutBattery = layoutBattery;
    this.layoutStatus = layoutStatus;
    this.mainBody = mainBody;
    this.status = status;
    this.tvBattery = tvBattery;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoorbellOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout params are not applied, and the root is not added
    // to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoorbellOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false still lets parent build the root's layout params; the addView below needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_doorbell_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoorbellOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup leaves the block at the first null, with id set to that view. For example, a
    // missing battery gives "Missing required view with ID: com.garviza.doorbell:id/battery".
    missingId: {
      id = R.id.battery;
      BatteryView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.iv_doorbell_model;
      ImageView ivDoorbellModel = ViewBindings.findChildViewById(rootView, id);
      if (ivDoorbellModel == null) {
        break missingId;
      }

      id = R.id.layout_battery;
      ConstraintLayout layoutBattery = ViewBindings.findChildViewById(rootView, id);
      if (layoutBattery == null) {
        break missingId;
      }

      id = R.id.layout_status;
      LinearLayout layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.main_body;
      ConstraintLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.status;
      // HomeStatusHintView is another custom class; the same typed lookup rule as for battery
      // applies.
      HomeStatusHintView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView tvBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; casting rootView to LinearLayout throws
      // ClassCastException if the root has another type.
      return new ViewDoorbellOverviewBinding((LinearLayout) rootView, battery, ivDoorbellModel,
          layoutBattery, layoutStatus, mainBody, status, tvBattery, tvBatteryPercent, tvStatus);
    }
    // getResourceName turns the saved id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
