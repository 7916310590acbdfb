/*
 * Pairs a Device with a list of Channel objects built one per int id, in array order.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;

import java.util.ArrayList;
import java.util.List;

public class ChannelDevice {

  public Device device;
  public List<Channel> channels;

  public ChannelDevice(Device device, int[] channel) {
    this.device = device;
    this.channels = new ArrayList<>();
    fillChannels(channels, channel);
  }

  /**
   * Appends to the list it is given and returns that same list. An empty array leaves it
   * unchanged, and a null array throws NullPointerException in the loop.
   */
  public static List<Channel> fillChannels(List<Channel> list, int[] channelIds) {
    for (int channelId : channelIds) {
      list.add(new Channel(channelId));
    }
    return list;
  }

  public List<Channel> getChannels() {
    return this.channels;
  }

  public Device getDevice() {
    return this.device;
  }

  /**
   * Stores the caller's list as is, so later changes to it show through getChannels.
   */
  public void setChannels(List<Channel> list) {
    this.channels = list;
  }

  public void setDevice(Device device) {
    this.device = device;
  }

  @Override
  public String toString() {
    return "ChannelDevice{device=" + device + ", channels=" + channels + "}";
  }
}
