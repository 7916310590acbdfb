package com.belvilix.main.presenter;

/**
 * Contract for a progress timer that starts from a given timestamp and can be stopped.
 */
public interface IOtherPresenter {
    long startTimer(long startStamp);
    void stopTimer();
}
