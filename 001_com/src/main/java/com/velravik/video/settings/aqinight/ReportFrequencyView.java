package com.velravik.video.settings.aqinight;

/**
 * View side of the night-mode report frequency screen.
 */
public interface ReportFrequencyView {

    void showloading();

    void cancleLoading();

    /**
     * "success" when the device took the new interval, otherwise the error text to show.
     */
    void onSetFrequency(String result);
}
