/*
 * Binds a title bar layout: a RelativeLayout root with a ClickImageView at iv_left and TextViews
 * at tv_middle and tv_right. Inflation runs through bind, which checks for the three children in
 * that order. It then either constructs the binding or throws, naming the first absent id.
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

public final class MessageCommonTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * ivLeft is typed as ClickImageView, so the view with id iv_left must be of that class. The
   * generic result of findChildViewById is cast to it, and a view of another type fails with
   * ClassCastException.
   */
  @NonNull
  public final ClickImageView ivLeft;

  @NonNull
  public final TextView tvMiddle;

  @NonNull
  public final TextView tvRight;

  public MessageCommonTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ClickImageView ivLeft, @NonNull TextView tvMiddle, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.ivLeft = ivLeft;
    this.tvMiddle = tvMiddle;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the title bar comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageCommonTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_left;
      ClickImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.tv_middle;
      TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new MessageCommonTitleBinding((RelativeLayout) rootView, ivLeft, tvMiddle, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
