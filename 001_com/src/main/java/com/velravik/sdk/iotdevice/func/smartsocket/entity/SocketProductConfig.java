package com.velravik.sdk.iotdevice.func.smartsocket.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Product configuration of a smart socket.
 */
public class SocketProductConfig {
    @SerializedName("jack_num")
    public int jackNum;
    @SerializedName("usb_num")
    public int usbNum;
}
