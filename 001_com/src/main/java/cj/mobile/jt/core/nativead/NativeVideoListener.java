package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

/**
 * Playback lifecycle callbacks; progress reports the current position together with the total
 * duration, both as long values.
 */
public interface NativeVideoListener {
	/**
	 * 视频初始化完成
	 */
	void onVideoLoaded();

	/**
	 * 视频开始播放
	 */
	void onVideoStart();
	/**
	 * 视频播放完成
	 */
	void onVideoComplete();

	/**
	 * 视频播放暂停
	 */
	void onVideoPause();

	/**
	 * 视频播放继续
	 */
	void onVideoResume();

	/**
	 * 视频播放进度发生改变时回调
	 *
	 * @param currentPosition
	 *            当前播放进度
	 * @param totalDuration
	 *            总播放时长
	 */
	void onVideoProgressUpdate(long currentPosition, long totalDuration);

	/**
	 * 视频错误回调
	 *
	 * @param error
	 *            错误信息
	 */
	void onVideoError(AdError error);
}
