package com.velravik.video.sdk.helper;

import android.graphics.PointF;

/**
 * Takes the drag and pinch gestures made on a player's picture.
 */
public interface Gesture {
    void drag(PointF point, float factor);

    void scale(PointF point, float factor);
}
