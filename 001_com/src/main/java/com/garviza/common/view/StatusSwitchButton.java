/*
 * Shows exactly one of three existing views, a loading indicator, a switch or a failure text, for
 * a load state. It creates no views and only changes their visibility.
 */
package com.garviza.common.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

public class StatusSwitchButton {

    public View loadingView;
    public SwitchButton switchButton;
    public TextView failedText;

    public StatusSwitchButton(View loadingView, SwitchButton switchButton, TextView failedText) {
        this.loadingView = loadingView;
        this.switchButton = switchButton;
        this.failedText = failedText;
    }

    public enum State {
        LOADING, SUCCESS, FAILED
    }

    /**
     * A null state throws NullPointerException at the switch.
     */
    public void setState(State state) {
        switch (state) {
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                failedText.setVisibility(View.GONE);
                break;
            case SUCCESS:
                loadingView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                failedText.setVisibility(View.GONE);
                break;
            case FAILED:
                loadingView.setVisibility(View.GONE);
                switchButton.setVisibility(View.GONE);
                failedText.setVisibility(View.VISIBLE);
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    public void applyStateIndex(StatusSwitchButton ssb, int state) {
        switch (state) {
            case 0:
                ssb.loadingView.setVisibility(View.VISIBLE);
                ssb.switchButton.setVisibility(View.GONE);
                ssb.failedText.setVisibility(View.GONE);
                break;
            case 1:

                ssb.loadingView.setVisibility(View.GONE);
                ssb.switchButton.setVisibility(View.VISIBLE);
                ssb.failedText.setVisibility(View.GONE);
                break;
            case 2:
                ssb.loadingView.setVisibility(View.GONE);
                ssb.switchButton.setVisibility(View.GONE);
                ssb.failedText.setVisibility(View.VISIBLE);
                break;
        }
    }

}
