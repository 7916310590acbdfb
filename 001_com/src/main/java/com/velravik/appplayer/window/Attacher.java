package com.velravik.appplayer.window;

import android.content.Context;
import android.util.AttributeSet;

public class Attacher extends com.velravik.player.window.Attacher {

    public Attacher(Context context) {
        super(context);
    }

    public Attacher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Attacher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
