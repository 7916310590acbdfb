/*
 * Holds the details of one firmware build as the upgraders read them: download URL, version, MD5,
 * change log, type and a local file path. Being Serializable, an instance can be passed or stored
 * as a whole.
 */
package com.velravik.firmupgrade.entity;

import java.io.Serializable;

public class FirmwaveInfo implements Serializable {
	
	/**
	 * Unlike the rom fields, errorCode is private, so it is reached only through its getter and
	 * setter; it reads 0 until set.
	 */
	private int errorCode;	   // rom错误码

	public String romUrl;     // 服务器外网地址链接
	
	public String romVersion; // rom 版本
	
	public String romMd5;	   // rom的md5
	
	public String romChangeLog; // rom更新日志
	
	/**
	 * IotFirmwaveUpgrader reads this from a record's current build to pick its MCU or Wi-Fi slot,
	 * and ignores any other value.
	 */
	public int fwType;		   // 0：为主固件  1：为wifi固件

    public String filePath;


	public int getErrorCode() {
		return errorCode;
	}

	public String getRomUrl() {
		return romUrl;
	}

	public String getRomVersion() {
		return romVersion;
	}

	public String getRomMd5() {
		return romMd5;
	}

	public String getRomChangeLog() {
		return romChangeLog;
	}

	public int getFwType() {
		return fwType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setRomUrl(String romUrl) {
		this.romUrl = romUrl;
	}

	public void setRomVersion(String romVersion) {
		this.romVersion = romVersion;
	}

	public void setRomMd5(String romMd5) {
		this.romMd5 = romMd5;
	}

	public void setRomChangeLog(String romChangeLog) {
		this.romChangeLog = romChangeLog;
	}

	public void setFwType(int fwType) {
		this.fwType = fwType;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
