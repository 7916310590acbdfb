package com.velravik.video.player.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Screenshot mask and thumbnail, the recording timer and the phone clock of the live screens.
 */
public interface IOtherPresenter {
    void showMask(ImageView mFastMaskView);

    void showThumbnail(String filePathAndName, View mScreenVideoV, View mScreenV, ImageView mScreenShotIv, boolean isCapture);

    void dismissThumbnail(View mScreenV);

    void dismissThumbnailWithNoAnim();

    long startTimer(long startStamp);

    void stopTimer();

    void getPhoneTime(Activity context);

    void cancelPhoneTime();
}
