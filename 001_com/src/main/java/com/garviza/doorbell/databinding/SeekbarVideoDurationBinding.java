/*
 * Holds a seek bar and two text views, found by id under a given root. Unlike a detached inflate,
 * the layout is inflated straight into the caller's parent and the binding is built on that
 * parent, so getRoot returns the parent itself. bind checks the three ids in turn and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class SeekbarVideoDurationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SeekBar sbSeekbar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  public SeekbarVideoDurationBinding(@NonNull View rootView, @NonNull SeekBar sbSeekbar,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.sbSeekbar = sbSeekbar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekbarVideoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added into it; the explicit check fails
    // before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind can then
    // search parent for them.
    inflater.inflate(R.layout.seekbar_video_duration, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekbarVideoDurationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order seekbar, current time, duration; the first null breaks out with id
    // set to that view for the message.
    missingId: {
      id = R.id.sb_seekbar;
      SeekBar sbSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (sbSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new SeekbarVideoDurationBinding(rootView, sbSeekbar, tvCurrentTime, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
