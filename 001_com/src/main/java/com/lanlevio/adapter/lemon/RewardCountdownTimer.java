/*
 * Five-second countdown that ticks every second and shows the seconds left in a status text. When
 * it finishes, it marks the status as done, shows the reward view and notifies the listener.
 */
package com.lanlevio.adapter.lemon;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class RewardCountdownTimer extends CountDownTimer {

    public final TextView statusView;
    public final TextView rewardView;
    public final AdPlayEventHandler listener;

    public RewardCountdownTimer(TextView statusView, TextView rewardView, AdPlayEventHandler listener) {
        super(5000L, 1000L);
        this.statusView = statusView;
        this.rewardView = rewardView;
        this.listener = listener;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Adds one to the whole seconds left, e.g. 4200 ms shows 5 and 999 ms shows 1.
        long second = (millisUntilFinished / 1000) + 1;
        statusView.setText("观看 " + second + "秒获得奖励");
    }

    @Override
    public final void onFinish() {
        statusView.setText("已达成");
        rewardView.setVisibility(View.VISIBLE);
        listener.notifyReward();
    }
}
