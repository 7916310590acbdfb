package com.velravik.video.widget.titleswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Two-part title switch: its first child is the left tab, its second the right tab. Tapping a tab
 * that is not selected selects it and tells the listener.
 */
public class TitleSwitch extends LinearLayout {
    private TitleSwitchState state = TitleSwitchState.LEFT_SELECTED;
    private OnTitleSwitchListener listener;

    public TitleSwitch(Context context) {
        super(context);
    }

    public TitleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            final TitleSwitchState tabState = i == 0 ? TitleSwitchState.LEFT_SELECTED : TitleSwitchState.RIGHT_SELECTED;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (state != tabState) {
                        setState(tabState);
                        if (listener != null) {
                            listener.onTitleSwitch(tabState);
                        }
                    }
                }
            });
        }
        setState(state);
    }

    /** Marks the selected tab as selected; the listener is not called. */
    public void setState(TitleSwitchState state) {
        this.state = state;
        for (int i = 0; i < Math.min(2, getChildCount()); i++) {
            getChildAt(i).setSelected((i == 0) == (state == TitleSwitchState.LEFT_SELECTED));
        }
    }

    public void setOnTitleSwitchListener(OnTitleSwitchListener listener) {
        this.listener = listener;
    }
}
