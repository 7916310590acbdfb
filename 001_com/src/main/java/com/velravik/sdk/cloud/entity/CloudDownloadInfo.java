/*
 * Plain holder for one recording download: a URL, a total time, a total size and an int offset.
 * Each field has a getter and a setter, and toString prints all four. Nothing checks the values or
 * ties them to each other.
 */
package com.velravik.sdk.cloud.entity;

public class CloudDownloadInfo {
	/** 录像文件下载地址 */
	private String mDownLoadUrl;
	private long mTotalTime;
	private long mTotalSize;

	/**
	 * The offset is an int, while the total time and total size are longs.
	 */
	private int mOffset;
	@Override
	public String toString() {
		return "CloudDownloadInfo{" +
				"mDownLoadUrl='" + mDownLoadUrl + '\'' +
				", mTotalTime=" + mTotalTime +
				", mTotalSize=" + mTotalSize +
				", mOffset=" + mOffset +
				'}';
	}

	public String getDownLoadUrl() {
		return mDownLoadUrl;
	}
	public void setDownLoadUrl(String mDownLoadUrl) {
		this.mDownLoadUrl = mDownLoadUrl;
	}

	public long getTotalTime() {
		return mTotalTime;
	}
	public void setTotalTime(long mTotalTime) {
		this.mTotalTime = mTotalTime;
	}

	public long getTotalSize() {
		return mTotalSize;
	}
	public void setTotalSize(long mTotalSize) {
		this.mTotalSize = mTotalSize;
	}


	public void setOffset(int mOffset) {
		this.mOffset = mOffset;
	}

	public int getOffset() {
		return mOffset;
	}
}
