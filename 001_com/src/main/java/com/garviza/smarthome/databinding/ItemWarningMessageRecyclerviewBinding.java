/*
 * Holds direct references to the seventeen views of the item_warning_message_recyclerview layout,
 * so callers do not repeat view lookups. Callers get an instance from inflate, which builds the
 * view tree and passes its root to bind, or they call bind on a tree that is already inflated.
 * bind looks up each child id in a fixed order. It either returns a binding with every field set
 * or throws, so a returned object never holds a null view. The root must be a RelativeLayout,
 * because bind casts it to that type.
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

public final class ItemWarningMessageRecyclerviewBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns; it is the same view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the view with id iv_face_edit, not from an id that matches the field name, so
   * search for that id when tracing this field back to the layout.
   */
  @NonNull
  public final ImageView ivVelraNor;

  @NonNull
  public final ImageView ivItemDelMsg;

  @NonNull
  public final RelativeLayout ivItemDelMsgRl;

  @NonNull
  public final ImageView ivItemMsgIcon;

  @NonNull
  public final ImageView ivItemSnapshot;

  @NonNull
  public final ImageView ivItemTriangle;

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
  public final TextView tvItemMsgAgree;

  @NonNull
  public final TextView tvItemMsgContent;

  @NonNull
  public final TextView tvItemMsgReject;

  @NonNull
  public final TextView tvItemMsgTitle;

  @NonNull
  public final TextView tvItemTime;

  /**
   * Stores the views as given and checks none of them; bind is the path that ensures each argument
   * was actually found.
   */
  public ItemWarningMessageRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivVelraNor, @NonNull ImageView ivItemDelMsg,
      @NonNull RelativeLayout ivItemDelMsgRl, @NonNull ImageView ivItemMsgIcon,
      @NonNull ImageView ivItemSnapshot, @NonNull ImageView ivItemTriangle,
      @NonNull LinearLayout llText, @NonNull RelativeLayout rlItemBody, @NonNull TextView tvChannel,
      @NonNull TextView tvFaceStrager, @NonNull TextView tvItemDate,
      @NonNull TextView tvItemMsgAgree, @NonNull TextView tvItemMsgContent,
      @NonNull TextView tvItemMsgReject, @NonNull TextView tvItemMsgTitle,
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
    this.tvItemMsgAgree = tvItemMsgAgree;
    this.tvItemMsgContent = tvItemMsgContent;
    this.tvItemMsgReject = tvItemMsgReject;
    this.tvItemMsgTitle = tvItemMsgTitle;
    this.tvItemTime = tvItemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes that need a container are not
   * applied; use the three-argument form when the row goes into a RecyclerView or another parent.
   */
  @NonNull
  public static ItemWarningMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningMessageRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params for the root from
    // parent; attaching is then done by hand below, so bind runs on the same tree in both cases.
    View root = inflater.inflate(R.layout.item_warning_message_recyclerview, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws; it never returns one with some views left unset.
   */
  @NonNull
  public static ItemWarningMessageRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so when a lookup returns null and breaks
    // out of this labeled block, id names the first missing view in field order. For example, if
    // every view up to tv_item_date exists but tv_item_msg_agree does not, id holds
    // R.id.tv_item_msg_agree, the later views are never searched, and the message names that
    // resource.
    missingId: {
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
      ImageView ivItemSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSnapshot == null) {
        break missingId;
      }

      id = R.id.iv_item_triangle;
      ImageView ivItemTriangle = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_item_msg_agree;
      TextView tvItemMsgAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMsgAgree == null) {
        break missingId;
      }

      id = R.id.tv_item_msg_content;
      TextView tvItemMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_item_msg_reject;
      TextView tvItemMsgReject = ViewBindings.findChildViewById(rootView, id);
      if (tvItemMsgReject == null) {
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

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ItemWarningMessageRecyclerviewBinding((RelativeLayout) rootView, ivVelraNor,
          ivItemDelMsg, ivItemDelMsgRl, ivItemMsgIcon, ivItemSnapshot, ivItemTriangle, llText,
          rlItemBody, tvChannel, tvFaceStrager, tvItemDate, tvItemMsgAgree, tvItemMsgContent,
          tvItemMsgReject, tvItemMsgTitle, tvItemTime);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/name, so the
    // error message is readable; this lookup runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this binding makes the caller get an exception instead of a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
