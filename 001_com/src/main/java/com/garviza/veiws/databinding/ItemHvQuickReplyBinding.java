/*
 * Ties a quick reply list item to typed fields: a FrameLayout root, a check image and a text.
 * parentBg holds the root view itself, so bind searches for just the check image and the text.
 * Both fields that hold the root point to one view.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;

public final class ItemHvQuickReplyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivReplyCheck;

  /**
   * Same reference as rootView; anything set on one, such as a background, shows on the other.
   */
  @NonNull
  public final FrameLayout parentBg;

  @NonNull
  public final TextView tvReplyItem;

  public ItemHvQuickReplyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivReplyCheck,
      @NonNull FrameLayout parentBg, @NonNull TextView tvReplyItem) {
    this.rootView = rootView;
    this.ivReplyCheck = ivReplyCheck;
    this.parentBg = parentBg;
    this.tvReplyItem = tvReplyItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHvQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHvQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the layout take params from parent
    // while still returning the item root. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_hv_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHvQuickReplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_reply_check;
      ImageView ivReplyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyCheck == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never triggers the missing id error.
      FrameLayout parentBg = (FrameLayout) rootView;

      id = R.id.tv_reply_item;
      TextView tvReplyItem = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyItem == null) {
        break missingId;
      }

      return new ItemHvQuickReplyBinding((FrameLayout) rootView, ivReplyCheck, parentBg,
          tvReplyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
