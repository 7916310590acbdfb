package com.garviza.app.views.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A digest row of the message center (the latest system or activity message).
 */
public class MsgDigestTipsItem extends LinearLayout {

    public MsgDigestTipsItem(Context context) {
        this(context, null);
    }

    public MsgDigestTipsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
