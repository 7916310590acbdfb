/*
 * Converts between the platform's string product codes and these constants. getType returns a
 * constant's code, getProductType resolves one code through a fixed chain of case-insensitive
 * comparisons, and handleDeviceProductCodeArg splits a comma-separated list through
 * getProductType, drops entries it cannot resolve, moves IPC to the front and falls back to a
 * single IPC entry. Two codes belong to two constants each, but the lookup checks only one of each
 * pair: 60602 gives HUMAN_BODY_SENSER and 60619 gives SMART_LOCK.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @description: 产品类型
 */
public enum ProductType {
  /**
   * 未知设备
   */
  UN_KNOW("-1"),

  /**
   * 所有产品类型
   */
  ALL("0"),

  /**
   * ipc
   */
  IPC("60000"),

  /**
   * nvr
   */
  NVR("60001"),

  /**
   * dvr
   */
  DVR("60002"),

  /**
   * dv
   */
  DV("60003"),

  /**
   * 门铃
   */
  DOORBELL("60004"),

  /**
   * 车库
   */
  VISUAL_GARAGE_DOOR("60005"),

  /**
   * 网络硬盘
   */
  NAS_DEVICE("60007"),

  /**
   * 智能空调
   */
  AIR_CONDITION("60101"),

  /**
   * 智能暖气
   */
  TEMPERATURE_CONTROL("60102"),

  /**
   * 门磁
   */
  DOOR_MAGNET("60601"),

  /**
   * 人体继电器
   */
  BODY_SENSING("60602"),

  /**
   * 温湿度探测器
   */
  HUMIDITY_DETECTOR("60603"),

  /**
   * 烟雾探测器
   */
  SMOKE_DETECTOR("60604"),

  /**
   * 水浸探测器
   */
  WATER_DETECTOR("60605"),

  /**
   * 光照探测器
   */
  LIGHT_DETECTOR("60606"),

  /**
   * 温度探测器
   */
  TEMPERATURE_DETECTOR("60607"),

  /**
   * 智能灯泡
   */
  SMART_LIGHT("60608"),

  /**
   * 智能插座
   */
  SMART_SOCKET("60609"),

  /**
   * 四路继电器
   */
  ON_OFF_CONTROL("60610"),

  /**
   * 开窗器
   */
  SMART_CURTAIN("60612"),

  /**
   * 空气质量探测器
   */
  AIR_QUALITY_DETECTOR("60614"),

  /**
   * 人体探测器
   */
  HUMAN_BODY_SENSER("60602"),

  /**
   * 智能开关
   */
  SMART_SWITCH("60615"),

  /**
   * 台灯
   */
  FLOOR_LIGHT("0000001"),

  SYLPH("0000002"),

  /**
   * hub
   */
  HUB("60611"),

  /**
   * 智能门铃
   */
  SENSOR_BELL("60616"),

  /**
   * 智能拍照
   */
  SMART_PHOTO("60618"),

  /**
   * 智能锁
   */
  SMART_LOCK("60619"),

  /**
   * 网络硬盘
   */
  NAS_DEV("60619"),

  /**
   * 红外hub
   */
  INFRARED_HUB("60620"),

  INFRARED_TV("60622"),

  INFRARED_ARICONDITION("60621"),

  INFRARED_STB("60623"), //机顶盒 infrared stb

  INFRARED_NETBOX("60624");

  /** 设备product类型 */
  private String type;

  ProductType(String type) {
    this.type = type;
  }

