package com.velravik.video.player.view;

/**
 * Receives the recording time and the phone clock from the player's IOtherPresenter.
 */
public interface IOtherView {
    void showTimeProgress(long total);

    void showPhoneTime(String time, String week);
}
