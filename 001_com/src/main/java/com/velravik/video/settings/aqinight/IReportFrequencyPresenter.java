package com.velravik.video.settings.aqinight;

/**
 * Sends the night-mode report interval to the device; the outcome goes to ReportFrequencyView.
 */
public interface IReportFrequencyPresenter {

    void controlNightModeFrequency(int intervalSeconds);
}
