/*
 * Collects the views of a floating status layout rooted in a ConstraintLayout: a Flow helper for
 * the top row, a cloud-clips tip container and several status texts. inflate creates the layout
 * and passes the new root to bind. bind resolves each child by id in the order written and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class ViewSuspenStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper view; it is found by id like the other children.
   */
  @NonNull
  public final Flow flowTopRow;

  @NonNull
  public final LinearLayout llCloudClipsTip;

  @NonNull
  public final TextView playType;

  @NonNull
  public final TextView tvCloudClipsTip;

  @NonNull
  public final TextView tvFreeTimeLen;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvTalking;

  public ViewSuspenStatusBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowTopRow,
      @NonNull LinearLayout llCloudClipsTip, @NonNull TextView playType,
      @NonNull TextView tvCloudClipsTip, @NonNull TextView tvFreeTimeLen,
      @NonNull TextView tvRecordTime, @NonNull TextView tvTalking) {
    this.rootView = rootView;
    this.flowTopRow = flowTopRow;
    this.llCloudClipsTip = llCloudClipsTip;
    this.playType = playType;
    this.tvCloudClipsTip = tvCloudClipsTip;
    this.tvFreeTimeLen = tvFreeTimeLen;
    this.tvRecordTime = tvRecordTime;
    this.tvTalking = tvTalking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuspenStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuspenStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true the root is added to parent
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_suspen_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuspenStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so the exception after the block names exactly the
    // view whose lookup returned null; views already found are discarded.
    missingId: {
      id = R.id.flow_top_row;
      Flow flowTopRow = ViewBindings.findChildViewById(rootView, id);
      if (flowTopRow == null) {
        break missingId;
      }

      id = R.id.ll_cloud_clips_tip;
      LinearLayout llCloudClipsTip = ViewBindings.findChildViewById(rootView, id);
      if (llCloudClipsTip == null) {
        break missingId;
      }

      id = R.id.play_type;
      TextView playType = ViewBindings.findChildViewById(rootView, id);
      if (playType == null) {
        break missingId;
      }

      id = R.id.tv_cloud_clips_tip;
      TextView tvCloudClipsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudClipsTip == null) {
        break missingId;
      }

      id = R.id.tv_free_time_len;
      TextView tvFreeTimeLen = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTimeLen == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_talking;
      TextView tvTalking = ViewBindings.findChildViewById(rootView, id);
      if (tvTalking == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a rootView that is not a
      // ConstraintLayout.
      return new ViewSuspenStatusBinding((ConstraintLayout) rootView, flowTopRow, llCloudClipsTip,
          playType, tvCloudClipsTip, tvFreeTimeLen, tvRecordTime, tvTalking);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
