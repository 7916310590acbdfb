package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.entity.cloud.SignInfo;

import java.util.List;

/**
 * describe: 云录像回放
 */
public interface PlaybackCallback {

	/**
	 * 云录像回放，返回文件列表
	 */
	abstract public void onSignInfosLoaded(List<SignInfo> signInfoList, boolean hasMoreData);

	/**
	 * 云录像下载，下载中出现错误
	 */
	abstract public void onDownloadError(Exception e1);

	/**
	 * 云录像下载，需要解码的文件是空的
	 */
	abstract public void onDownFileNull();

	/**
	 * 云录像回放，时间戳
	 * @param timeMillis 回放到当前时间戳所在的位置，精确单位为毫秒
	 */
	abstract public void onMillisecondTimeChanged(long timeMillis);

	/**
	 * 云录像回放，回放位置
	 */
	abstract public void onPlaybackPositionChanged(long buffereSize, boolean isVideo);

	/**
	 * 云录像回放，回放结束
	 */
	abstract public void onPlaybackEnd();

	/**
	 * 云录像回放，回放异常
	 */
	abstract public void onPlaybackError();
}
