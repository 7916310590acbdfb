/*
 * View binding for activity_wdr_desc. bind looks up six required children (two tip ImageViews, a
 * RelativeLayout body, a hint TextView, a CardView and the titlebar) and then creates the
 * instance, while inflate creates the views first. The root LinearLayout is stored twice, as
 * rootView and as mainLayout, because mainLayout is the root itself and not a looked-up child. Any
 * missing child makes bind throw a NullPointerException naming that view's id.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.R;

public final class ActivityWdrDescBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as mainLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivHdrCloseTip;

  @NonNull
  public final ImageView ivHdrOpenTip;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RelativeLayout mainBody;

  @NonNull
  public final TextView pipPermissionHint;

  @NonNull
  public final CardView tipCard;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityWdrDescBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHdrCloseTip, @NonNull ImageView ivHdrOpenTip,
      @NonNull LinearLayout mainLayout, @NonNull RelativeLayout mainBody,
      @NonNull TextView pipPermissionHint, @NonNull CardView tipCard,
      @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.ivHdrCloseTip = ivHdrCloseTip;
    this.ivHdrOpenTip = ivHdrOpenTip;
    this.mainLayout = mainLayout;
    this.mainBody = mainBody;
    this.pipPermissionHint = pipPermissionHint;
    this.tipCard = tipCard;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWdrDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWdrDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the code below adds the view to it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wdr_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWdrDescBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each required id is stored in id before its lookup, so a break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.iv_hdr_close_tip;
      ImageView ivHdrCloseTip = ViewBindings.findChildViewById(rootView, id);
      if (ivHdrCloseTip == null) {
        break missingId;
      }

      id = R.id.iv_hdr_open_tip;
      ImageView ivHdrOpenTip = ViewBindings.findChildViewById(rootView, id);
      if (ivHdrOpenTip == null) {
        break missingId;
      }

      // mainLayout needs no lookup because the root view is cast and reused, so this step can
      // never break out of the block.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.main_body;
      RelativeLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.pip_permission_hint;
      TextView pipPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (pipPermissionHint == null) {
        break missingId;
      }

      id = R.id.tip_card;
      CardView tipCard = ViewBindings.findChildViewById(rootView, id);
      if (tipCard == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The titlebar child gets its own binding object, and its inner views are reached through
      // it.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The root is cast a second time for the rootView field; both casts need the layout root to
      // be a LinearLayout.
      return new ActivityWdrDescBinding((LinearLayout) rootView, ivHdrCloseTip, ivHdrOpenTip,
          mainLayout, mainBody, pipPermissionHint, tipCard, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
