/*
 * Binds the device_position_dialog_layout dialog: title and tip text, a ListView, and OK and
 * cancel text views under a LinearLayout root. inflate builds the view tree and calls bind. bind
 * resolves the five children by ID, in the order cancel, OK, list, tip, title, and stops at the
 * first one that is absent. It throws a NullPointerException naming that ID, so callers get either
 * a binding with every field set or an exception.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout: res/layout/device_position_dialog_layout.xml.
 */
public final class DevicePositionDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView okBtn;

  /**
   * Bound from the view with ID lv_position.
   */
  @NonNull
  public final ListView positionList;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  public DevicePositionDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelBtn, @NonNull TextView okBtn, @NonNull ListView positionList,
      @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
    this.positionList = positionList;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePositionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePositionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it, then added to parent only on request. A true
    // attachToParent with a null parent is not supported.
    View root = inflater.inflate(R.layout.device_position_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePositionDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button IDs are the same velravik_info_dialog_* IDs used by CruisePspDialogLayoutBinding,
      // so both layouts must keep them.
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.lv_position;
      ListView positionList = ViewBindings.findChildViewById(rootView, id);
      if (positionList == null) {
        break missingId;
      }

      // tipText and titleText come from the IDs tv_tip_dialog and tv_title_dialog, which carry a
      // _dialog suffix that the field names lack.
      id = R.id.tv_tip_dialog;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new DevicePositionDialogLayoutBinding((LinearLayout) rootView, cancelBtn, okBtn,
          positionList, tipText, titleText);
    }
    // The message carries the full resource name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
