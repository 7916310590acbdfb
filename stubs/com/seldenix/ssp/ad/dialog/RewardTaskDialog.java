/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.ssp.ad.utils.CountDownTimer2;

public class RewardTaskDialog extends Dialog {
    public interface CountdownListener {
        void onCountdownFinish();
    }

    public interface TaskDialogTouchListener {
        void onCtaTouch(String action, Point down, Point up, Bundle extras, View view, boolean simulated);
    }

    public final Context context;
    public final TextView titleView, tipView, tipOneView, iconTextView, appNameView, descView;
    public final ImageView iconView;
    public final View ctaView;
    public boolean touchFlag;
    public int countdownSeconds;
    public String iconBackgroundColor = "#FF6600";
    public CountDownTimer2 countDownTimer;
    public CountdownListener countdownListener;
    public TaskDialogTouchListener touchListener;
    public View.OnClickListener closeListener, exitListener, giveUpListener;

    public RewardTaskDialog(Activity activity, int direction) {
        super(activity);
        context = activity;
        titleView = new TextView(activity);
        tipView = new TextView(activity);
        tipOneView = new TextView(activity);
        iconTextView = new TextView(activity);
        appNameView = new TextView(activity);
        descView = new TextView(activity);
        iconView = new ImageView(activity);
        ctaView = new View(activity);
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /** Reads the background colour from an icon style's "background-color:#xxxxxx" entry. */
    public static String extractIconColor(String style) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("background-color\\s*:\\s*(#[0-9A-Fa-f]{6,8})").matcher(style);
        return m.find() ? m.group(1) : "#FF6600";
    }
}
