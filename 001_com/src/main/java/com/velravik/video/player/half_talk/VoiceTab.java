/*
 * Intercom talk button that switches between an idle and a talking image state and tells an
 * OnTalkListener when talking starts, continues or stops. In the checkable style each press
 * toggles talking through setChecked. In the press style talking lasts only while the finger is
 * down. Both touch paths end in onTalk, onKeep or onStop, which set the image state, call the
 * listener, then update isTalking. setTouchStyle and onConfigurationChanged both pick the
 * landscape or portrait selector drawables for the current orientation.
 */
package com.velravik.video.player.half_talk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.ImageView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;

public class VoiceTab extends ImageView implements Checkable {
    /**
     * Each row is a one-attribute state set for setImageState; index 1 is the idle look and index
     * 2 the talking look.
     */
    private static final int[][] TAB_STATE = {
            {R.attr.tab_state_disable},
            {R.attr.tab_state_normal},
            {R.attr.tab_state_playing}
    };
    // 对讲按钮初始化状态
    private int TOUCH_STYLE = TOUCH_STYLE_CHECKABLE;
    /**
     * Values accepted by setTouchStyle; with any other value onTouchEvent skips both branches and
     * defers to ImageView.
     */
    public static final int TOUCH_STYLE_CHECKABLE = 0x0000;
    public static final int TOUCH_STYLE_PRESS = 0x0001;

    /**
     * Changed only through setChecked; the press style leaves it untouched, so it stays as it was
     * while the button is held to talk.
     */
    private boolean isChecked;
    // 是否正在对讲
    private boolean isTalking;
    private OnTalkListener mOnTalkListener;

    public VoiceTab(Context context) {
        super(context);
        init();
    }

    public VoiceTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The touch style is set first so the orientation's selector drawables are in place before
        // the idle state is merged in; merge true keeps the view's own drawable states alongside
        // it.
        setTouchStyle(TOUCH_STYLE_CHECKABLE);
        setImageState(TAB_STATE[1], true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 保持对讲
     */
    private void onKeep() {
        // In the press style this runs on every ACTION_MOVE, so the listener's onKeep fires many
        // times during one hold.
        setImageState(TAB_STATE[2], false);
        if (mOnTalkListener != null)
            mOnTalkListener.onKeep();
        // isTalking is updated after the listener call, so code inside a listener callback still
        // reads the previous value.
        isTalking = true;
    }

    /**
     * 停止对讲
     */
    private void onStop() {
        // merge false replaces the view's state set with the idle one instead of adding to it.
        setImageState(TAB_STATE[1], false);
        if (mOnTalkListener != null)
            mOnTalkListener.onStop();
        isTalking = false;
    }

    /**
     * 开始对讲
     */
    private void onTalk() {
        setImageState(TAB_STATE[2], false);
        if (mOnTalkListener != null)
            mOnTalkListener.onTalk();
        isTalking = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the same landscape or portrait choice as setTouchStyle, so the look follows
        // rotations that reach this view without the view being re-created.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundResource(R.drawable.selector_talk_land);
            setImageResource(R.drawable.selector_talk_land_src);
        } else {
            setBackgroundResource(R.drawable.selector_talk_normal);
            setImageResource(R.drawable.selector_talk_normal_src);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is consumed in the checkable style; up, move and cancel fall through to
        // ImageView.
        if (TOUCH_STYLE == TOUCH_STYLE_CHECKABLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    toggle();
                    Log.e("TEST-VOICETAB", "TOUCH_DOWN checkable: " + isChecked());
                    return true;
            }
        } else if (TOUCH_STYLE == TOUCH_STYLE_PRESS) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Example in the press style: one press and release gives onTalk, then zero or
                    // more onKeep, then onStop on ACTION_UP, or on ACTION_CANCEL if the gesture is
                    // taken away.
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

    @Override
    public void setChecked(boolean isChecked) {
        // The listener fires on every call, even when the value does not change; for example,
        // calling setChecked(false) twice calls onStop twice.
        this.isChecked = isChecked;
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

    public int getTouchStyle() {
        return TOUCH_STYLE;
    }

    /**
     * Changing the style resets the background and image to the selectors for the current
     * orientation but leaves isChecked and isTalking as they were.
     */
    public void setTouchStyle(int TOUCH_STYLE) {
        this.TOUCH_STYLE = TOUCH_STYLE;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setBackgroundResource(R.drawable.selector_talk_land);
            setImageResource(R.drawable.selector_talk_land_src);
        } else {
            setBackgroundResource(R.drawable.selector_talk_normal);
            setImageResource(R.drawable.selector_talk_normal_src);
        }
    }

    public boolean isTalking() {
        return isTalking;
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnTalkListener {
        void onTalk();
        void onKeep();
        void onStop();
    }

    /**
     * Null is allowed; each of onTalk, onKeep and onStop checks it before calling.
     */
    public void setOnTalkListener(OnTalkListener onTalkListener) {
        mOnTalkListener = onTalkListener;
    }
}