  /**
   * Returns the constant whose code equals the argument apart from letter case, or null when no
   * branch matches. Null comes back for -1, for 0, for leading zeros such as "060000" and for
   * codes with spaces around them.
   */
  public static ProductType getProductType(String code) {
    // The call is made on the constant's code rather than on the argument, so a null argument
    // compares false instead of throwing.
    if (IPC.type.equalsIgnoreCase(code)) {
      return IPC;
    } else if (DVR.type.equalsIgnoreCase(code)) {
      return DVR;
    } else if (NVR.type.equalsIgnoreCase(code)) {
      return NVR;
    } else if (DV.type.equalsIgnoreCase(code)) {
      return DV;
    } else if (DOORBELL.type.equalsIgnoreCase(code)) {
      return DOORBELL;
    } else if (AIR_CONDITION.type.equalsIgnoreCase(code)) {
      return AIR_CONDITION;
    } else if (TEMPERATURE_CONTROL.type.equalsIgnoreCase(code)) {
      return TEMPERATURE_CONTROL;
    } else if (DOOR_MAGNET.type.equalsIgnoreCase(code)) {
      return DOOR_MAGNET;
    } else if (HUMIDITY_DETECTOR.type.equalsIgnoreCase(code)) {
      return HUMIDITY_DETECTOR;
    } else if (SMOKE_DETECTOR.type.equalsIgnoreCase(code)) {
      return SMOKE_DETECTOR;
    } else if (WATER_DETECTOR.type.equalsIgnoreCase(code)) {
      return WATER_DETECTOR;
    } else if (LIGHT_DETECTOR.type.equalsIgnoreCase(code)) {
      return LIGHT_DETECTOR;
    } else if (TEMPERATURE_DETECTOR.type.equalsIgnoreCase(code)) {
      return TEMPERATURE_DETECTOR;
    } else if (SMART_LIGHT.type.equalsIgnoreCase(code)) {
      return SMART_LIGHT;
    } else if (SMART_SOCKET.type.equalsIgnoreCase(code)) {
      return SMART_SOCKET;
    } else if (ON_OFF_CONTROL.type.equalsIgnoreCase(code)) {
      return ON_OFF_CONTROL;
    } else if (VISUAL_GARAGE_DOOR.type.equalsIgnoreCase(code)) {
      return VISUAL_GARAGE_DOOR;
    } else if (SMART_CURTAIN.type.equalsIgnoreCase(code)) {
      return SMART_CURTAIN;
    } else if (HUMAN_BODY_SENSER.type.equalsIgnoreCase(code)) {
      return HUMAN_BODY_SENSER;
    } else if (SMART_SWITCH.type.equalsIgnoreCase(code)) {
      return SMART_SWITCH;
    } else if (FLOOR_LIGHT.type.equalsIgnoreCase(code)) {
      return FLOOR_LIGHT;
    } else if (HUB.type.equalsIgnoreCase(code)) {
      return HUB;
    } else if (AIR_QUALITY_DETECTOR.type.equalsIgnoreCase(code)) {
      return SYLPH;
    } else if (SYLPH.type.equalsIgnoreCase(code)) {
      return SYLPH;
    } else if (SENSOR_BELL.type.equalsIgnoreCase(code)) {
      return SENSOR_BELL;
    } else if (SMART_PHOTO.type.equalsIgnoreCase(code)) {
      return SMART_PHOTO;
    } else if (SMART_LOCK.type.equalsIgnoreCase(code)) {
      return SMART_LOCK;
    } else if (NAS_DEVICE.type.equalsIgnoreCase(code)) {
      return NAS_DEVICE;
    } else if (INFRARED_HUB.type.equalsIgnoreCase(code)) {
      return INFRARED_HUB;
    } else if (INFRARED_ARICONDITION.type.equalsIgnoreCase(code)) {
      return INFRARED_ARICONDITION;
    } else if (INFRARED_NETBOX.type.equalsIgnoreCase(code)) {
      return INFRARED_NETBOX;
    } else if (INFRARED_STB.type.equalsIgnoreCase(code)) {
      return INFRARED_STB;
    } else if (INFRARED_TV.type.equalsIgnoreCase(code)) {
      return INFRARED_TV;
    }
    // Callers must handle null here; handleDeviceProductCodeArg skips such entries.
    return null;
  }

  /**
   * 解析逗号分隔的产品类型编码，IPC排在HUB之前；结果为空时返回IPC
   */
  public static List<ProductType> handleDeviceProductCodeArg(String productCodeTmp) {
    List<ProductType> deviceProductTypes = new ArrayList<>();
    try {
      // A null or empty argument skips parsing and reaches the single-IPC fallback below.
      if (!TextUtils.isEmpty(productCodeTmp)) {
        // split does not trim, so "60000, 60004" yields " 60004", which matches nothing and is
        // dropped. Repeated codes such as "60000,60000" are kept twice.
        String[] pids = productCodeTmp.split(",");
        for (String pid : pids) {
          ProductType productType = ProductType.getProductType(pid);
          if (productType != null) {
            deviceProductTypes.add(productType);
          }
        }
      }
      // IPC is ordered before every other type, so it precedes HUB and INFRARED_HUB. Every other
      // pair compares as equal.
      Collections.sort(deviceProductTypes, new Comparator<ProductType>() {
        // Collections.sort is stable, so entries other than IPC keep their input order:
        // "60611,60000,60004" becomes [IPC, HUB, DOORBELL].
        @Override public int compare(ProductType o1, ProductType o2) {
          if (o1 == ProductType.IPC && o2 != ProductType.IPC) {
            return -1;
          } else if (o1 != ProductType.IPC && o2 == ProductType.IPC) {
            return 1;
          }
          return 0;
        }
      });
    } catch (Exception ignored) {
    }
    // Also applies when every entry is unknown, so "abc" gives [IPC]. After a swallowed exception,
    // the entries collected so far are returned unchanged if there are any.
    if (deviceProductTypes.size() == 0) {
      deviceProductTypes.add(IPC);
    }
    return deviceProductTypes;
  }

  /**
   * Returns the raw code string, for example "60000" for IPC, which is the value getProductType
   * compares against.
   */
  public String getType() {
    return type;
  }
}
