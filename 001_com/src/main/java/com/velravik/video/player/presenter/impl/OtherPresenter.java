/*
 * Drives the player screen's short-lived visuals and clocks: a flash mask, a screenshot thumbnail
 * that fades in and later out, a recording-duration ticker and a phone clock that updates each
 * second. showThumbnail waits briefly, shows the panel, loads the image with setThumbnail and
 * hands the panel to dismissThumbnail, whose fade-out is kept in the field alpha so a later call
 * can cancel it. The two Timers run on background threads and post their results to the UI thread
 * for IOtherView. Each timer is created once and must be stopped by its matching stop or cancel
 * method before it can start again.
 */
package com.velravik.video.player.presenter.impl;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.video.player.presenter.IOtherPresenter;
import com.velravik.video.player.view.IOtherView;
import com.belvilix.util.DateTimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPresenter implements IOtherPresenter {

    /**
     * Duration ticker state; count is the number of one-second ticks since startTimer, reset by
     * stopTimer.
     */
    Timer timer;
    int count;
    TimerTask timerTask;
    Timer phoneTimer;
    TimerTask phoneTimerTask;
    String phoneTime;
    /**
     * Holds only the fade-out built by dismissThumbnail; the animators in showMask and
     * showThumbnail are locals that shadow it.
     */
    ObjectAnimator alpha;

    IOtherView otherView;


    public OtherPresenter(IOtherView otherPresenter) {
        this.otherView = otherPresenter;
    }

    public void setThumbnail(String filepath, ImageView mScreenShotIv) {
        Glide.with(HQApplication.get())
                .load("file://" + filepath)
                .apply(new RequestOptions()
                        .error(R.drawable.video_card_default)
                        .dontAnimate())
                .into(mScreenShotIv);
    }

    @Override
    public void showMask(ImageView mFastMaskView) {
        mFastMaskView.setVisibility(View.VISIBLE);
        // Fades the mask in and back out within 300 ms, a quick flash.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFastMaskView, "alpha", 0f, 1f, 0f);
        alpha.setDuration(300);

        alpha.start();
    }

    @Override
    public void showThumbnail(final String filePathAndName, final View mScreenVideoV, final View mScreenV, final ImageView mScreenShotIv, final boolean isCapture) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the UI thread; the 300 ms delay matches the mask flash.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScreenVideoV.setVisibility(isCapture ? View.GONE : View.VISIBLE);
                // Cancels any pending fade-out from an earlier capture so it cannot hide the panel
                // that is about to be shown again.
                if (alpha != null) {
                    alpha.cancel();
                }
                // Fades the panel in over 100 ms only when it is not already on screen.
                if (!mScreenV.isShown()) {
                    mScreenV.setVisibility(View.VISIBLE);
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 0f, 1f);
                    alpha.setDuration(100);
                    alpha.start();
                }

                setThumbnail(filePathAndName, mScreenShotIv);

                dismissThumbnail(mScreenV);
            }
        }, 300);
    }

    @Override
    public void dismissThumbnail(final View mScreenV) {
        // The panel stays fully visible for 3 s, fades over 2 s and is then set GONE by the end
        // listener.
        alpha = ObjectAnimator.ofFloat(mScreenV, "alpha", 1f, 0f);
        alpha.setDuration(2000);
        alpha.setStartDelay(3000);
        alpha.start();
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mScreenV.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void dismissThumbnailWithNoAnim() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    @Override
    public long startTimer(final long startStamp) {
        // Repeated calls while running leave the existing task and timer alone, so startStamp is
        // fixed by the first call; the return value is always 0.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    count++;
                    sendTimeProgress(startStamp);
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 1000, 1000);
        }
        return 0;
    }

    private void sendTimeProgress(long startStamp) {
        // Worked example: startStamp 10000 after three ticks gives 13000; the post moves the view
        // call from the Timer thread to the main thread.
        final long timestamp = startStamp + count * 1000;
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                if (otherView != null) {
                    otherView.showTimeProgress(timestamp);
                }
            }
        });
    }

    @Override
    public void stopTimer() {
        // Does nothing if the ticker was never started; otherwise both objects are dropped and
        // count is reset so the next startTimer begins at zero.
        if (timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
            count = 0;
        }
    }

    @Override
    public void getPhoneTime(final Activity context) {
        if (phoneTimerTask == null) {
            phoneTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The time is formatted on the Timer thread, then the week lookup and the view
                    // update run on the UI thread of the given Activity.
                    phoneTime = DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    if (otherView != null) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String week = DateTimeUtil.getWeekOfDate(context, null);
                                otherView.showPhoneTime("GMT " + phoneTime, week);
                            }
                        });
                    }
                }
            };
            phoneTimer = new Timer();
            phoneTimer.schedule(phoneTimerTask, 1000, 1000);
        }
    }

    @Override
    public void cancelPhoneTime() {
        if (phoneTimer != null) {
            phoneTimerTask.cancel();
            phoneTimer.cancel();
            phoneTimerTask = null;
            phoneTimer = null;
        }
    }

}
