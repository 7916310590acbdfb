/*
 * Shows exactly one of three views for a mode index and remembers the last index set.
 */
package com.lanlevio.adapter.lemon;

import android.view.View;
import android.widget.TextView;

public class StatusViewSwitcher {
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;
    /**
     * Starts at MODE_FIRST, but the view visibilities are untouched until setState is first
     * called.
     */
    @Mode
    public int state = 0;
    public View firstView;
    public TextView secondText;
    public TextView thirdText;


    public StatusViewSwitcher(View firstView, TextView secondText, TextView thirdText) {
        this.firstView = firstView;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Declares no values or retention, so it documents the int but does not restrict it.
     */
    public @interface Mode {
    }

    /**
     * The state is stored before the switch, so any int is kept; setState(5) makes getState return
     * 5 but leaves all three visibilities as they were.
     */
    public void setState(@Mode int newState) {
        state = newState;
        switch (newState) {
            case MODE_FIRST:
                firstView.setVisibility(View.VISIBLE);
                secondText.setVisibility(View.GONE);
                thirdText.setVisibility(View.GONE);
                break;
            case MODE_SECOND:
                firstView.setVisibility(View.GONE);
                secondText.setVisibility(View.VISIBLE);
                thirdText.setVisibility(View.GONE);
                break;
            case MODE_THIRD:
                firstView.setVisibility(View.GONE);
                secondText.setVisibility(View.GONE);
                thirdText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public static void applyState(StatusViewSwitcher switcher, @Mode int newState) {
        switcher.setState(newState);
    }

    public @Mode
    int getState() {
        return state;
    }
}
