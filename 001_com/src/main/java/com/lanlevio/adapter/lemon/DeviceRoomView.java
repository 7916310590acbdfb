package com.lanlevio.adapter.lemon;

/**
 * The room (position) picker: told whether setting the device's room name worked.
 */
public interface DeviceRoomView {
    void onRoomNameSet(String roomName);

    void onRoomNameSetFailed();
}
