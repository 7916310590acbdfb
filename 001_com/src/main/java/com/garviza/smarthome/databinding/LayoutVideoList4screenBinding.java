/*
 * Wraps the video list layout: a collapse ImageView and a ListView inside a LinearLayout root.
 * bind looks up the collapse icon and the list by id and stores the root twice, as rootView and as
 * showListView. The inflate methods build the tree and hand it to bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutVideoList4screenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivScreenCollapse;

  @NonNull
  public final LinearLayout showListView;

  @NonNull
  public final ListView videoLandListview;

  public LayoutVideoList4screenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScreenCollapse, @NonNull LinearLayout showListView,
      @NonNull ListView videoLandListview) {
    this.rootView = rootView;
    this.ivScreenCollapse = ivScreenCollapse;
    this.showListView = showListView;
    this.videoLandListview = videoLandListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoList4screenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoList4screenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_list_4screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoList4screenBinding bind(@NonNull View rootView) {
    int id;
    // If ivScreenCollapse is missing, the block is left before showListView is even assigned. If
    // only the ListView is missing, the message names video_land_listview.
    missingId: {
      id = R.id.iv_screen_collapse;
      ImageView ivScreenCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCollapse == null) {
        break missingId;
      }

      // showListView is not searched for: it is the root itself cast to LinearLayout, so it always
      // equals rootView and needs no null check.
      LinearLayout showListView = (LinearLayout) rootView;

      id = R.id.video_land_listview;
      ListView videoLandListview = ViewBindings.findChildViewById(rootView, id);
      if (videoLandListview == null) {
        break missingId;
      }

      return new LayoutVideoList4screenBinding((LinearLayout) rootView, ivScreenCollapse,
          showListView, videoLandListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
