package com.lanlevio.adapter.lemon;

import com.garviza.common.constant.PlayerPresenter;
import com.velravik.player.listener.MediaState;

/**
 * View side of the live video centre menu: record, talk, screenshot, multi-window and fun shot.
 */
public interface FunctionControllerView {

	void setEventCallBack(LiveVideoCallback callback);

	void setBtnEnable(PlayerPresenter.DEV_STATUS devStatus);

	void setFunctionEnabled(boolean enabled, boolean paused);

	void setTalkingState(MediaState talkState);

	void setRecordSelected(boolean selected);

	void selectRecord();

	void deselectRecord();
}
