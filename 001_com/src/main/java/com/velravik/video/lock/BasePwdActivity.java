/*
 * Base screen for a six-digit numeric PIN pad: digit buttons append to a fixed array, six
 * indicator images show how many digits are in, and subclasses supply validate, which runs once
 * the sixth digit is entered. indicatorCount is the shared cursor: onClick writes psw at that
 * position and advances it, synIndicator lights or clears the indicator named by a 1-based count,
 * and subclasses move the cursor back to erase. ButterKnife binds the views, so a subclass's
 * layout must contain all these ids.
 */
package com.velravik.video.lock;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;

public abstract class BasePwdActivity extends BaseActivity {

    @BindView(R.id.keyboard_0)
    protected Button number0;
    @BindView(R.id.keyboard_1)
    protected Button number1;
    @BindView(R.id.keyboard_2)
    protected Button number2;
    @BindView(R.id.keyboard_3)
    protected Button number3;
    @BindView(R.id.keyboard_4)
    protected Button number4;
    @BindView(R.id.keyboard_5)
    protected Button number5;
    @BindView(R.id.keyboard_6)
    protected Button number6;
    @BindView(R.id.keyboard_7)
    protected Button number7;
    @BindView(R.id.keyboard_8)
    protected Button number8;
    @BindView(R.id.keyboard_9)
    protected Button number9;

    @BindView(R.id.keyboard_indicator_1)
    protected ImageView indicator1;
    @BindView(R.id.keyboard_indicator_2)
    protected ImageView indicator2;
    @BindView(R.id.keyboard_indicator_3)
    protected ImageView indicator3;
    @BindView(R.id.keyboard_indicator_4)
    protected ImageView indicator4;
    @BindView(R.id.keyboard_indicator_5)
    protected ImageView indicator5;
    @BindView(R.id.keyboard_indicator_6)
    protected ImageView indicator6;


    /**
     * Number of digits entered, 0 to 6, and also the index where the next digit is stored.
     */
    protected int indicatorCount = 0;

    /**
     * Digits in entry order; slots at or past indicatorCount can hold old values from erased
     * entries, so only the first indicatorCount slots count.
     */
    protected int[] psw = new int[6];



    @OnClick({R.id.keyboard_0, R.id.keyboard_1, R.id.keyboard_2, R.id.keyboard_3, R.id.keyboard_4, R.id.keyboard_5, R.id.keyboard_6, R.id.keyboard_7, R.id.keyboard_8, R.id.keyboard_9})
    protected void onClick(View view) {
        // Presses after the sixth digit are ignored, which keeps the index inside the array.
        if(indicatorCount >=6 )
            return;

        // The button id selects the digit; for example, pressing keyboard_7 with two digits
        // entered stores 7 in psw[2].
        switch (view.getId()) {
            case R.id.keyboard_0:
                psw[indicatorCount] = 0;
                break;
            case R.id.keyboard_1:
                psw[indicatorCount] = 1;
                break;
            case R.id.keyboard_2:
                psw[indicatorCount] = 2;
                break;
            case R.id.keyboard_3:
                psw[indicatorCount] = 3;
                break;
            case R.id.keyboard_4:
                psw[indicatorCount] = 4;
                break;
            case R.id.keyboard_5:
                psw[indicatorCount] = 5;
                break;
            case R.id.keyboard_6:
                psw[indicatorCount] = 6;
                break;
            case R.id.keyboard_7:
                psw[indicatorCount] = 7;
                break;
            case R.id.keyboard_8:
                psw[indicatorCount] = 8;
                break;
            case R.id.keyboard_9:
                psw[indicatorCount] = 9;
                break;
        }
        // After the increment the count is 1-based, so a count of 3 lights indicator3.
        indicatorCount++;
        synIndicator(indicatorCount, true);
    }

    /**
     * The count here is 1-based (1 to 6) and names the indicator to change; other values do
     * nothing. validate runs only when the sixth indicator is selected, not when it is cleared.
     */
    protected void synIndicator(int indicatorCount, boolean isSelected){
        switch (indicatorCount){
            case 1:
                setIndicator(isSelected, indicator1);
                break;
            case 2:
                setIndicator(isSelected, indicator2);
                break;
            case 3:
                setIndicator(isSelected, indicator3);
                break;
            case 4:
                setIndicator(isSelected, indicator4);
                break;
            case 5:
                setIndicator(isSelected, indicator5);
                break;
            case 6:
                setIndicator(isSelected, indicator6);
                if(isSelected) {
                    validate();
                }
                break;
            default:
                break;
        }
    }


    private void setIndicator(boolean isSelected, ImageView indicator){
        if(isSelected)
            indicator.setBackgroundResource(R.drawable.keyboard_indicator_selected);
        else
            indicator.setBackgroundResource(R.drawable.keyboard_indicator_normal);
    }

    /**
     * Called from synIndicator once the sixth digit is entered, when all six psw slots hold the
     * current entry.
     */
    protected abstract void validate();
}
