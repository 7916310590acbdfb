/*
 * Gives typed access to the views of the fragment_doorbell_record_video_page layout. The inflate
 * overloads build the tree and hand its root to bind, which looks up eight child views by id in a
 * fixed order. The first lookup that returns null ends the search and raises an exception naming
 * that id. Only a full set of views reaches the constructor, which stores them with the root in
 * final fields.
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

import com.garviza.common.view.MultiPlayerViewV2;
import com.garviza.doorbell.R;
import com.garviza.doorbell.view.BellPlayStatusView;
import com.garviza.doorbell.view.RecordVideoSeekBar;
import com.garviza.video.views.PlayerControlView;

/**
 * Keeps no state besides these references and watches nothing, so binding is a one-time lookup.
 */
public final class FragmentDoorbellRecordVideoPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView changeToLowerQualityTip;

  @NonNull
  public final ImageView imgStatePlaying;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final LinearLayout llPlayerContainer;

  @NonNull
  public final PlayerControlView playCtrlView;

  @NonNull
  public final BellPlayStatusView playStatusView;

  @NonNull
  public final MultiPlayerViewV2 playViewV2;

  @NonNull
  public final RecordVideoSeekBar sbRecordProgress;

  public FragmentDoorbellRecordVideoPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeToLowerQualityTip, @NonNull ImageView imgStatePlaying,
      @NonNull ImageView ivPlayOrPause, @NonNull LinearLayout llPlayerContainer,
      @NonNull PlayerControlView playCtrlView, @NonNull BellPlayStatusView playStatusView,
      @NonNull MultiPlayerViewV2 playViewV2, @NonNull RecordVideoSeekBar sbRecordProgress) {
    this.rootView = rootView;
    this.changeToLowerQualityTip = changeToLowerQualityTip;
    this.imgStatePlaying = imgStatePlaying;
    this.ivPlayOrPause = ivPlayOrPause;
    this.llPlayerContainer = llPlayerContainer;
    this.playCtrlView = playCtrlView;
    this.playStatusView = playStatusView;
    this.playViewV2 = playViewV2;
    this.sbRecordProgress = sbRecordProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellRecordVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used: the root comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorbellRecordVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens below so it can be skipped
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_doorbell_record_video_page, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    // Attaching comes first, so a bind failure leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellRecordVideoPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Any break leaves the block for the throw after it; only the return inside it builds a
    // binding.
    missingId: {
      id = R.id.change_to_lower_quality_tip;
      // findChildViewById skips rootView itself and returns null when no descendant has this id; a
      // view of another type fails with a ClassCastException at this assignment.
      TextView changeToLowerQualityTip = ViewBindings.findChildViewById(rootView, id);
      if (changeToLowerQualityTip == null) {
        break missingId;
      }

      id = R.id.img_state_playing;
      ImageView imgStatePlaying = ViewBindings.findChildViewById(rootView, id);
      if (imgStatePlaying == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      // Example: if ll_player_container is missing, the first three lookups pass, id stays at
      // R.id.ll_player_container and the message names that resource.
      id = R.id.ll_player_container;
      LinearLayout llPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerContainer == null) {
        break missingId;
      }

      id = R.id.play_ctrl_view;
      PlayerControlView playCtrlView = ViewBindings.findChildViewById(rootView, id);
      if (playCtrlView == null) {
        break missingId;
      }

      id = R.id.play_status_view;
      BellPlayStatusView playStatusView = ViewBindings.findChildViewById(rootView, id);
      if (playStatusView == null) {
        break missingId;
      }

      id = R.id.play_view_v2;
      MultiPlayerViewV2 playViewV2 = ViewBindings.findChildViewById(rootView, id);
      if (playViewV2 == null) {
        break missingId;
      }

      id = R.id.sb_record_progress;
      RecordVideoSeekBar sbRecordProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbRecordProgress == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentDoorbellRecordVideoPageBinding((ConstraintLayout) rootView,
          changeToLowerQualityTip, imgStatePlaying, ivPlayOrPause, llPlayerContainer, playCtrlView,
          playStatusView, playViewV2, sbRecordProgress);
    }
    // Full resource name of the id whose lookup failed, used to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
