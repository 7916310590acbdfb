/*
 * Binds one row of the notification message list: fourteen views under a RelativeLayout root,
 * including two RoundImageView instances from the shared common view package. inflate builds the
 * row and calls bind. bind looks up each id in a fixed order and returns a binding only if all
 * fourteen are found; otherwise it throws naming the first id it cannot find. The binding only
 * holds references, so a caller can keep it with the row and refill the same views each time the
 * row shows new data.
 */
package com.garviza.video.plugin.databinding;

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

import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;

public final class ItemNotifyMessageRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is filled from the view with id iv_face_edit, not from an id matching the field
   * name, so layout edits must keep that id.
   */
  @NonNull
  public final ImageView ivVelraNor;

  @NonNull
  public final ImageView ivItemDelMsg;

  /**
   * Typed as a RelativeLayout and found by id iv_item_del_msg_rl, separate from the ImageView
   * under iv_item_del_msg.
   */
  @NonNull
  public final RelativeLayout ivItemDelMsgRl;

  @NonNull
  public final ImageView ivItemMsgIcon;

  /**
   * Both RoundImageView fields are found through the same generic lookup as the platform views; a
   * view of another type under their ids throws ClassCastException on assignment.
   */
  @NonNull
  public final RoundImageView ivItemSnapshot;

  @NonNull
  public final RoundImageView ivItemTriangle;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final RelativeLayout rlItemBody;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvFaceStrager;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemMsgContent;

  @NonNull
  public final TextView tvItemMsgTitle;

  @NonNull
  public final TextView tvItemTime;

  /**
   * Called only from bind after all lookups succeed, so every field holds a non-null view.
   */
  private ItemNotifyMessageRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVelraNor, @NonNull ImageView ivItemDelMsg,
      @NonNull RelativeLayout ivItemDelMsgRl, @NonNull ImageView ivItemMsgIcon,
      @NonNull RoundImageView ivItemSnapshot, @NonNull RoundImageView ivItemTriangle,
      @NonNull LinearLayout llText, @NonNull RelativeLayout rlItemBody,
      @NonNull TextView tvChannel, @NonNull TextView tvFaceStrager, @NonNull TextView tvItemDate,
      @NonNull TextView tvItemMsgContent, @NonNull TextView tvItemMsgTitle,
      @NonNull TextView tvItemTime) {
    this.rootView = rootView;
    this.ivVelraNor = ivVelraNor;
    this.ivItemDelMsg = ivItemDelMsg;
    this.ivItemDelMsgRl = ivItemDelMsgRl;
    this.ivItemMsgIcon = ivItemMsgIcon;
    this.ivItemSnapshot = ivItemSnapshot;
    this.ivItemTriangle = ivItemTriangle;
    this.llText = llText;
    this.rlItemBody = rlItemBody;
    this.tvChannel = tvChannel;
    this.tvFaceStrager = tvFaceStrager;
    this.tvItemDate = tvItemDate;
    this.tvItemMsgContent = tvItemMsgContent;
    this.tvItemMsgTitle = tvItemMsgTitle;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotifyMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotifyMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a list adapter supply its parent for layout params without attaching;
    // with attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_notify_message_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotifyMessageRecyclerviewBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Any failed lookup breaks out with id still naming that view; the order below decides which
    // id is reported when several are missing.
    missingId: {
      // The id iv_face_edit fills the ivVelraNor variable.
      id = R.id.iv_face_edit;
      ImageView ivVelraNor = ViewBindings.findChildViewById(rootView, id);
      if (ivVelraNor == null) {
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

      id = R.id.iv_item_msg_icon;
      ImageView ivItemMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemMsgIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_snapshot;
      // The lookup's generic return type is taken as RoundImageView here, so the view under this
      // id must be that class or a subclass.
      RoundImageView ivItemSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_item_triangle;
      RoundImageView ivItemTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTriangle == null) {
        break missingId;
      }

      id = R.id.ll_text;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.rl_item_body;
      RelativeLayout rlItemBody = ViewBindings.findChildViewById(rootView, id);
      if (rlItemBody == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_face_strager;
      TextView tvFaceStrager = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceStrager == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_item_msg_content;
      TextView tvItemMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_item_msg_title;
      TextView tvItemMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout; the arguments follow the constructor's parameter
      // order, which must match if fields are added or removed.
      return new ItemNotifyMessageRecyclerviewBinding((RelativeLayout) rootView, ivVelraNor,
          ivItemDelMsg, ivItemDelMsgRl, ivItemMsgIcon, ivItemSnapshot, ivItemTriangle, llText,
          rlItemBody, tvChannel, tvFaceStrager, tvItemDate, tvItemMsgContent, tvItemMsgTitle,
          tvItemTime);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
