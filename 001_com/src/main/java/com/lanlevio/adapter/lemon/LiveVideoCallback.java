package com.lanlevio.adapter.lemon;

/**
 * Clicks on the live video centre menu (FunctionControllerViewV2), handled by the live page.
 */
public interface LiveVideoCallback {

	void clickScreenShot();

	void clickTalk();

	void clickRecord();

	void clickMultiScreen();

	/**
	 * Fun shot toggled; isFirstShow is true only when it is selected for the first time on this device.
	 */
	void onMiriZoSelectChanged(boolean selected, boolean isFirstShow);
}
