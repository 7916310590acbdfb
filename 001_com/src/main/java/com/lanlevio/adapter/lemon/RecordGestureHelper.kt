/*
 * Turns touches on a view into gestures: setGestureListener creates per-view touch state and sends
 * every event to handleTouch, which records positions on down and move and decides on release. A
 * left swipe calls the callback with null, an up swipe shares SyviRiaHelper's last path, and any
 * other release passes the callback the Media held in the view's tag.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.garviza.foundation.logger.Log
import com.velravik.ui.Media
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class RecordGestureHelper {

    var tag = "RecordGestureListener"

    @SuppressLint("ClickableViewAccessibility")
    fun setGestureListener(context: Context, v: View, function: (media: Media?) -> Unit) {
        // Touch state shared across events of the listener
        val downX = Ref.FloatRef()
        val downY = Ref.FloatRef()
        val lastX = Ref.FloatRef()
        val lastY = Ref.FloatRef()
        val currentTime = Ref.LongRef()
        Log.d(tag, "setGestureListener v=" + v)
        // Each call makes fresh Ref boxes captured by this lambda, so positions persist across
        // events but are never shared between views.
        v.setOnTouchListener { v, event ->
            handleTouch(
                downX,
                downY,
                lastX,
                lastY,
                currentTime,
                v,
                event,
                context,
                function
            )
        }
    }

    private fun handleTouch(
        downX: Ref.FloatRef,
        downY: Ref.FloatRef,
        lastX: Ref.FloatRef,
        lastY: Ref.FloatRef,
        currentTime: Ref.LongRef,
        v: View,
        event: MotionEvent,
        context: Context,
        function: (media: Media?) -> Unit
    ): Boolean {
        currentTime.element = System.currentTimeMillis()
        when (event.action) {
            // Setting the last position here too means a release with no move measures zero
            // displacement.
            MotionEvent.ACTION_DOWN -> {
                downX.element = event.x
                downY.element = event.y
                lastX.element = event.x
                lastY.element = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                lastX.element = event.x
                lastY.element = event.y
            }
            MotionEvent.ACTION_UP -> {
                Log.d(
                    tag,
                    "(${lastX.element},${lastY.element}),(${downX.element},${downY.element}),"
                )
                // Displacements are last minus down, so negative means left or up. Example: down
                // at (300, 200) and up at (100, 210) give dx -200 and dy 10, a left swipe whenever
                // 32 dp is under 200 px and over 10 px.
                if (lastX.element - downX.element < 0
                    &&
                    abs(lastX.element - downX.element) > ScreenUtil.dpToPxContext(
                        context,
                        32.0f
                    ) &&
                    abs(lastY.element - downY.element) < ScreenUtil.dpToPxContext(
                        context,
                        32.0f
                    )
                ) {
                    // Running scale and fade animations are cancelled before the callback gets
                    // null.
                    SyviRiaHelper.scaleAnimator?.cancel()
                    SyviRiaHelper.fadeAnimator?.cancel()
                    function.invoke(null)
                    Log.d(
                        tag,
                        "左滑←"
                    )
                } else if (lastY.element - downY.element < 0
                    &&
                    abs(lastY.element - downY.element) > ScreenUtil.dpToPxContext(
                        context,
                        32.0f
                    )
                ) {
                    // Horizontal drift is not checked, so a steep up-left drag that failed the
                    // left-swipe test lands here; nothing is shared when lastPath is null, and the
                    // flag is true for paths without ".mp4".
                    SyviRiaHelper.lastPath?.let {
                        ScreenUtil.shareFile(
                            context,
                            it,
                            !it.contains(".mp4")
                        )
                    }
                    Log.d(
                        tag,
                        "上滑↑"
                    )
                } else if (abs(lastX.element - downX.element) < ScreenUtil.dpToPxContext(
                        context,
                        10.0f
                    )
                    && abs(lastY.element - downY.element) < ScreenUtil.dpToPxContext(
                        context,
                        10.0f
                    ) && (System.currentTimeMillis() - currentTime.element < 300)
                ) {
                    Log.d(
                        tag,
                        "单击"
                    )
                    // The cast throws unless the view's tag is a Media, so the tag must be set
                    // before touches arrive.
                    val viewTag = v.tag
                    val media = viewTag as Media
                    Log.w(
                        tag,
                        "onItemClick rl_capture_thumb path=" + media
                    )
                    function.invoke(media)
                } else {
                    // Downward, rightward or otherwise unmatched releases are handled the same as
                    // a tap.
                    Log.d(tag, "其他滑")
                    val viewTag = v.tag
                    val media = viewTag as Media
                    Log.w(
                        tag,
                        "onItemClick rl_capture_thumb path=" + media
                    )
                    function.invoke(media)
                }
                // Only the release consumes the event; down and move return false, leaving them to
                // the view's own handling.
                return true
            }
        }
        return false

    }
}
