/* Stand-in for AndroidSwipeLayout's SwipeLayout (com.daimajia.swipe, not served on Maven Central).
 * The first child is the bottom (menu) view, the last child the surface; dragging the surface left
 * uncovers the bottom view on the right. Listeners hear start-open, open, start-close and close. */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX, downY, downOffset;
    private boolean dragging;
    private float offset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int maxOffset() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 1) {
            View bottom = getChildAt(0);
            bottom.layout(r - l - bottom.getMeasuredWidth(), bottom.getTop(), r - l, bottom.getBottom());
        }
        if (surface() != null) surface().setTranslationX(-offset);
    }

    private void setOffset(float value) {
        float old = offset;
        offset = Math.max(0, Math.min(maxOffset(), value));
        if (surface() != null) surface().setTranslationX(-offset);
        if (old == 0 && offset > 0) for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        if (old == maxOffset() && offset < old) for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        if (offset == 0 && old > 0) for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
        if (offset == maxOffset() && old < offset) for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    private void animateTo(float target) {
        ValueAnimator a = ValueAnimator.ofFloat(offset, target);
        a.addUpdateListener(an -> setOffset((Float) an.getAnimatedValue()));
        a.setDuration(200);
        a.start();
    }

    public void open() {
        animateTo(maxOffset());
    }

    public void close() {
        animateTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    setOffset(downOffset - (event.getX() - downX));
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    animateTo(offset > maxOffset() / 2f ? maxOffset() : 0);
                    return true;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}
