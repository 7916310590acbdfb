/*
 * Gives typed access to the item_notify_message_recyclerview2 layout: a RelativeLayout root, two
 * ImageViews, a second RelativeLayout, a RoundImageView snapshot and two TextViews. inflate
 * creates the tree and passes its root to bind. bind resolves six children by id in a fixed order
 * and throws naming the first absent one. itemRootLayout is not looked up but is the root view
 * itself, so it and rootView are one object.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public final class ItemNotifyMessageRecyclerview2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the id device_list_without_image_icon, whose name lacks the field's iv_ prefix, so
   * search the layout for that id when changing this view.
   */
  @NonNull
  public final ImageView ivDeviceListWithoutImageIcon;

  @NonNull
  public final ImageView ivItemDelMsg;

  @NonNull
  public final RelativeLayout ivItemDelMsgRl;

  @NonNull
  public final RoundImageView ivItemSnapshot;

  @NonNull
  public final RelativeLayout itemRootLayout;

  @NonNull
  public final TextView tvItemLength;

  @NonNull
  public final TextView tvItemTime;

  public ItemNotifyMessageRecyclerview2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDeviceListWithoutImageIcon, @NonNull ImageView ivItemDelMsg,
      @NonNull RelativeLayout ivItemDelMsgRl, @NonNull RoundImageView ivItemSnapshot,
      @NonNull RelativeLayout itemRootLayout, @NonNull TextView tvItemLength,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.ivDeviceListWithoutImageIcon = ivDeviceListWithoutImageIcon;
    this.ivItemDelMsg = ivItemDelMsg;
    this.ivItemDelMsgRl = ivItemDelMsgRl;
    this.ivItemSnapshot = ivItemSnapshot;
    this.itemRootLayout = itemRootLayout;
    this.tvItemLength = tvItemLength;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyMessageRecyclerview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyMessageRecyclerview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. The view is attached
    // afterwards by hand, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.item_notify_message_recyclerview2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyMessageRecyclerview2Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break carries the failing id out of this block.
    // For example, with iv_item_snapshot absent the lookups stop there and tv_item_length is never
    // searched.
    missingId: {
      id = R.id.device_list_without_image_icon;
      ImageView ivDeviceListWithoutImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListWithoutImageIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_del_msg;
      ImageView ivItemDelMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDelMsg == null) {
        break missingId;
      }

      id = R.id.iv_item_del_msg_rl;
      RelativeLayout ivItemDelMsgRl = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDelMsgRl == null) {
        break missingId;
      }

      id = R.id.iv_item_snapshot;
      RoundImageView ivItemSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSnapshot == null) {
        break missingId;
      }

      // Cast, not searched: the root itself fills itemRootLayout without updating id. A root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout itemRootLayout = (RelativeLayout) rootView;

      id = R.id.tv_item_length;
      TextView tvItemLength = ViewBindings.findChildViewById(rootView, id);
      if (tvItemLength == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      return new ItemNotifyMessageRecyclerview2Binding((RelativeLayout) rootView,
          ivDeviceListWithoutImageIcon, ivItemDelMsg, ivItemDelMsgRl, ivItemSnapshot,
          itemRootLayout, tvItemLength, tvItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
