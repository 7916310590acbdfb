package com.lanlevio.adapter.lemon;

import com.velravik.sdk.platform.constant.push.MsgStatus;

/**
 * describe: 消息
 */
public interface MessageCallback {

	/**
	 * 消息，添加
	 */
	abstract public void onMessageAdded(int type, String msg);

	/**
	 * 消息，删除
	 */
	abstract public void onMessageDeleted(int type, String msg);

	/**
	 * 消息，全部清空
	 */
	abstract public void onMessagesCleared();

	/**
	 * 消息，状态改变
	 */
	abstract public void onMessageStatusChanged(int type, String msg, MsgStatus status);
}
