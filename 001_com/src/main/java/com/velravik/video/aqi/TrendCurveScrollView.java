/*
 * Horizontal scroll view that reports its scroll position during touch and keeps reporting after
 * the finger lifts, until the position stops changing. Touch events report directly, and ACTION_UP
 * starts a 5 ms polling loop on the handler that reports each reading.
 */
package com.velravik.video.aqi;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class TrendCurveScrollView extends HorizontalScrollView {

    private int lastScrollX;

    public TrendCurveScrollView(Context context) {
        this(context, null);
    }

    public TrendCurveScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendCurveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private OnScrollListener onScrollListener;

    /**
     * Each message reads scrollX and reschedules itself only when it differs from the previous
     * reading, so the loop ends once two readings 5 ms apart match; the listener still gets that
     * final position.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            int scrollX = getScrollX();
            //更新最新的位置
            if (lastScrollX != scrollX) {
                lastScrollX = scrollX;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollX);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(onScrollListener != null){
            // Keeps lastScrollX in step with the touch position so the polling loop compares
            // against the latest value.
            lastScrollX = getScrollX();
            onScrollListener.onScroll(lastScrollX);
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }


    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollX);
    }

}
