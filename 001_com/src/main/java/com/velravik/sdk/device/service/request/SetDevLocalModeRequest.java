/*
 * Holds local-mode settings for a device channel. The Gson SerializedName tags map the Java fields
 * to the keys ch_no, local_mode, go_intent, connect_type and pin. The no-argument constructor
 * fills in defaults, while the five-argument one sets every field.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.google.gson.annotations.SerializedName;

public class SetDevLocalModeRequest extends BaseCmdRequest{

  @SerializedName("ch_no") private int channelNumber;      // 通道号，手机端请置0
  @SerializedName("local_mode") private int localMode; // 0:关  1：预置点（预置点编号从0开始）
  @SerializedName("go_intent") private int goIntent;  // 默认值为15
  @SerializedName("connect_type") private String connectType;  // 连接方式，"pin" /"pbc"/"display"/"ssid"
  @SerializedName("pin") private int pin; // "0" #(0-找不到 0-9999-有效的PIN码)

  /**
   * channelNumber, localMode and pin stay 0 here.
   */
  public SetDevLocalModeRequest(){
    //默认为discovery模式
    this.goIntent = 15;
    this.connectType = "pbc";
  }

  /**
   * Takes every value as given, with nothing defaulted or checked, so a null connectType is stored
   * as null.
   */
  public SetDevLocalModeRequest(int channelNumber,int localMode, int intent, String connectType, int pinNum) {
    this.channelNumber = channelNumber;
    this.localMode = localMode;
    this.goIntent = intent;
    this.connectType = connectType;
    this.pin = pinNum;
  }

  public int getChannelNumber() {
    return channelNumber;
  }

  public String getConnectType() {
    return connectType;
  }

  public int getGoIntent() {
    return goIntent;
  }

  public int getLocalMode() {
    return localMode;
  }

  public int getPin() {
    return pin;
  }

  public void setChannelNumber(int channelNumber) {
    this.channelNumber = channelNumber;
  }

  /**
   * The value is not checked against the pin, pbc, display or ssid values listed on the field.
   */
  public void setConnectType(String connectType) {
    this.connectType = connectType;
  }

  public void setGoIntent(int goIntent) {
    this.goIntent = goIntent;
  }

  public void setLocalMode(int localMode) {
    this.localMode = localMode;
  }

  public void setPin(int pin) {
    this.pin = pin;
  }

  /**
   * Labels its output DeviceConfig, so log lines from it carry that name rather than the class
   * name.
   */
  @Override
  public String toString() {
    return "DeviceConfig{" +
        "channelNumber=" + channelNumber +
        ", localMode=" + localMode +
        ", goIntent=" + goIntent +
        ", connectType='" + connectType + '\'' +
        ", pin=" + pin +
        '}';
  }

}
