package com.lanlevio.adapter.lemon;

import com.garviza.common.constant.PlayerPresenter;

/**
 * View side of the recorded video centre menu (screenshot, record, download).
 */
public interface RecordControllerContract {

	void setEventCallBack(PlayerListener callback);

	void setBtnEnable(PlayerPresenter.DEV_STATUS devStatus);

	void onItemEnabledChanged(boolean enabled, boolean paused);

	void onRecordStarted();

	void onRecordStopped();

	void setDownSelected(boolean downSelected);

	void setRecordSelected(boolean selected);
}
