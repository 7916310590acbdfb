/*
 * An ImageButton with three states, each showing its own image over a round-cornered background
 * with a 2-pixel border: light gray for info, red for error, green for done. Every constructor
 * starts in the info state.
 */
package com.velravik.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class StateImage extends ImageButton {

    public static final int STATE_INFO = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_DONE = 3;

    int state = STATE_INFO;

    private int infoRes = R.drawable.add_phone;
    private int errorRes = R.drawable.add_error;
    private int doneRes = R.drawable.add_hook;

    public StateImage(Context context) {
        super(context);
        setState(STATE_INFO);
    }

    public StateImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(STATE_INFO);
    }

    public StateImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setState(STATE_INFO);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // A new background is built on each call; the 1000 radius fully rounds the ends of any
        // side under 2000 pixels. A state outside 1 to 3 keeps the current image and gets a
        // background with no border.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(1000f);
        if (state == STATE_INFO) {
            setImageResource(infoRes);
            shape.setStroke(2, Color.LTGRAY);
        } else if (state == STATE_ERROR) {
            setImageResource(errorRes);
            shape.setStroke(2, Color.RED);
        } else if (state == STATE_DONE) {
            setImageResource(doneRes);
            shape.setStroke(2, Color.GREEN);
        }
        setBackground(shape);
    }

    /**
     * 设置INFO状态的图片资源ID
     * @param redId
     */
    public void setStateInfoImageResource(int redId){
        // Takes effect on the next setState; the image shown now is left unchanged, and the same
        // holds for the two setters below.
        this.infoRes = redId;
    }

    /**
     * 设置ERROR状态的图片资源ID
     * @param redId
     */
    public void setStateErrorImageResource(int redId){
        this.errorRes = redId;
    }

    /**
     * 设置DONE状态的图片资源ID
     * @param redId
     */
    public void setStateDoneImageResource(int redId){
        this.doneRes = redId;
    }
}
