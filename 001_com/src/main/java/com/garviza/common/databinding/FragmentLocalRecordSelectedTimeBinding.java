/*
 * Wraps the views of the fragment_local_record_selected_time layout as final fields, each found
 * once by id so callers avoid repeated lookups. Both inflate overloads end in bind. bind looks up
 * ten required child views in a fixed order and fails on the first one that is absent. The
 * inflated root is cast to ConstraintLayout and kept as rootView, which getRoot hands back for
 * display.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Instances hold only references and observe nothing, so any change to the views is made by the
 * caller through these fields.
 */
public final class FragmentLocalRecordSelectedTimeBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts it from a plain View, so the layout's root element
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NormalSettingItem itemChannelSelect;

  @NonNull
  public final LinearLayout llChannelSelect;

  @NonNull
  public final LinearLayout llStartTime;

  @NonNull
  public final NormalSettingItem nsExportDate;

  @NonNull
  public final NormalSettingItem nsExportEndTime;

  @NonNull
  public final NormalSettingItem nsExportStartTime;

  @NonNull
  public final NormalSettingItem nsPhoneSize;

  @NonNull
  public final NormalSettingItem nsVideoSize;

  @NonNull
  public final NormalSettingItem nsVideoTime;

  @NonNull
  public final TextView tvSelectedDesc;

  /**
   * Stores the given views as they are, with no lookup or check; bind is the path that ensures
   * each one came from the same inflated tree.
   */
  public FragmentLocalRecordSelectedTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull NormalSettingItem itemChannelSelect, @NonNull LinearLayout llChannelSelect,
      @NonNull LinearLayout llStartTime, @NonNull NormalSettingItem nsExportDate,
      @NonNull NormalSettingItem nsExportEndTime, @NonNull NormalSettingItem nsExportStartTime,
      @NonNull NormalSettingItem nsPhoneSize, @NonNull NormalSettingItem nsVideoSize,
      @NonNull NormalSettingItem nsVideoTime, @NonNull TextView tvSelectedDesc) {
    this.rootView = rootView;
    this.itemChannelSelect = itemChannelSelect;
    this.llChannelSelect = llChannelSelect;
    this.llStartTime = llStartTime;
    this.nsExportDate = nsExportDate;
    this.nsExportEndTime = nsExportEndTime;
    this.nsExportStartTime = nsExportStartTime;
    this.nsPhoneSize = nsPhoneSize;
    this.nsVideoSize = nsVideoSize;
    this.nsVideoTime = nsVideoTime;
    this.tvSelectedDesc = tvSelectedDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML have nothing to resolve against, so
   * its size depends on the container it is later added to.
   */
  @NonNull
  public static FragmentLocalRecordSelectedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalRecordSelectedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout parameters and never attaches here, so the returned
    // View is the layout root rather than parent; attaching, when asked, is done by addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_local_record_selected_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView with findChildViewById; for example, if ns_export_date is
   * absent, the three lookups before it succeed, id is left at R.id.ns_export_date and the
   * exception names that entry.
   */
  @NonNull
  public static FragmentLocalRecordSelectedTimeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.item_channel_select;
      NormalSettingItem itemChannelSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemChannelSelect == null) {
        break missingId;
      }

      id = R.id.ll_channel_select;
      LinearLayout llChannelSelect = ViewBindings.findChildViewById(rootView, id);
      if (llChannelSelect == null) {
        break missingId;
      }

      id = R.id.llStartTime;
      LinearLayout llStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llStartTime == null) {
        break missingId;
      }

      id = R.id.ns_export_date;
      NormalSettingItem nsExportDate = ViewBindings.findChildViewById(rootView, id);
      if (nsExportDate == null) {
        break missingId;
      }

      id = R.id.ns_export_end_time;
      NormalSettingItem nsExportEndTime = ViewBindings.findChildViewById(rootView, id);
      if (nsExportEndTime == null) {
        break missingId;
      }

      id = R.id.ns_export_start_time;
      NormalSettingItem nsExportStartTime = ViewBindings.findChildViewById(rootView, id);
      if (nsExportStartTime == null) {
        break missingId;
      }

      id = R.id.nsPhoneSize;
      NormalSettingItem nsPhoneSize = ViewBindings.findChildViewById(rootView, id);
      if (nsPhoneSize == null) {
        break missingId;
      }

      id = R.id.nsVideoSize;
      NormalSettingItem nsVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (nsVideoSize == null) {
        break missingId;
      }

      id = R.id.nsVideoTime;
      NormalSettingItem nsVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (nsVideoTime == null) {
        break missingId;
      }

      id = R.id.tvSelectedDesc;
      TextView tvSelectedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDesc == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new FragmentLocalRecordSelectedTimeBinding((ConstraintLayout) rootView, itemChannelSelect,
          llChannelSelect, llStartTime, nsExportDate, nsExportEndTime, nsExportStartTime,
          nsPhoneSize, nsVideoSize, nsVideoTime, tvSelectedDesc);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
