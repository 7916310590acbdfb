package com.velravik.video.adddevice;

/**
 * Why the Wi-Fi setup screens were opened: to add a new device or to give an added device a new
 * network.
 */
public enum IntentType {
    ADD_DEVICE,
    CONFIG_NET
}
