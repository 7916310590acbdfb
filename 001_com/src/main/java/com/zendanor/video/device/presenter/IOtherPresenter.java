/*
 * Timer contract: pause, start from a given time (returning a long), and stop.
 */
package com.zendanor.video.device.presenter;

public interface IOtherPresenter {
    void pasueTimer();

    long startTimer(long setTime);

    void stopTimer();
}
