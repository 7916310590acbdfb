package com.lanlevio.adapter.lemon;

import android.graphics.PointF;

/**
 * Told how a pinch or drag on the picture changed it: the focus point and the scale reached.
 */
public interface TargetGestureListener {
    void onScaleChanged(PointF focusPoint, float scaleFactor);

    void onDrag(PointF point, float scaleFactor);
}
