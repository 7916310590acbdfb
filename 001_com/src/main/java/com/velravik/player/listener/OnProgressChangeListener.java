/*
 * Callback for download progress values and the final download result.
 */
package com.velravik.player.listener;

import com.velravik.video.constant.DownLoadResult;

public interface OnProgressChangeListener {
	public void onProgressChange(int progress);
	public void onDownFinish(DownLoadResult result);
}
