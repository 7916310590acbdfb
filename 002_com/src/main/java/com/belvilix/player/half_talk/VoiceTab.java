/*
 * Push-to-talk button that turns touches into talk, keep and stop calls on an optional
 * OnTalkListener and swaps its image state between idle and talking. In the checkable style each
 * touch-down toggles isChecked, and setChecked starts or stops talking. In the press style talking
 * lasts from finger-down until release or cancel, with every move reported as keep. The background
 * and image selectors follow screen orientation.
 */
package com.belvilix.player.half_talk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.ImageView;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;

public class VoiceTab extends ImageView implements Checkable {
    public static final int TOUCH_STYLE_CHECKABLE = 0;
    public static final int TOUCH_STYLE_PRESS = 1;

    /**
     * Drawable state sets passed to setImageState: index 1 marks idle and index 2 marks talking,
     * and each row holds one custom attribute.
     */
    private static final int[][] TAB_STATE = new int[][]{
            new int[]{R.attr.tab_state_disable},
            new int[]{R.attr.tab_state_normal},
            new int[]{R.attr.tab_state_playing}
    };

    private OnTalkListener mOnTalkListener;
    private boolean isChecked;
    private boolean isTalking;
    /**
     * Defaults to TOUCH_STYLE_CHECKABLE, and field initializers run before init(), so every
     * constructor installs the checkable style. Any value other than the two constants makes
     * onTouchEvent defer wholly to ImageView.
     */
    private int TOUCH_STYLE = TOUCH_STYLE_CHECKABLE;

    public VoiceTab(Context context) {
        super(context);
        init();
    }

    public VoiceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * @param touchStyle only TOUCH_STYLE_CHECKABLE or TOUCH_STYLE_PRESS
     *                   TOUCH_STYLE_CHECKABLE toggles talking on each touch down;
     *                   TOUCH_STYLE_PRESS talks while the finger is down and stops on release
     */
    public void setTouchStyle(int touchStyle) {
        TOUCH_STYLE = touchStyle;
        // The drawables depend only on orientation, not on the style passed in: landscape uses the
        // land selectors and every other orientation uses the normal ones.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundResource(R.drawable.selector_talk_land);
            setImageResource(R.drawable.selector_talk_land_src);
        } else {
            setBackgroundResource(R.drawable.selector_talk_normal);
            setImageResource(R.drawable.selector_talk_normal_src);
        }

    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the same orientation rule, so the selectors follow a rotation while the view
        // is alive.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundResource(R.drawable.selector_talk_land);
            setImageResource(R.drawable.selector_talk_land_src);
        } else {
            setBackgroundResource(R.drawable.selector_talk_normal);
            setImageResource(R.drawable.selector_talk_normal_src);
        }
    }

    public int getTouchStyle() {
        return TOUCH_STYLE;
    }

    private void init() {
        setTouchStyle(TOUCH_STYLE);
        // Merges the idle state into the image's drawable state. Later transitions pass
        // merge=false and replace the state outright.
        setImageState(TAB_STATE[1], true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public boolean isTalking() {
        return isTalking;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        // Fires the talk or stop event on every call, even when the value is unchanged, so calling
        // setChecked(true) twice notifies onTalk twice.
        if (isChecked) {
            onTalk();
        } else {
            onStop();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    public void setOnTalkListener(OnTalkListener onTalkListener) {
        this.mOnTalkListener = onTalkListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The checkable style consumes only ACTION_DOWN, so one tap toggles. The up, move and
        // cancel events that follow fall through to ImageView.
        if (TOUCH_STYLE == TOUCH_STYLE_CHECKABLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                toggle();
                Log.e("TEST-VOICETAB", "TOUCH_DOWN checkable: " + isChecked());
                return true;
            }
        } else if (TOUCH_STYLE == TOUCH_STYLE_PRESS) {
            // The press style leaves isChecked untouched. Up and cancel both stop, so a gesture
            // taken over by a parent still ends the talk. Other actions, such as secondary
            // pointers, reach the super call.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTalk();
                    return true;
                case MotionEvent.ACTION_UP:
                    onStop();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    onKeep();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    onStop();
                    return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void onKeep() {
        setImageState(TAB_STATE[2], false);
        if (mOnTalkListener != null) {
            // The listener runs before isTalking is updated, so a listener that calls isTalking()
            // here still sees the previous value.
            mOnTalkListener.onKeep();
        }
        isTalking = true;
    }

    private void onStop() {
        setImageState(TAB_STATE[1], false);
        if (mOnTalkListener != null) {
            mOnTalkListener.onStop();
        }
        isTalking = false;
    }

    private void onTalk() {
        setImageState(TAB_STATE[2], false);
        if (mOnTalkListener != null) {
            mOnTalkListener.onTalk();
        }
        isTalking = true;
    }

    public interface OnTalkListener {
        void onTalk();

        void onKeep();

        void onStop();
    }
}
