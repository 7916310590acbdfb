/*
 * Groups the details for one stored file as a Serializable, cloneable value: where it sits (site,
 * bucket, host, path, offset, file index), its timing and media types, credentials and a SignInfo.
 * clone makes copies, and toString prints the value with the secret pair masked. Each accessor
 * reads or writes one field with no checks.
 */
package com.velravik.sdk.platform.entity.cloud;

import androidx.annotation.NonNull;

import com.velravik.sdk.platform.constant.cloud.RecordStoreSite;

import java.io.Serializable;

public class CalreRioPlayInfo implements Serializable, Cloneable{
	/**
	 * id, size, type, channel and speed have package access, so classes in this package can read
	 * and write them without the accessors.
	 */
	String id;
	long size;
	int type;
	int channel;
	protected RecordStoreSite site;

	protected String path;
	protected long offset;
	protected String version;
	private int videoType;
	private int audioType;
	private String bucket;
	private int fileIndex;


	private long startTime;
	private int timeLen;
	private String url;
	/**
	 * The getters return secretId and secretKey in full; only toString hides them.
	 */
	private String secretId;
	private String secretKey;
	private String host;
	private SignInfo signInfo;

	private int playTimeLen;
	private String randomUUID;

	int speed;

	/**
	 * Shallow copy through Object.clone: every field is copied one for one, but the copy refers to
	 * the same SignInfo instance as the original, so changing that SignInfo through one shows in
	 * both. Since the class implements Cloneable, super.clone does not throw here.
	 */
	@NonNull
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public int getChannel() {
		return channel;
	}

	public String getId() {
		return id;
	}

	public long getOffset() {
		return offset;
	}

	public String getPath() {
		return path;
	}

	/**
	 * timeLen and playTimeLen are separate ints; setting one never changes the other.
	 */
	public int getTimeLen() {
		return timeLen;
	}

	public void setTimeLen(int timeLen) {
		this.timeLen = timeLen;
	}

	public String getSecretId() {
		return secretId;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public RecordStoreSite getSite() {
		return site;
	}

	public long getSize() {
		return size;
	}

	public int getSpeed() {
		return speed;
	}

	public int getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSite(RecordStoreSite site) {
		this.site = site;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getPlayTimeLen() {
		return playTimeLen;
	}

	public void setPlayTimeLen(int playTimeLen) {
		this.playTimeLen = playTimeLen;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public int getAudioType() {
		return audioType;
	}

	public void setAudioType(int audioType) {
		this.audioType = audioType;
	}

	public int getVideoType() {
		return videoType;
	}

	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

	public SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public String getRandomUUID() {
		return randomUUID;
	}

	public void setRandomUUID(String randomUUID) {
		this.randomUUID = randomUUID;
	}

	/**
	 * Prints '***' for a secret that is set and null for one that is absent, so a log shows
	 * whether credentials exist without their values; playTimeLen, randomUUID and speed are not
	 * printed.
	 */
	@Override
	public String toString() {
		return "CalreRioPlayInfo{" +
				"id='" + id + '\'' +
				", size=" + size +
				", type=" + type +
				", channel=" + channel +
				", site=" + site +
				", path='" + path + '\'' +
				", offset=" + offset +
				", version='" + version + '\'' +
				", videoType=" + videoType +
				", audioType=" + audioType +
				", bucket='" + bucket + '\'' +
				", fileIndex=" + fileIndex +
				", startTime=" + startTime +
				", timeLen=" + timeLen +
				", url='" + url + '\'' +
				", secretId=" + (secretId == null ? "null" : "'***'") +
				", secretKey=" + (secretKey == null ? "null" : "'***'") +
				", host='" + host + '\'' +
				", signInfo=" + signInfo +
				'}';
	}
}
