/*
 * Keeps a zoomable, pannable rectangle that places video inside a surface or one quarter of it.
 * updateSize fits the video to the region by aspect ratio and centers it. onScaleChanged changes
 * the zoom and onDrag moves the center, and each then calls updateTargetRect. That method rebuilds
 * the rect, snaps it to cover the region, centers it on any axis where it is smaller than the
 * region, reports an edge hit to the event listener and hands the rect to the rect listener. All
 * of this state lives in shared public fields that each call reads and updates in turn.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.PointF;
import android.graphics.Rect;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.constant.RenderOrientation;

public class TargetGestureHelper implements TargetGestureListener {

    /**
     * Gestures with a scale outside MIN_SCALE..MAX_SCALE are ignored entirely, not clamped.
     */
    public static final float MIN_SCALE = 1f;

    public static final float MAX_SCALE = 4.0f;

    //目标区域
    public volatile Rect targetRect;

    //播放区域的宽度
    public float surfaceWidth = -1;
    //播放区域的高度
    public float surfaceHeight = -1;
    //目标区域的中点的X坐标
    public float centerX = 0f;
    //目标区域的中点的Y坐标
    public float centerY = 0f;

    //目标区域的宽度
    public float targetWidthNoScale = -1;
    //目标区域的高度
    public float targetHeightNoScale = -1;

    //横竖屏偏移之后原点相对于目标区域中点的位置:x
    public int offsetX = 0;
    //横竖屏偏移之后原点相对于目标区域中点的位置：y
    public int offsetY = 0;

    //当前缩放参数
    public float scaleFactor = 1f;

    //上一次最后一根手指点的X坐标
    public float lastX = 0f;
    //上一次最后一根手指点的Y坐标
    public float lastY = 0f;

    /**
     * May be null, in which case no rect updates are delivered. The listener receives the same
     * Rect object that this class keeps mutating.
     */
    public OnTargetRectListener rectListener;

    public OnTargetEventListener eventListener;


    public interface OnTargetEventListener {
        /**
         * Passed to onEvent when the rect was pulled more than 10 px away from the matching edge
         * of the region.
         */
        public static final int EVENT_LEFT = 2101;
        public static final int EVENT_RIGHT = 2102;
        public static final int EVENT_TOP = 2103;
        public static final int EVENT_BOTTOM = 2104;

        void onEvent(int evt, float scaleFactor);
    }

    public interface OnTargetRectListener {
        void onRectChanged(Rect targetRect);
    }

    public TargetGestureHelper(
            float videoWidth,
            float videoHeight,
            float surfaceWidth,
            float surfaceHeight,
            RenderOrientation targetRectParams
    ) {
        targetRect = new Rect();
        updateSize(videoWidth, videoHeight, surfaceWidth, surfaceHeight, targetRectParams);
    }

    @Override
    public void onScaleChanged(PointF focusPoint, float scaleFactor) {
        // A rejected scale leaves the last accepted scaleFactor in place.
        if (!(scaleFactor >= MIN_SCALE && scaleFactor <= MAX_SCALE)) {
            return;
        }
        LogUtil.e("TargetGestureHelper", "scale updateScale = " + scaleFactor);
        this.scaleFactor = scaleFactor;
        updateTargetRect();
    }

    @Override
    public void onDrag(PointF point, float scaleFactor) {
        // The scaleFactor argument only gates the drag and is not stored.
        if (!(scaleFactor >= MIN_SCALE && scaleFactor <= MAX_SCALE)) {
            return;
        }

        LogUtil.e("TargetGestureHelper", "drag point = " + point);
        LogUtil.e("TargetGestureHelper", "drag lastX = " + lastX + " drag lastY = " + lastY);

        // The shift is measured from the previous drag point, which is saved after the center
        // moves.
        float shiftX = point.x - lastX;
        float shiftY = point.y - lastY;

        centerX += shiftX;
        centerY += shiftY;

        //记录偏移
        lastX = point.x;
        lastY = point.y;

        updateTargetRect();
    }

    public final void updateTargetRect() {
        // Example: centerX 540, scale 2 and unscaled width 1080 give left -540 and right 1620.
        targetRect.left = (int) (centerX - scaleFactor * targetWidthNoScale / 2);
        targetRect.right = (int) (centerX + scaleFactor * targetWidthNoScale / 2);

        targetRect.top = (int) (centerY - scaleFactor * targetHeightNoScale / 2);
        targetRect.bottom = (int) (centerY + scaleFactor * targetHeightNoScale / 2);

        // A value of -1 means no edge event for that axis.
        int borderHorizontal = -1;
        int borderVertical = -1;
        //处理边界问题
        if (targetRect.left > 0) {
            if (targetRect.left > 10) {
                borderHorizontal = OnTargetEventListener.EVENT_LEFT;
            }
            //左边界回到原位
            targetRect.offset(-targetRect.left, 0);
        }

        if (targetRect.top > 0) {

            if (targetRect.top > 10) {
                borderVertical = OnTargetEventListener.EVENT_TOP;
            }
            //上边界回到原位
            targetRect.offset(0, -targetRect.top);
        }

        // The right-edge check can undo the left snap when the rect is narrower than the region.
        // The centering step below then settles that case.
        if (targetRect.right < (int) surfaceWidth) {
            if (surfaceWidth - targetRect.right > 10) {
                borderHorizontal = OnTargetEventListener.EVENT_RIGHT;
            }
            //右边界回到原位
            targetRect.offset((int) surfaceWidth - targetRect.right, 0);
        }

        if (targetRect.bottom < (int) surfaceHeight) {
            if (surfaceHeight - targetRect.bottom > 10) {
                borderVertical = OnTargetEventListener.EVENT_BOTTOM;
            }
            //下边界回到原位
            targetRect.offset(0, (int) surfaceHeight - targetRect.bottom);
        }

        //当前区域已经小于整个surface，就居中显示
        if (targetRect.height() < surfaceHeight) {
            centerY = surfaceHeight / 2;
            targetRect.top = (int) (centerY - scaleFactor * targetHeightNoScale / 2);
            targetRect.bottom = (int) (centerY + scaleFactor * targetHeightNoScale / 2);
            borderVertical = -1;
        }

        //当前区域已经小于整个surface，就居中显示
        if (targetRect.width() < surfaceWidth) {
            centerX = surfaceWidth / 2;
            targetRect.left = (int) (centerX - scaleFactor * targetWidthNoScale / 2);
            targetRect.right = (int) (centerX + scaleFactor * targetWidthNoScale / 2);
            borderHorizontal = -1;
        }

        // Horizontal events take priority, so at most one event fires per update.
        if (eventListener != null) {
            if (borderHorizontal != -1) {
                eventListener.onEvent(borderHorizontal, scaleFactor);
            } else if (borderVertical != -1) {
                eventListener.onEvent(borderVertical, scaleFactor);
            }
        }
        //横竖屏偏移
        targetRect.offset(offsetX, offsetY);
        centerX = targetRect.centerX() - offsetX;
        centerY = targetRect.centerY() - offsetY;

        LogUtil.e("TargetGestureHelper", "calculateTargetRect scaleFactor = " + scaleFactor + " targetRect = " + targetRect);

        notifyRectChanged();
    }

    /**
     * Sends the live targetRect. A change made by the listener changes this class's state.
     */
    public final void notifyRectChanged() {
        if (rectListener != null) {
            rectListener.onRectChanged(targetRect);
        }
    }

    public void updateSize(
            float videoWidth,
            float videoHeight,
            float surfaceWidth,
            float surfaceHeight,
            RenderOrientation targetRectParams
    ) {
        // Any size below 1 makes the call do nothing and keeps the previous state. When this
        // happens in the constructor, the unscaled sizes stay at -1.
        if (videoWidth < 1 || videoHeight < 1 || surfaceHeight < 1 || surfaceWidth < 1) {
            return;
        }
        // The default case uses the whole surface for the full orientation and for any value other
        // than the four quadrants. Each quadrant case halves both sizes and sets the offset to the
        // quadrant's top-left corner, for example BOTTOM_RIGHT on 1080x1920 gives offset (540,
        // 960). A null orientation throws NullPointerException.
        switch (targetRectParams) {
            default:
                offsetX = 0;
                offsetY = 0;
                this.surfaceWidth = surfaceWidth;
                this.surfaceHeight = surfaceHeight;
                LogUtil.d("TargetGestureHelper", "updateSize FULL/DEFAULT");
                break;
            case TOP_LEFT:
                offsetX = 0;
                offsetY = 0;
                this.surfaceWidth = surfaceWidth / 2;
                this.surfaceHeight = surfaceHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize TOP_LEFT");
                break;
            case TOP_RIGHT:
                offsetX = (int) (surfaceWidth / 2);
                offsetY = 0;
                this.surfaceWidth = surfaceWidth / 2;
                this.surfaceHeight = surfaceHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize TOP_RIGHT");
                break;
            case BOTTOM_LEFT:
                offsetX = 0;
                offsetY = (int) (surfaceHeight / 2);
                this.surfaceWidth = surfaceWidth / 2;
                this.surfaceHeight = surfaceHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize BOTTOM_LEFT");
                break;
            case BOTTOM_RIGHT:
                offsetX = (int) (surfaceWidth / 2);
                offsetY = (int) (surfaceHeight / 2);
                this.surfaceWidth = surfaceWidth / 2;
                this.surfaceHeight = surfaceHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize BOTTOM_RIGHT");
                break;
        }

        // The pan is reset to the region middle, but scaleFactor is kept, so the current zoom
        // survives a resize.
        centerX = this.surfaceWidth / 2;
        centerY = this.surfaceHeight / 2;

        // The smaller ratio fits the whole video, so one axis fills the region and the other is at
        // most as large. For example, 1920x1080 in 1080x1920 gives ratio 0.5625 and a size of
        // 1080x607.5.
        float radio = Math.min(this.surfaceWidth / videoWidth, this.surfaceHeight / videoHeight);

        targetWidthNoScale = radio * videoWidth;
        targetHeightNoScale = radio * videoHeight;
        LogUtil.d(
                "TargetGestureHelper",
                "updateSize videoWidth = "
                        + videoWidth
                        + " videoHeight = "
                        + videoHeight
                        + " surfaceWidth = "
                        + surfaceWidth
                        + " surfaceHeight = "
                        + surfaceHeight
                        + " orientation = "
                        + targetRectParams
        );
        LogUtil.d("TargetGestureHelper",
                "updateSize targetRectWidthNoScale = "
                        + targetWidthNoScale
                        + " targetRectHeightNoScale = "
                        + targetHeightNoScale
        );
        // When this runs from the constructor no listener is set yet, so the first rect is not
        // reported.
        updateTargetRect();
    }

    public void setRectListener(OnTargetRectListener rectListener) {
        this.rectListener = rectListener;
    }

    public void setEventListener(OnTargetEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
