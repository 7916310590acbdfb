/*
 * Provides typed access to the views of the device-information settings screen: a long list of
 * info rows such as firmware, MAC, serial, SDK, owner and product type, plus two network rows, a
 * scroll view and a title bar. inflate builds the layout and passes its root to bind. bind looks
 * up eighteen views by id in a fixed order, wraps the title bar in its own binding, and either
 * returns an instance holding all of them or throws, naming the first id not found. The instance
 * holds only final references.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.NormalSettingItem2;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

/**
 * Every field is final and is assigned once in the constructor; when created through bind, none is
 * null.
 */
public final class ActivitySettingDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalSettingItem autoUpdateItem;

  @NonNull
  public final LinearLayout deviceInfoMain;

  @NonNull
  public final NormalSettingItem devicePinQrcode;

  @NonNull
  public final NormalSettingItem itemDeviceId;

  @NonNull
  public final NormalSettingItem itemFirmware;

  @NonNull
  public final NormalSettingItem itemHardwareInfo;

  @NonNull
  public final NormalSettingItem itemMac;

  @NonNull
  public final NormalSettingItem itemOwner;

  @NonNull
  public final NormalSettingItem itemPluginInfo;

  @NonNull
  public final NormalSettingItem itemProducer;

  @NonNull
  public final NormalSettingItem itemProductMarketingName;

  @NonNull
  public final NormalSettingItem itemProductType;

  @NonNull
  public final NormalSettingItem itemSdk;

  @NonNull
  public final NormalSettingItem itemSn;

  @NonNull
  public final ScrollView mainBody;

  /**
   * Uses a different row type than the other info rows and is the type that bind casts this lookup
   * to.
   */
  @NonNull
  public final NormalSettingItem2 normalNetInfo;

  /**
   * A nested binding over the included title bar, built by TitlebarBinding.bind from the view
   * found under the titlebar id.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Shares the row type of normalNetInfo rather than the one used by the other info rows.
   */
  @NonNull
  public final NormalSettingItem2 tvNetChange;

  /**
   * Stores the nineteen references in parameter order with no checks, so argument order must match
   * the field list exactly, since most parameters share a type and a swap would still compile.
   */
  public ActivitySettingDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull NormalSettingItem autoUpdateItem,
      @NonNull LinearLayout deviceInfoMain, @NonNull NormalSettingItem devicePinQrcode,
      @NonNull NormalSettingItem itemDeviceId, @NonNull NormalSettingItem itemFirmware,
      @NonNull NormalSettingItem itemHardwareInfo, @NonNull NormalSettingItem itemMac,
      @NonNull NormalSettingItem itemOwner, @NonNull NormalSettingItem itemPluginInfo,
      @NonNull NormalSettingItem itemProducer,
      @NonNull NormalSettingItem itemProductMarketingName,
      @NonNull NormalSettingItem itemProductType, @NonNull NormalSettingItem itemSdk,
      @NonNull NormalSettingItem itemSn, @NonNull ScrollView mainBody,
      @NonNull NormalSettingItem2 normalNetInfo, @NonNull TitlebarBinding titlebar,
      @NonNull NormalSettingItem2 tvNetChange) {
    this.rootView = rootView;
    this.autoUpdateItem = autoUpdateItem;
    this.deviceInfoMain = deviceInfoMain;
    this.devicePinQrcode = devicePinQrcode;
    this.itemDeviceId = itemDeviceId;
    this.itemFirmware = itemFirmware;
    this.itemHardwareInfo = itemHardwareInfo;
    this.itemMac = itemMac;
    this.itemOwner = itemOwner;
    this.itemPluginInfo = itemPluginInfo;
    this.itemProducer = itemProducer;
    this.itemProductMarketingName = itemProductMarketingName;
    this.itemProductType = itemProductType;
    this.itemSdk = itemSdk;
    this.itemSn = itemSn;
    this.mainBody = mainBody;
    this.normalNetInfo = normalNetInfo;
    this.titlebar = titlebar;
    this.tvNetChange = tvNetChange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes in the XML are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the parent only provides layout params, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_setting_device_info, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingDeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is absent.
    int id;
    missingId: {
      // Lookups search only the children of rootView. They run in this order, so with several
      // missing views the earliest one here is the one named in the error.
      id = R.id.auto_update_item;
      NormalSettingItem autoUpdateItem = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateItem == null) {
        break missingId;
      }

      id = R.id.device_info_main;
      LinearLayout deviceInfoMain = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoMain == null) {
        break missingId;
      }

      id = R.id.device_pin_qrcode;
      NormalSettingItem devicePinQrcode = ViewBindings.findChildViewById(rootView, id);
      if (devicePinQrcode == null) {
        break missingId;
      }

      id = R.id.item_device_id;
      // findChildViewById returns the found view cast to the declared type, so a view with this id
      // but of another class fails with ClassCastException here rather than with the missing-view
      // error.
      NormalSettingItem itemDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceId == null) {
        break missingId;
      }

      id = R.id.item_firmware;
      NormalSettingItem itemFirmware = ViewBindings.findChildViewById(rootView, id);
      if (itemFirmware == null) {
        break missingId;
      }

      id = R.id.item_hardware_info;
      NormalSettingItem itemHardwareInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemHardwareInfo == null) {
        break missingId;
      }

      id = R.id.item_mac;
      NormalSettingItem itemMac = ViewBindings.findChildViewById(rootView, id);
      if (itemMac == null) {
        break missingId;
      }

      id = R.id.item_owner;
      NormalSettingItem itemOwner = ViewBindings.findChildViewById(rootView, id);
      if (itemOwner == null) {
        break missingId;
      }

      id = R.id.item_plugin_info;
      NormalSettingItem itemPluginInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemPluginInfo == null) {
        break missingId;
      }

      id = R.id.item_producer;
      NormalSettingItem itemProducer = ViewBindings.findChildViewById(rootView, id);
      if (itemProducer == null) {
        break missingId;
      }

      id = R.id.item_product_marketing_name;
      NormalSettingItem itemProductMarketingName = ViewBindings.findChildViewById(rootView, id);
      if (itemProductMarketingName == null) {
        break missingId;
      }

      id = R.id.item_product_type;
      NormalSettingItem itemProductType = ViewBindings.findChildViewById(rootView, id);
      if (itemProductType == null) {
        break missingId;
      }

      id = R.id.item_sdk;
      NormalSettingItem itemSdk = ViewBindings.findChildViewById(rootView, id);
      if (itemSdk == null) {
        break missingId;
      }

      id = R.id.item_sn;
      NormalSettingItem itemSn = ViewBindings.findChildViewById(rootView, id);
      if (itemSn == null) {
        break missingId;
      }

      id = R.id.main_body;
      ScrollView mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.normal_net_info;
      NormalSettingItem2 normalNetInfo = ViewBindings.findChildViewById(rootView, id);
      if (normalNetInfo == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is wrapped before tv_net_change is checked; if that last view is absent,
      // this nested binding is thrown away with everything else.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_net_change;
      NormalSettingItem2 tvNetChange = ViewBindings.findChildViewById(rootView, id);
      if (tvNetChange == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivitySettingDeviceInfoBinding((LinearLayout) rootView, autoUpdateItem, deviceInfoMain,
          devicePinQrcode, itemDeviceId, itemFirmware, itemHardwareInfo, itemMac, itemOwner,
          itemPluginInfo, itemProducer, itemProductMarketingName, itemProductType, itemSdk, itemSn,
          mainBody, normalNetInfo, binding_titlebar, tvNetChange);
    }
    // Looks up the full resource name of the failing id in package:type/entry form; for example, a
    // missing MAC row gives a name ending in id/item_mac.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException naming the view, so callers never receive a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
