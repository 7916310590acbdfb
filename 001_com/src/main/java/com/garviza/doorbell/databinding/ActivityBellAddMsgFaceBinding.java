/*
 * Binds the activity_bell_add_msg_face layout to typed fields, among them a CircleImageView, a
 * ScrollableRecyclerView, two TextViews and two nested bindings. inflate loads the layout and
 * calls bind, which checks eight required children in a fixed order, turning the two included
 * layouts into their own bindings before constructing the holder. The first absent child stops the
 * checks and raises a NullPointerException carrying its resource name; the root itself must be a
 * LinearLayout.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.LayoutLoadingBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.CircleImageView;
import com.garviza.doorbell.R;
import com.garviza.widgets.ScrollableRecyclerView;

public final class ActivityBellAddMsgFaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView circleFaceImage;

  /**
   * Binding of the included loading layout rather than the view; its own children are reached
   * through it.
   */
  @NonNull
  public final LayoutLoadingBinding llLoadingView;

  @NonNull
  public final ScrollableRecyclerView recyclerviewFacevideo;

  @NonNull
  public final RelativeLayout rlMsgFaceVideo;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvAddFace;

  @NonNull
  public final TextView tvMsgFaceVideo;

  @NonNull
  public final ConstraintLayout uploadFaceMain;

  public ActivityBellAddMsgFaceBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView circleFaceImage, @NonNull LayoutLoadingBinding llLoadingView,
      @NonNull ScrollableRecyclerView recyclerviewFacevideo,
      @NonNull RelativeLayout rlMsgFaceVideo, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvAddFace, @NonNull TextView tvMsgFaceVideo,
      @NonNull ConstraintLayout uploadFaceMain) {
    this.rootView = rootView;
    this.circleFaceImage = circleFaceImage;
    this.llLoadingView = llLoadingView;
    this.recyclerviewFacevideo = recyclerviewFacevideo;
    this.rlMsgFaceVideo = rlMsgFaceVideo;
    this.titlebar = titlebar;
    this.tvAddFace = tvAddFace;
    this.tvMsgFaceVideo = tvMsgFaceVideo;
    this.uploadFaceMain = uploadFaceMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBellAddMsgFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBellAddMsgFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only lends layout params;
    // attaching happens below, keeping the returned root the inflated layout.
    View root = inflater.inflate(R.layout.activity_bell_add_msg_face, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBellAddMsgFaceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup sets id first, and a null result breaks out with id still naming
    // the missing view for the error below.
    missingId: {
      id = R.id.circle_face_image;
      CircleImageView circleFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (circleFaceImage == null) {
        break missingId;
      }

      id = R.id.ll_loading_view;
      // Looked up as a plain View because the next step wraps it with LayoutLoadingBinding.bind,
      // which runs only after the null check.
      View llLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingView == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_llLoadingView = LayoutLoadingBinding.bind(llLoadingView);

      id = R.id.recyclerview_facevideo;
      ScrollableRecyclerView recyclerviewFacevideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFacevideo == null) {
        break missingId;
      }

      id = R.id.rl_msg_face_video;
      RelativeLayout rlMsgFaceVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgFaceVideo == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_add_face;
      TextView tvAddFace = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFace == null) {
        break missingId;
      }

      id = R.id.tv_msg_face_video;
      TextView tvMsgFaceVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgFaceVideo == null) {
        break missingId;
      }

      id = R.id.upload_face_main;
      ConstraintLayout uploadFaceMain = ViewBindings.findChildViewById(rootView, id);
      if (uploadFaceMain == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast fails with ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityBellAddMsgFaceBinding((LinearLayout) rootView, circleFaceImage,
          binding_llLoadingView, recyclerviewFacevideo, rlMsgFaceVideo, binding_titlebar, tvAddFace,
          tvMsgFaceVideo, uploadFaceMain);
    }
    // getResourceName gives the id's full package:type/entry name, so the message identifies the
    // view without needing the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
