/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.dialog;

import com.seldenix.ssp.ad.utils.CountDownTimer2;

/** The task dialog's countdown: ticks the seconds left and fires the dialog's finish listener. */
public class RewardTaskDialog$6 implements CountDownTimer2.Listener {
    private final RewardTaskDialog dialog;

    public RewardTaskDialog$6(RewardTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisLeft) {
        dialog.countdownSeconds = (int) (millisLeft / 1000);
    }

    @Override
    public void onFinish() {
        dialog.countdownSeconds = 0;
        if (dialog.countdownListener != null) {
            dialog.countdownListener.onCountdownFinish();
        }
    }
}
