/*
 * Carries a device id, channel, start time, length, CalreRioType and record_type as a Serializable
 * value. The accessors store and return the fields with no checks, and toString prints them for
 * logging.
 */
package com.velravik.sdk.platform.entity.cloud;

import com.velravik.sdk.platform.constant.cloud.CalreRioType;

import java.io.Serializable;

public class CalreRio implements Serializable {

	/**
	 * Protected fields let subclasses and code in the same package set values directly, bypassing
	 * the setters.
	 */
	protected String deviceId;
	protected int channel;
	protected long startTime;
	protected long length;
	protected CalreRioType type;
	
	/**
	 * record_type has package access only, so outside this package it is reachable just through
	 * getRecord_type and setRecord_type.
	 */
	int record_type;

	public int getChannel() {
		return channel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public long getLength() {
		return length;
	}

	public int getRecord_type() {
		return record_type;
	}

	public long getStartTime() {
		return startTime;
	}

	public CalreRioType getType() {
		return type;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public void setRecord_type(int record_type) {
		this.record_type = record_type;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setType(CalreRioType type) {
		this.type = type;
	}

	/**
	 * Prints all six fields; a null type prints as null.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("CalreRio{deviceId='").append(deviceId).append('\'');
		sb.append(", channel=").append(channel);
		sb.append(", startTime=").append(startTime);
		sb.append(", length=").append(length);
		sb.append(", type=").append(type);
		sb.append(", record_type=").append(record_type);
		sb.append('}');
		return sb.toString();
	}
}
