/*
 * Collects the views of the edition1_fragmetn_video layout: a FrameLayout root, a player view of
 * type SPlayer, a capture thumbnail, two flags named for left and right, and a landscape
 * record-time label inside its own LinearLayout. bind finds each required child below the root in
 * order. It stops at the first absent one and throws an exception naming it. playerFrame is not
 * looked up; it is the root itself, so rootView and playerFrame always refer to the same view.
 * inflate builds the tree and then relies on bind for every check.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.velravik.player.SPlayer;

public final class Edition1FragmetnVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView captureThumb;

  @NonNull
  public final LinearLayout layoutVideoRecordTimeLand;

  /**
   * The player is a custom view type from an outside package, and it is found by id like the other
   * children.
   */
  @NonNull
  public final SPlayer player;

  /**
   * This holds the same object as rootView, since bind sets it from the root.
   */
  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final ImageView ptzLeftFlag;

  @NonNull
  public final ImageView ptzRightFlag;

  @NonNull
  public final TextView videoRecordTimeLand;

  /**
   * The constructor stores references unchecked. Only bind ensures that playerFrame and rootView
   * match and that every child is present.
   */
  public Edition1FragmetnVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView captureThumb, @NonNull LinearLayout layoutVideoRecordTimeLand,
      @NonNull SPlayer player, @NonNull FrameLayout playerFrame, @NonNull ImageView ptzLeftFlag,
      @NonNull ImageView ptzRightFlag, @NonNull TextView videoRecordTimeLand) {
    this.rootView = rootView;
    this.captureThumb = captureThumb;
    this.layoutVideoRecordTimeLand = layoutVideoRecordTimeLand;
    this.player = player;
    this.playerFrame = playerFrame;
    this.ptzLeftFlag = ptzLeftFlag;
    this.ptzRightFlag = ptzRightFlag;
    this.videoRecordTimeLand = videoRecordTimeLand;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1FragmetnVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1FragmetnVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, and addView runs only when requested. In that
    // case a null parent would throw.
    View root = inflater.inflate(R.layout.edition1_fragmetn_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1FragmetnVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Setting id before every lookup means the code after the block always knows which view was
    // missing.
    missingId: {
      id = R.id.capture_thumb;
      ImageView captureThumb = ViewBindings.findChildViewById(rootView, id);
      if (captureThumb == null) {
        break missingId;
      }

      id = R.id.layout_video_record_time_land;
      LinearLayout layoutVideoRecordTimeLand = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoRecordTimeLand == null) {
        break missingId;
      }

      id = R.id.player;
      // The assignment casts to SPlayer, so a different view type under player throws
      // ClassCastException instead of reaching the null check.
      SPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The frame is the root itself rather than a found child, so it cannot be missing. A root
      // that is not a FrameLayout fails this cast before the remaining lookups run.
      FrameLayout playerFrame = (FrameLayout) rootView;

      // The lookups after the root cast are still reported by id if absent. For example, a missing
      // ptz_right_flag leaves id as R.id.ptz_right_flag.
      id = R.id.ptz_left_flag;
      ImageView ptzLeftFlag = ViewBindings.findChildViewById(rootView, id);
      if (ptzLeftFlag == null) {
        break missingId;
      }

      id = R.id.ptz_right_flag;
      ImageView ptzRightFlag = ViewBindings.findChildViewById(rootView, id);
      if (ptzRightFlag == null) {
        break missingId;
      }

      id = R.id.video_record_time_land;
      TextView videoRecordTimeLand = ViewBindings.findChildViewById(rootView, id);
      if (videoRecordTimeLand == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object that was already stored in
      // playerFrame.
      return new Edition1FragmetnVideoBinding((FrameLayout) rootView, captureThumb,
          layoutVideoRecordTimeLand, player, playerFrame, ptzLeftFlag, ptzRightFlag,
          videoRecordTimeLand);
    }
    // The numeric id becomes its resource name, so the message identifies the first absent child
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
