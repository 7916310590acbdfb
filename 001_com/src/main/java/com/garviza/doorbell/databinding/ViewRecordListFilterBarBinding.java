/*
 * Gives typed access to a record-list filter bar: a RelativeLayout root holding day, alarm-type
 * and view-type selectors with their images and labels. Callers either inflate the layout or pass
 * an existing root to bind. bind looks up each child by id in a fixed order and throws
 * NullPointerException naming the first id not found. Beyond the final view references, no state
 * is kept.
 */
package com.garviza.doorbell.databinding;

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

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.EnableCtrlImageView;

public final class ViewRecordListFilterBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final ImageView imgVideoAlarmType;

  /**
   * A project view type: the layout must declare this class at that id, or assigning the lookup
   * result fails with ClassCastException.
   */
  @NonNull
  public final EnableCtrlImageView ivViewType;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final LinearLayout llSelectDate;

  @NonNull
  public final LinearLayout llVideoTypeAlarm;

  @NonNull
  public final LinearLayout llViewType;

  /**
   * This is the same object as rootView; bind assigns the root itself here rather than looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvVideoAlarmType;

  public ViewRecordListFilterBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDay, @NonNull ImageView imgVideoAlarmType,
      @NonNull EnableCtrlImageView ivViewType, @NonNull LinearLayout llDay,
      @NonNull LinearLayout llSelectDate, @NonNull LinearLayout llVideoTypeAlarm,
      @NonNull LinearLayout llViewType, @NonNull RelativeLayout rootLayout, @NonNull TextView tvDay,
      @NonNull TextView tvVideoAlarmType) {
    this.rootView = rootView;
    this.imgDay = imgDay;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.ivViewType = ivViewType;
    this.llDay = llDay;
    this.llSelectDate = llSelectDate;
    this.llVideoTypeAlarm = llVideoTypeAlarm;
    this.llViewType = llViewType;
    this.rootLayout = rootLayout;
    this.tvDay = tvDay;
    this.tvVideoAlarmType = tvVideoAlarmType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecordListFilterBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecordListFilterBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the view is attached by hand afterwards.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_record_list_filter_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecordListFilterBarBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so on break it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.img_day;
      ImageView imgDay = ViewBindings.findChildViewById(rootView, id);
      if (imgDay == null) {
        break missingId;
      }

      id = R.id.img_video_alarm_type;
      ImageView imgVideoAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoAlarmType == null) {
        break missingId;
      }

      id = R.id.iv_view_type;
      EnableCtrlImageView ivViewType = ViewBindings.findChildViewById(rootView, id);
      if (ivViewType == null) {
        break missingId;
      }

      id = R.id.ll_day;
      LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
      if (llDay == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_video_type_alarm;
      LinearLayout llVideoTypeAlarm = ViewBindings.findChildViewById(rootView, id);
      if (llVideoTypeAlarm == null) {
        break missingId;
      }

      id = R.id.ll_view_type;
      LinearLayout llViewType = ViewBindings.findChildViewById(rootView, id);
      if (llViewType == null) {
        break missingId;
      }

      // The root layout is the root view itself, so this step needs no null check; a root of
      // another type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_video_alarm_type;
      TextView tvVideoAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAlarmType == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the root and once as rootLayout.
      return new ViewRecordListFilterBarBinding((RelativeLayout) rootView, imgDay,
          imgVideoAlarmType, ivViewType, llDay, llSelectDate, llVideoTypeAlarm, llViewType,
          rootLayout, tvDay, tvVideoAlarmType);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
