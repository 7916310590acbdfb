package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.response.PtzPositionResponse;

/**
 * Told the gestures made on a player's screen: pinch and drag (through the TouchGestureHandler
 * that measured them) and the pan-tilt moves a swipe asks for.
 */
public interface OnScreenTouchListener {

    PointF preScale(MotionEvent event, TouchGestureHandler handler);

    void onDragAndScale(MotionEvent event, TouchGestureHandler handler);

    void onPTZPosition(PtzPositionResponse positionResponse);

    void onPTZCtrl(PTZ direction);

    void onPTZCtrlError(PTZ direction);

    void onStopScale();
}
