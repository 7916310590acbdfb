/*
 * Binds the mobile play notify layout, a RelativeLayout with an ImageView at img_cancle_notify and
 * a TextView at tv_mobile_tip. bind finds both children under the given root and returns the
 * binding only when both exist. The inflate overloads inflate the layout and delegate to bind.
 */
package com.garviza.smarthome.databinding;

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

import com.garviza.smarthome.R;

public final class MobilePlayNotifyLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Both view fields are final and assigned once in the constructor.
   */
  @NonNull
  public final ImageView imgCancleNotify;

  @NonNull
  public final TextView tvMobileTip;

  public MobilePlayNotifyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgCancleNotify, @NonNull TextView tvMobileTip) {
    this.rootView = rootView;
    this.imgCancleNotify = imgCancleNotify;
    this.tvMobileTip = tvMobileTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MobilePlayNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobilePlayNotifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The root is added to parent afterwards only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.mobile_play_notify_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobilePlayNotifyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_cancle_notify;
      ImageView imgCancleNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgCancleNotify == null) {
        break missingId;
      }

      id = R.id.tv_mobile_tip;
      TextView tvMobileTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileTip == null) {
        break missingId;
      }

      return new MobilePlayNotifyLayoutBinding((RelativeLayout) rootView, imgCancleNotify,
          tvMobileTip);
    }
    // If img_cancle_notify is missing, the checks stop there and the message names it, even when
    // tv_mobile_tip is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
