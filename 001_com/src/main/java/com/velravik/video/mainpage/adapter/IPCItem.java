/*
 * Holds the mutable state of one camera list row: the device, its player state, cloud detail
 * state, message, garage and guide flags, firmware update state and battery status. It also keeps
 * a reference to the row's view holder, so code that changes the state can reach the bound views.
 * All accessors store or return values unchanged.
 */
package com.velravik.video.mainpage.adapter;

import com.velravik.player.listener.MediaState;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.zendanor.video.device.lowpower.bean.BatteryStatus;

public class IPCItem {
	/**
	 * Reference fields stay null until set, so callers of getDevice, getPlayerState, getViewHolder
	 * and getBatteryStatus must handle null.
	 */
	Device device;
	MediaState PlayerState;
	IpcListAdapter.IPCViewHolder viewHolder;
	/**
	 * Starts as NOT_OPEN instead of null, so getCloudState returns a value even before any cloud
	 * state is set.
	 */
	CloudDetailState cloudState = CloudDetailState.NOT_OPEN;
	boolean hasNewMsg;
	boolean isGarageOpen =false;
	/**
	 * Plain integer with default 0; this class gives no meaning to other values.
	 */
	int firmwareUpdateState = 0;
	BatteryStatus batteryStatus;
	boolean isShowGarageGuide = false;

	public IPCItem() {
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public Device getDevice() {
		return device;
	}

	public void setPlayerState(MediaState PlayerState) {
		this.PlayerState = PlayerState;
	}

	public MediaState getPlayerState() {
		return PlayerState;
	}

	public void setViewHolder(IpcListAdapter.IPCViewHolder viewHolder) {
		this.viewHolder = viewHolder;
	}

	public IpcListAdapter.IPCViewHolder getViewHolder() {
		return viewHolder;
	}

	public void setCloudState(CloudDetailState cloudState) {
		this.cloudState = cloudState;
	}

	public CloudDetailState getCloudState() {
		return cloudState;
	}

	public void setHasNewMsg(boolean hasNewMsg) {
		this.hasNewMsg = hasNewMsg;
	}

	public boolean hasNewMsg() {
		return hasNewMsg;
	}

	public boolean isGarageOpen() {
		return isGarageOpen;
	}

	public void setGarageOpen(boolean garageOpen) {
		isGarageOpen = garageOpen;
	}

	public void setFirmwareUpdateState(int firmwareUpdateState) {
		this.firmwareUpdateState = firmwareUpdateState;
	}

	public int getFirmwareUpdateState() {
		return firmwareUpdateState;
	}

	public void setBatteryStatus(BatteryStatus batteryStatus) {
		this.batteryStatus = batteryStatus;
	}


	public BatteryStatus getBatteryStatus() {
		return batteryStatus;
	}

	public boolean isShowGarageGuide() {
		return isShowGarageGuide;
	}

	public void setShowGarageGuide(boolean showGarageGuide) {
		isShowGarageGuide = showGarageGuide;
	}
}
