/*
 * Asks the smart home manager to set a device's room name and tells the view the outcome. The
 * listener's onDeviceAdded callback is treated as failure, and onDeviceRemoved as success, which
 * passes the requested name back.
 */
package com.lanlevio.adapter.lemon;

public class DeviceRoomNamePresenter implements RoomNameRequester {
    public DeviceRoomNamePresenter(DeviceRoomView view) {
        this.view = view;
    }

    @Override
    public void renameRoom(String deviceId, String roomName) {
        AppHelper.getSmartHomeManager2().setDeviceRoomName(deviceId, roomName, new DeviceEventListener() {
            @Override
            public void onDeviceAdded(int errorCode, String eventMsg, String deviceId) {
                view.onRoomNameSetFailed();
            }

            @Override
            public void onDeviceRemoved(int errorCode, String eventMsg, String deviceId) {
                view.onRoomNameSet(roomName);
            }
        });
    }

    public DeviceRoomView view;
}
