/*
 * View contract extending BaseDeviceView with one call to rename a device's room.
 */
package com.lanlevio.adapter.lemon;

public interface RoomNameRequester extends BaseDeviceView {

	void renameRoom(String deviceId,String roomName);

}
