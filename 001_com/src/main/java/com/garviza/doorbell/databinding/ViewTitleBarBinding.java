/*
 * Gives typed access to a title bar whose views are inflated directly into a caller-supplied
 * parent, so that parent also serves as the binding's root. bind resolves a badge view, back and
 * settings icons, a red-point marker and two texts by id. It throws NullPointerException naming
 * the first id it cannot find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.BadgeView;
import com.garviza.doorbell.R;

public final class ViewTitleBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because bind accepts whatever container the layout was placed into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final BadgeView btnNps;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivSettingRedPoint;

  @NonNull
  public final TextView tvDevTitle;

  @NonNull
  public final TextView tvTraffic;

  public ViewTitleBarBinding(@NonNull View rootView, @NonNull BadgeView btnNps,
      @NonNull ImageView ivBack, @NonNull ImageView ivSetting,
      @NonNull ImageView ivSettingRedPoint, @NonNull TextView tvDevTitle,
      @NonNull TextView tvTraffic) {
    this.rootView = rootView;
    this.btnNps = btnNps;
    this.ivBack = ivBack;
    this.ivSetting = ivSetting;
    this.ivSettingRedPoint = ivSettingRedPoint;
    this.tvDevTitle = tvDevTitle;
    this.tvTraffic = tvTraffic;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached to parent, so null is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent and binds against parent itself, so the returned
    // binding's root is the caller's container, not a new view.
    inflater.inflate(R.layout.view_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id keeps the current one so the failure message names the
    // first view not found.
    missingId: {
      id = R.id.btn_nps;
      BadgeView btnNps = ViewBindings.findChildViewById(rootView, id);
      if (btnNps == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_setting_red_point;
      ImageView ivSettingRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_dev_title;
      TextView tvDevTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDevTitle == null) {
        break missingId;
      }

      id = R.id.tv_traffic;
      TextView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      // No cast is needed here because rootView is kept as a plain View.
      return new ViewTitleBarBinding(rootView, btnNps, ivBack, ivSetting, ivSettingRedPoint,
          tvDevTitle, tvTraffic);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
