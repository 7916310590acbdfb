/*
 * Binds the edition1_video_player_title layout: a RelativeLayout root with three ClickImageView
 * children from the video view library and one TextView title. The inflate overloads inflate
 * detached and optionally add the root to a parent, then call bind. bind looks up the four views
 * in order and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the missing ID.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.velravik.video.view.ClickImageView;

public final class Edition1VideoPlayerTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ClickImageView imageLeftVideo;

  @NonNull
  public final ClickImageView imageRightFirst;

  @NonNull
  public final ClickImageView imageRightSecond;

  @NonNull
  public final TextView title;

  public Edition1VideoPlayerTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ClickImageView imageLeftVideo, @NonNull ClickImageView imageRightFirst,
      @NonNull ClickImageView imageRightSecond, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageLeftVideo = imageLeftVideo;
    this.imageRightFirst = imageRightFirst;
    this.imageRightSecond = imageRightSecond;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1VideoPlayerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1VideoPlayerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while the returned
    // view stays the layout root.
    View root = inflater.inflate(R.layout.edition1_video_player_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1VideoPlayerTitleBinding bind(@NonNull View rootView) {
    int id;
    // Failed lookups leave this labeled block early, so only a complete set of views reaches the
    // constructor call.
    missingId: {
      id = R.id.image_left_video;
      // The generic lookup casts to the declared type on assignment, so a plain ImageView under
      // this ID would throw ClassCastException rather than returning null.
      ClickImageView imageLeftVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageLeftVideo == null) {
        break missingId;
      }

      id = R.id.image_right_first;
      ClickImageView imageRightFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageRightFirst == null) {
        break missingId;
      }

      id = R.id.image_right_second;
      ClickImageView imageRightSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageRightSecond == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; the four child fields hold the views found above in
      // the same order as the constructor parameters.
      return new Edition1VideoPlayerTitleBinding((RelativeLayout) rootView, imageLeftVideo,
          imageRightFirst, imageRightSecond, title);
    }
    // id is the last ID tried, i.e. the first one not found, and is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
