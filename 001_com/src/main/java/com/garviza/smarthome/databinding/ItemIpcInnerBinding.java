/*
 * Gives typed access to the views of the item_ipc_inner layout: a root RelativeLayout with views
 * named for an offline state and for a name and thumbnail pair. inflate builds the layout and
 * passes its root to bind. bind looks up five children in order and stops at the first absent one
 * with a NullPointerException naming its id; otherwise it passes everything to the constructor.
 * The root is stored twice, as rootView and as itemRoot.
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

public final class ItemIpcInnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOffline;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final TextView tvNameOffline;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView videoLandName;

  @NonNull
  public final ImageView videoLandThumbnail;

  public ItemIpcInnerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOffline,
      @NonNull LinearLayout llOffline, @NonNull TextView tvNameOffline,
      @NonNull RelativeLayout itemRoot, @NonNull TextView videoLandName,
      @NonNull ImageView videoLandThumbnail) {
    this.rootView = rootView;
    this.ivOffline = ivOffline;
    this.llOffline = llOffline;
    this.tvNameOffline = tvNameOffline;
    this.itemRoot = itemRoot;
    this.videoLandName = videoLandName;
    this.videoLandThumbnail = videoLandThumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIpcInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeping the inflater's attach flag false means bind receives the item root even when parent is
   * given; with attachToParent true, parent must be non-null.
   */
  @NonNull
  public static ItemIpcInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ipc_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, and each one overwrites id before it is tried, so the
   * exception always names the view that stopped binding.
   */
  @NonNull
  public static ItemIpcInnerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_offline;
      ImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = R.id.ll_offline;
      LinearLayout llOffline = ViewBindings.findChildViewById(rootView, id);
      if (llOffline == null) {
        break missingId;
      }

      id = R.id.tv_name_offline;
      TextView tvNameOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOffline == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws a
      // ClassCastException before video_land_name and video_land_thumbnail are checked.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.video_land_name;
      TextView videoLandName = ViewBindings.findChildViewById(rootView, id);
      if (videoLandName == null) {
        break missingId;
      }

      id = R.id.video_land_thumbnail;
      ImageView videoLandThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoLandThumbnail == null) {
        break missingId;
      }

      // itemRoot fills both the root parameter and the itemRoot parameter.
      return new ItemIpcInnerBinding(itemRoot, ivOffline, llOffline, tvNameOffline,
          itemRoot, videoLandName, videoLandThumbnail);
    }
    // For example, if only video_land_thumbnail is absent, the four earlier lookups pass and id
    // names that view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
