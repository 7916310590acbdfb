package com.lanlevio.adapter.lemon;

public interface RoomNameRequester extends BaseCallback2 {

	/**
	 * Receives roomName for the device identified by deviceId.
	 */
	void notifyRoomName(String deviceId,String roomName);

}
