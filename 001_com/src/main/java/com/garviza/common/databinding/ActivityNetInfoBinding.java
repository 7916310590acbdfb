/*
 * Gives typed access to the views of the activity_net_info layout, so callers read fields instead
 * of calling findViewById. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up each required child in a fixed order and throws, naming the first id it cannot find.
 * The included title bar is wrapped in its own TitlebarBinding, and every field is final and set
 * once in the constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Once bind returns, every field is non-null, because bind only constructs the object after all
 * twelve lookups have succeeded.
 */
public final class ActivityNetInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalSettingItem item4gIp;

  @NonNull
  public final NormalSettingItem item4gStrength;

  @NonNull
  public final NormalSettingItem itemBssid;

  @NonNull
  public final NormalSettingItem itemIp;

  @NonNull
  public final NormalSettingItem itemRssi;

  @NonNull
  public final NormalSettingItem itemSimCarrier;

  @NonNull
  public final NormalSettingItem itemWifiName;

  @NonNull
  public final NormalSettingItem itemWifiQuality;

  /**
   * Filled from id ll_4g_status, whose name differs from the field, so search by id when editing
   * the layout.
   */
  @NonNull
  public final LinearLayout layout4gStatus;

  @NonNull
  public final LinearLayout layoutWifiStatus;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityNetInfoBinding(@NonNull LinearLayout rootView,
      @NonNull NormalSettingItem item4gIp, @NonNull NormalSettingItem item4gStrength,
      @NonNull NormalSettingItem itemBssid, @NonNull NormalSettingItem itemIp,
      @NonNull NormalSettingItem itemRssi, @NonNull NormalSettingItem itemSimCarrier,
      @NonNull NormalSettingItem itemWifiName, @NonNull NormalSettingItem itemWifiQuality,
      @NonNull LinearLayout layout4gStatus, @NonNull LinearLayout layoutWifiStatus,
      @NonNull LinearLayout mainBody, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.item4gIp = item4gIp;
    this.item4gStrength = item4gStrength;
    this.itemBssid = itemBssid;
    this.itemIp = itemIp;
    this.itemRssi = itemRssi;
    this.itemSimCarrier = itemSimCarrier;
    this.itemWifiName = itemWifiName;
    this.itemWifiQuality = itemWifiQuality;
    this.layout4gStatus = layout4gStatus;
    this.layoutWifiStatus = layoutWifiStatus;
    this.mainBody = mainBody;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root and not the
    // parent. If attachToParent is true, parent must be non-null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_net_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path below. id always
    // holds the last id tried, so the message names the first missing view in this order.
    missingId: {
      id = R.id.item_4g_ip;
      // findChildViewById returns null when no child view carries this id, and that null is the
      // only failure this check catches.
      NormalSettingItem item4gIp = ViewBindings.findChildViewById(rootView, id);
      if (item4gIp == null) {
        break missingId;
      }

      id = R.id.item_4g_strength;
      NormalSettingItem item4gStrength = ViewBindings.findChildViewById(rootView, id);
      if (item4gStrength == null) {
        break missingId;
      }

      id = R.id.item_bssid;
      NormalSettingItem itemBssid = ViewBindings.findChildViewById(rootView, id);
      if (itemBssid == null) {
        break missingId;
      }

      id = R.id.item_ip;
      NormalSettingItem itemIp = ViewBindings.findChildViewById(rootView, id);
      if (itemIp == null) {
        break missingId;
      }

      id = R.id.item_rssi;
      NormalSettingItem itemRssi = ViewBindings.findChildViewById(rootView, id);
      if (itemRssi == null) {
        break missingId;
      }

      id = R.id.item_sim_carrier;
      NormalSettingItem itemSimCarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemSimCarrier == null) {
        break missingId;
      }

      id = R.id.item_wifi_name;
      NormalSettingItem itemWifiName = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiName == null) {
        break missingId;
      }

      id = R.id.item_wifi_quality;
      NormalSettingItem itemWifiQuality = ViewBindings.findChildViewById(rootView, id);
      if (itemWifiQuality == null) {
        break missingId;
      }

      id = R.id.ll_4g_status;
      LinearLayout layout4gStatus = ViewBindings.findChildViewById(rootView, id);
      if (layout4gStatus == null) {
        break missingId;
      }

      id = R.id.ll_wifi_status;
      LinearLayout layoutWifiStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifiStatus == null) {
        break missingId;
      }

      id = R.id.main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Kept as a plain View because the included title bar is bound by TitlebarBinding.bind into
      // a nested binding rather than stored directly.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException here.
      return new ActivityNetInfoBinding((LinearLayout) rootView, item4gIp, item4gStrength,
          itemBssid, itemIp, itemRssi, itemSimCarrier, itemWifiName, itemWifiQuality, layout4gStatus,
          layoutWifiStatus, mainBody, binding_titlebar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/item_rssi for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
