/*
 * Receives what a TouchEventHandler passes on: a pre-scale step that returns a point, dragging and
 * scaling, and the end of scaling. It also receives pan-tilt-zoom position reports and direction
 * commands along with their failures.
 */
package com.velravik.player.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.velravik.player.window.TouchEventHandler;
import com.velravik.sdk.device.constant.PTZ;
import com.velravik.sdk.device.service.response.PtzPositionResponse;

public interface OnScreenTouchListener {

	public PointF preScale(MotionEvent ev, TouchEventHandler handler);

	public void onDragAndScale(MotionEvent ev, TouchEventHandler handler);

	public void onPTZPosition(PtzPositionResponse positionResponse);

	public void onPTZCtrl(PTZ direction);

	public void onPTZCtrlError(PTZ direction);

	public void onStopScale();
}
