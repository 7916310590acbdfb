package com.velravik.video.settings.aqinight;

/**
 * Receives the time picked in ChooseTimePopupWindow, as minutes since midnight.
 */
public interface ChooseTimeCallback {
    void onChooseTime(int minutes);
}
