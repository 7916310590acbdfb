package cn.ad.code;

import android.view.MotionEvent;
import android.view.View;

public interface OnTouchListener {
    boolean onTouch(MotionEvent event, View view);
}
