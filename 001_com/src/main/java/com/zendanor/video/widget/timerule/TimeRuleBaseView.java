/*
 * Abstract base View for time-rule widgets that passes each constructor straight to View and holds
 * a scale factor subclasses can change and callers read.
 */
package com.zendanor.video.widget.timerule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class TimeRuleBaseView extends View {
    /**
     * Starts at 1; protected so subclasses update it, while outside code only reads it through
     * getScale.
     */
    protected float mScale = 1;

    public TimeRuleBaseView(Context context) {
        super(context);
    }

    public TimeRuleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRuleBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeRuleBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getScale() {
        return mScale;
    }
}
