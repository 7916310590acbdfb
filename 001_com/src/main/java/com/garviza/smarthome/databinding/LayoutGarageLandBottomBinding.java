/*
 * Binds layout_garage_land_bottom: a LinearLayout, two ImageViews and a TextView under a
 * RelativeLayout root. inflate builds the tree and passes its root to bind. bind finds
 * layout_video_record_time_land, video_land_audio, video_land_scale and video_record_time_land in
 * that order. It returns a binding only when all four exist; otherwise a NullPointerException
 * names the first id not found.
 */
package com.garviza.smarthome.databinding;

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

import com.garviza.smarthome.R;

public final class LayoutGarageLandBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This LinearLayout and the TextView videoRecordTimeLand come from separate ids, each looked up
   * from the root, so this class does not depend on how they are nested.
   */
  @NonNull
  public final LinearLayout layoutVideoRecordTimeLand;

  @NonNull
  public final ImageView videoLandAudio;

  @NonNull
  public final ImageView videoLandScale;

  @NonNull
  public final TextView videoRecordTimeLand;

  public LayoutGarageLandBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutVideoRecordTimeLand, @NonNull ImageView videoLandAudio,
      @NonNull ImageView videoLandScale, @NonNull TextView videoRecordTimeLand) {
    this.rootView = rootView;
    this.layoutVideoRecordTimeLand = layoutVideoRecordTimeLand;
    this.videoLandAudio = videoLandAudio;
    this.videoLandScale = videoLandScale;
    this.videoRecordTimeLand = videoRecordTimeLand;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGarageLandBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; inflation never attaches, and addView is
   * the only place the root joins parent.
   */
  @NonNull
  public static LayoutGarageLandBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_garage_land_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGarageLandBottomBinding bind(@NonNull View rootView) {
    int id;
    // id holds the current lookup's id when a break happens; for example, if video_land_scale is
    // absent, the first two lookups succeed, video_record_time_land is never searched, and the
    // message names video_land_scale.
    missingId: {
      id = R.id.layout_video_record_time_land;
      LinearLayout layoutVideoRecordTimeLand = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoRecordTimeLand == null) {
        break missingId;
      }

      id = R.id.video_land_audio;
      ImageView videoLandAudio = ViewBindings.findChildViewById(rootView, id);
      if (videoLandAudio == null) {
        break missingId;
      }

      id = R.id.video_land_scale;
      ImageView videoLandScale = ViewBindings.findChildViewById(rootView, id);
      if (videoLandScale == null) {
        break missingId;
      }

      id = R.id.video_record_time_land;
      TextView videoRecordTimeLand = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordTimeLand == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new LayoutGarageLandBottomBinding((RelativeLayout) rootView, layoutVideoRecordTimeLand,
          videoLandAudio, videoLandScale, videoRecordTimeLand);
    }
    // getResourceName yields the full name of the missing id for the exception message, and it
    // runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
