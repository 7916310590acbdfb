/*
 * One-method callback, onTimeout, called with no arguments to signal a timeout.
 */
package com.velravik.player.listener;

public interface OnTimeOutListener {
	public void onTimeout();
}
