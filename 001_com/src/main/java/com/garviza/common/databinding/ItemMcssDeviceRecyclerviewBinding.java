/*
 * Wraps the item_mcss_device_recyclerview layout in an object with typed references to its
 * LinearLayout root, a RelativeLayout body, a RoundImageView, a CheckBox and a name TextView.
 * inflate builds the tree and calls bind. bind looks up four children by id and either constructs
 * the binding or throws naming the first id not found.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public final class ItemMcssDeviceRecyclerviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout deviceBody;

  @NonNull
  public final RoundImageView deviceListImage;

  @NonNull
  public final CheckBox deviceListImageSelect;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root instead of
   * searching.
   */
  @NonNull
  public final LinearLayout rootAlias;

  @NonNull
  public final TextView deviceName;

  public ItemMcssDeviceRecyclerviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout deviceBody, @NonNull RoundImageView deviceListImage,
      @NonNull CheckBox deviceListImageSelect, @NonNull LinearLayout rootAlias,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.deviceBody = deviceBody;
    this.deviceListImage = deviceListImage;
    this.deviceListImageSelect = deviceListImageSelect;
    this.rootAlias = rootAlias;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMcssDeviceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMcssDeviceRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the item root is what bind receives. A true
    // attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_mcss_device_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMcssDeviceRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Searches go in the order device_body, device_list_image, device_list_image_select,
    // device_name. The first null result ends the block with id set to that view's id.
    missingId: {
      id = R.id.device_body;
      RelativeLayout deviceBody = ViewBindings.findChildViewById(rootView, id);
      if (deviceBody == null) {
        break missingId;
      }

      id = R.id.device_list_image;
      RoundImageView deviceListImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceListImage == null) {
        break missingId;
      }

      id = R.id.device_list_image_select;
      CheckBox deviceListImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (deviceListImageSelect == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched among children. id is not changed here, so
      // if device_name is then missing, the message names device_name.
      LinearLayout rootAlias = (LinearLayout) rootView;

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      return new ItemMcssDeviceRecyclerviewBinding((LinearLayout) rootView, deviceBody,
          deviceListImage, deviceListImageSelect, rootAlias, deviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
