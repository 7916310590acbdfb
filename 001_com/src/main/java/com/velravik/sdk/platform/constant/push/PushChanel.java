/*
 * Names the push channels. Most vendor entries join a prefix to the client id read from app
 * metadata, GOOGLE joins "FCM-" to the package name, and the last two constants hold version
 * markers instead of channel names.
 */
package com.velravik.sdk.platform.constant.push;

import com.velravik.sdk.utils.MetaDataUtil;
import com.zendanor.video.base.context.BaseApplication;

public enum  PushChanel {
  /**
   * These strings are built when the enum class is first initialised, so BaseApplication.mContext
   * must already be set before any PushChanel is touched.
   */
  XIAOMI("MI_" + MetaDataUtil.getClientId(BaseApplication.mContext)),

  /**
   * 华为{@link MetaDataUtil#getClientId(Context)}
   */
  HUAWEI("HMS_" + MetaDataUtil.getClientId(BaseApplication.mContext)),


  /**
   * 谷歌的FCM，使用包名来区分
   */
  GOOGLE("FCM-" + BaseApplication.mContext.getPackageName()),

  /**
   * 个推透传通道
   */
  GT("GT_" + MetaDataUtil.getClientId(BaseApplication.mContext)),

  JG("JG_" + MetaDataUtil.getClientId(BaseApplication.mContext)),

  /**
   * 用于标记使用新版推送服务的通道
   */
  PUSH_NEW_VERSION("0.0.2"),

  /**
   * 用于标记使用旧版版推送服务的通道
   */
  PUSH_OLD_VERSION("");

  private String chanel;

  PushChanel(String chanel) {
    this.chanel = chanel;
  }

  public String getChanel() {
    return chanel;
  }
}
