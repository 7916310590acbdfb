/*
 * Gives typed access to the item_device_recyclerview views without data binding. inflate builds
 * the view tree and hands its root to bind, which looks up each required child by id and fails
 * fast if one is absent. The root view is exposed twice, as root (returned by getRoot) and as
 * rootLayout, and bind sets both from the same view. bind checks children in a fixed order and
 * reports only the first missing id. rootView must be a RelativeLayout, or the cast throws
 * ClassCastException.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public final class ItemDeviceRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CheckBox closeDeviceVideo;

  @NonNull
  public final RelativeLayout deviceBody;

  @NonNull
  public final RoundImageView deviceListImage;

  @NonNull
  public final RoundImageView deviceListImageSelect;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout deviceListWithoutImage;

  @NonNull
  public final ImageView deviceListWithoutImageIcon;

  @NonNull
  public final TextView deviceName;

  /**
   * All arguments are expected to be non-null; bind passes the same rootView as both root and
   * rootLayout.
   */
  public ItemDeviceRecyclerviewBinding(@NonNull RelativeLayout root,
      @NonNull CheckBox closeDeviceVideo, @NonNull RelativeLayout deviceBody,
      @NonNull RoundImageView deviceListImage, @NonNull RoundImageView deviceListImageSelect,
      @NonNull RelativeLayout rootLayout, @NonNull FrameLayout deviceListWithoutImage,
      @NonNull ImageView deviceListWithoutImageIcon, @NonNull TextView deviceName) {
    this.root = root;
    this.closeDeviceVideo = closeDeviceVideo;
    this.deviceBody = deviceBody;
    this.deviceListImage = deviceListImage;
    this.deviceListImageSelect = deviceListImageSelect;
    this.rootLayout = rootLayout;
    this.deviceListWithoutImage = deviceListWithoutImage;
    this.deviceListWithoutImageIcon = deviceListWithoutImageIcon;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDeviceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not taken from any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand lets parent supply layout params
    // while bind still receives the layout root rather than the parent. parent must be non-null
    // whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_device_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null stores its id and breaks out of the labeled block, so reaching
    // the return means every view was found. For example, if close_device_video exists but
    // device_body does not, id becomes R.id.device_body and all later lookups are skipped.
    missingId: {
      CheckBox closeDeviceVideo = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.close_device_video);
      if (closeDeviceVideo == null) {
        id = R.id.close_device_video;
        break missingId;
      }
      RelativeLayout deviceBody = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.device_body);
      if (deviceBody == null) {
        id = R.id.device_body;
        break missingId;
      }
      RoundImageView deviceListImage = (RoundImageView) ViewBindings.findChildViewById(rootView, R.id.device_list_image);
      if (deviceListImage == null) {
        id = R.id.device_list_image;
        break missingId;
      }
      RoundImageView deviceListImageSelect = (RoundImageView) ViewBindings.findChildViewById(rootView, R.id.device_list_image_select);
      if (deviceListImageSelect == null) {
        id = R.id.device_list_image_select;
        break missingId;
      }
      // The root itself serves as rootLayout, so it needs no lookup and can never be reported
      // missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      FrameLayout deviceListWithoutImage = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.device_list_without_image);
      if (deviceListWithoutImage == null) {
        id = R.id.device_list_without_image;
        break missingId;
      }
      ImageView deviceListWithoutImageIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.device_list_without_image_icon);
      if (deviceListWithoutImageIcon == null) {
        id = R.id.device_list_without_image_icon;
        break missingId;
      }
      TextView deviceName = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_name);
      if (deviceName == null) {
        id = R.id.device_name;
        break missingId;
      }
      return new ItemDeviceRecyclerviewBinding((RelativeLayout) rootView, closeDeviceVideo,
          deviceBody, deviceListImage, deviceListImageSelect, rootLayout, deviceListWithoutImage,
          deviceListWithoutImageIcon, deviceName);
    }
    // getResourceName gives a name of the form package:id/device_body for the message; it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
