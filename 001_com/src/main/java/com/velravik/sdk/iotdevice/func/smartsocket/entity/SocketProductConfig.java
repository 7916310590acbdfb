package com.velravik.sdk.iotdevice.func.smartsocket.entity;

/**
 * Product configuration of a smart socket.
 */
public class SocketProductConfig {
    public int jackNum;
    public int usbNum;
}
