/*
 * Contract for a timer that reports progress from a start timestamp and can be paused or stopped.
 */
package com.velravik.video.message.presenter;

public interface IOtherPresenter {

    //开启计时器和获取时间戳回调
    long startTimer(long startTimeStamp);

    //暂停定时器
    void pasueTimer();

    //停止定时器
    void stopTimer();



}
