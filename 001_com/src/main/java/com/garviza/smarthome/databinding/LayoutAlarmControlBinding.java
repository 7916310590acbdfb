/*
 * Binds the three child views of layout_alarm_control, two TextViews and a SeekBar, under a
 * RelativeLayout root. inflate creates the tree and passes its root to bind. bind finds
 * alarm_progress, alarm_total and video_quality_progressbar in that order. It returns a binding
 * only when all three exist; otherwise it throws and names the first id it did not find.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutAlarmControlBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView alarmProgress;

  @NonNull
  public final TextView alarmTotal;

  /**
   * Bound to id video_quality_progressbar, a SeekBar in this layout.
   */
  @NonNull
  public final SeekBar videoQualityProgressbar;

  public LayoutAlarmControlBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmProgress, @NonNull TextView alarmTotal,
      @NonNull SeekBar videoQualityProgressbar) {
    this.rootView = rootView;
    this.alarmProgress = alarmProgress;
    this.alarmTotal = alarmTotal;
    this.videoQualityProgressbar = videoQualityProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // addView below attaches only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_alarm_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmControlBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still identifies the view that was
    // not found; with alarm_total absent, the block exits before video_quality_progressbar is
    // searched and the message names alarm_total.
    missingId: {
      id = R.id.alarm_progress;
      TextView alarmProgress = ViewBindings.findChildViewById(rootView, id);
      if (alarmProgress == null) {
        break missingId;
      }

      id = R.id.alarm_total;
      TextView alarmTotal = ViewBindings.findChildViewById(rootView, id);
      if (alarmTotal == null) {
        break missingId;
      }

      id = R.id.video_quality_progressbar;
      SeekBar videoQualityProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (videoQualityProgressbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new LayoutAlarmControlBinding((RelativeLayout) rootView, alarmProgress, alarmTotal,
          videoQualityProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
