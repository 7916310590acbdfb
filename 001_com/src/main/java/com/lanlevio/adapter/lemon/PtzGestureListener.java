/*
 * Callback contract for pan-tilt-zoom control by touch. It covers command results and errors,
 * position responses and the end of scaling. It also covers touch events paired with a
 * TouchGestureState, where preScale returns a PointF.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.response.PtzPositionResponse;

public interface PtzGestureListener {

    void onPTZCtrl(PTZ ptz);

    void onPTZCtrlError(PTZ ptz);

    PointF preScale(MotionEvent e, TouchGestureState scaledTouchSlop);

    void onDragAndScale(MotionEvent e, TouchGestureState scaledTouchSlop);

    void onPTZPosition(PtzPositionResponse responseData);

    void onStopScale();

}
