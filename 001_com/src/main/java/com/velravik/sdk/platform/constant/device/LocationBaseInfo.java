/*
 * Pairs a location string and an IP address, with an optional address text, as a Serializable
 * value whose identity rests on the first two fields only.
 */
package com.velravik.sdk.platform.constant.device;

import android.text.TextUtils;

import java.io.Serializable;

public class LocationBaseInfo implements Serializable {

	private static final long serialVersionUID = -1092639435460798614L;

	/**
	 * Compares only location and ipaddress through TextUtils.equals, which counts two nulls as
	 * equal, so infos that differ only in address are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		if(!(o instanceof LocationBaseInfo)) {
			return false;
		}
		LocationBaseInfo info = (LocationBaseInfo) o;
		return TextUtils.equals(info.getLocation(), location) && TextUtils.equals(info.getIpAddress(), ipaddress);
	}

	/**
	 * Combines the same two fields as equals, with null counting as 0, as 31 * hash(location) +
	 * hash(ipaddress), so equal infos always share a hash.
	 */
	@Override
	public int hashCode() {
		int result = location == null ? 0 : location.hashCode();
		result = 31 * result + (ipaddress == null ? 0 : ipaddress.hashCode());
		return result;
	}

	public LocationBaseInfo() {
	}

	public LocationBaseInfo(String location, String ipaddress) {
		this.location = location;
		this.ipaddress = ipaddress;
	}

	public LocationBaseInfo(String location, String ipaddress, String address) {
		this.location = location;
		this.ipaddress = ipaddress;
		this.address = address;
	}

	private String location;
	private String ipaddress;

	/**
	 * 本地地址
	 */
	private String address;

	public String getAddress() {
		return address;
	}

	public String getIpAddress() {
		return ipaddress;
	}

	public String getLocation() {
		return location;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIpAddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
