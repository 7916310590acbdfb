/*
 * Callback for panorama capture events: start, end, progress, failure, success and path reports,
 * plus movement direction changes. It also extends ExtraMarker.
 */
package com.lanlevio.adapter.lemon;

public interface PanoramaCallback extends ExtraMarker {

	/**
	 * 拍摄全景图
	 */
	abstract public void onPanoramaStart();

	abstract public void onPanoramaEnd();

	/**
	 * 拍摄全景图，进度
	 */
	abstract public void onPanoramaProgress(String status, int msg);

	/**
	 * 拍摄全景图，异常
	 */
	abstract public void onPanoramaFailure(String msg);

	/**
	 * 拍摄全景图，成功
	 */
	abstract public void onPanoramaSuccess(String path);

	/**
	 * 拍摄全景图，路径
	 */
	abstract public void onPanoramaPath(String path);

	/**
	 * 全景图，移动的方向
	 */
	abstract public void onDirection(int type, int status);

}
