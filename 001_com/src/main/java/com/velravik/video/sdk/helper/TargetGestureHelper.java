/*
 * Tracks the on-screen rectangle where a zoomable video is drawn inside a render window.
 * updateSize fixes the window, either the whole surface or one quadrant, and the aspect-fit size
 * of the video at scale 1. scale and drag change scaleFactor or the rectangle center. Each then
 * runs calculateTargetRect, which rebuilds the rect, keeps it covering the window, centers any
 * axis smaller than the window, reports an edge hit, adds the quadrant offset and passes the rect
 * to the result callback.
 */
package com.velravik.video.sdk.helper;

import android.graphics.PointF;
import android.graphics.Rect;

import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.sdk.constant.RenderOrientation;

/**
 *
 * 缩放倍数变化范围在  1-4 倍，最小全屏，最大为原来的四倍大小；
 *
 */

public class TargetGestureHelper implements Gesture {

    /**
     *    画面最小放大比例
     */
    private static final float MIN_SCALE_FACTOR = 1f;
    /**
     *    画面最大放大的比例
     */
    private static final float MAX_SCALE_FACTOR = 4f;


    /**
     * A side code is reported when the rect would leave a gap of more than 10 px on that side; the
     * current scale factor comes with it.
     */
    public interface LimitReachedListener {

        int SIDE_LEFT = 2101;

        int SIDE_RIGHT = 2102;

        int SIDE_TOP = 2103;

        int SIDE_BOTTOM = 2104;

        void onLimitReached(int side, float scaleFactor);
    }

    /**
     * Receives the targetRect field itself, not a copy, so its contents change on the next
     * gesture.
     */
    public interface GestureResultCallback {
        void dragOrScale(Rect targetRect);
    }


    private LimitReachedListener limitListener;
    private GestureResultCallback gestureCallback;

    /**
     *    视频内容按比例填充SurfaceView时，相对于原始无缩放时的矩形区域的宽度，
     */
    private float targetRectWidthNoScale = -1f;
    /**
     *    视频内容按比例填充SurfaceView时，相对于原始无缩放时的矩形区域的高度，
     */
    private float targetRectHeightNoScale = -1f;

    /**
     *    渲染窗口的宽度；
     */
    private float mRenderWindowWidth = -1;

    /**
     *    渲染窗口的高度；
     */
    private float mRenderWindowHeight = -1;

    /**
     *    矩形中心点x
     */
    private float targetCenterX = 0;
    /**
     *    矩形中心点y
     */
    private float targetCenterY = 0;


    /**
     *    窗口左边界的padding值
     */
    private int renderLeftPadding = 0;
    /**
     *    窗口上边界的padding值
     */
    private int renderTopPadding = 0;

    /**
     *    放大的倍数
     */
    private float scaleFactor = 1.0f;

    /**
     *    上次拖动的x值；
     */
    private float lastDragX = 0;
    /**
     *    上次拖动的Y值；
     */
    private float lastDragY = 0;
    /**
     *    放大后的矩形的边界；
     */
    private volatile Rect targetRect = new Rect();

    /**
     * The first rect is computed here, before any callback can be set, so it is never delivered.
     * Sizes below 1 leave every field at its initial value.
     */
    public TargetGestureHelper(float videoWidth, float videoHeight, float renderWidth, float renderHeight, RenderOrientation orientation) {
        updateSize(videoWidth, videoHeight, renderWidth, renderHeight, orientation);
    }

    public void setLimitReachedListener(LimitReachedListener listener) {
        this.limitListener = listener;
    }

    public void setGestureResultCallback(GestureResultCallback listener) {
        this.gestureCallback = listener;
    }

    private void postTargetRect() {
        if (gestureCallback != null) {
            gestureCallback.dragOrScale(this.targetRect);
        }
    }

    /**
     * Sizes below 1 are ignored and the previous window is kept. scaleFactor and the last drag
     * point are not reset, so a new layout keeps the zoom but re-centers the rect.
     */
    public void updateSize(
        float videoWidth, float videoHeight, float renderWidth, float renderHeight, RenderOrientation orientation) {
        if (videoWidth < 1 || videoHeight < 1 || renderHeight < 1 || renderWidth < 1) {
            return;
        }
       // The default case covers the full surface; each quadrant halves both sizes and records its
       // offset as padding. A 1920x1080 surface with BOTTOM_RIGHT gives a 960x540 window and
       // padding (960, 540).
       switch (orientation) {
            default:
                renderLeftPadding = 0;
                renderTopPadding = 0;
                mRenderWindowWidth = renderWidth;
                mRenderWindowHeight = renderHeight;
                LogUtil.d("TargetGestureHelper", "updateSize FULL/DEFAULT");
                break;
            case TOP_LEFT:
                renderLeftPadding = 0;
                renderTopPadding = 0;
                mRenderWindowWidth = renderWidth / 2;
                mRenderWindowHeight = renderHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize TOP_LEFT");
                break;
            case TOP_RIGHT:
                renderLeftPadding = (int) (renderWidth / 2);
                renderTopPadding = 0;
                mRenderWindowWidth = renderWidth / 2;
                mRenderWindowHeight = renderHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize TOP_RIGHT");
                break;
            case BOTTOM_LEFT:
                renderLeftPadding = 0;
                renderTopPadding = (int) (renderHeight / 2);
                mRenderWindowWidth = renderWidth / 2;
                mRenderWindowHeight = renderHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize BOTTOM_LEFT");
                break;
            case BOTTOM_RIGHT:
                renderLeftPadding = (int) (renderWidth / 2);
                renderTopPadding = (int) (renderHeight / 2);
                mRenderWindowWidth = renderWidth / 2;
                mRenderWindowHeight = renderHeight / 2;
                LogUtil.d("TargetGestureHelper", "updateSize BOTTOM_RIGHT");
                break;
        }
        targetCenterX = mRenderWindowWidth / 2; //矩形的中心点位置
        targetCenterY = mRenderWindowHeight / 2;//矩形的中心点位置
        //填充到窗口内。
        float ratioW = mRenderWindowWidth / videoWidth;
        float ratioH = mRenderWindowHeight / videoHeight;
        // Aspect fit: a 1280x720 video in a 960x540 window gives ratioW = ratioH = 0.75 and fills
        // it at 960x540. A 640x480 video gives ratioW = 1.5 and ratioH = 1.125, so the ratio is
        // 1.125 and the fit is 720x540 with side bands.
        float ratio = Math.min(ratioW, ratioH);
        targetRectWidthNoScale = videoWidth * ratio;
        targetRectHeightNoScale = videoHeight * ratio;
        LogUtil.d("TargetGestureHelper",
            "updateSize videoWidth = " + videoWidth + " videoHeight = " + videoHeight + " surfaceWidth = " + renderWidth
                + " surfaceHeight = " + renderHeight+" orientation = "+orientation);
        LogUtil.d("TargetGestureHelper",
            "updateSize targetRectWidthNoScale = " + targetRectWidthNoScale + " targetRectHeightNoScale = " + targetRectHeightNoScale);

        calculateTargetRect();
    }

    /**
     * A value of -1 in either variable means no edge was hit on that axis.
     */
    private void calculateTargetRect() {
        int limitSide = -1;
        int limitSideVertical = -1;
        // 通过缩放倍率，得到画面的矩形
        targetRect.left = (int) (targetCenterX - scaleFactor * targetRectWidthNoScale / 2);
        targetRect.right = (int) (targetCenterX + scaleFactor * targetRectWidthNoScale / 2);
        targetRect.top = (int) (targetCenterY - scaleFactor * targetRectHeightNoScale / 2);
        targetRect.bottom = (int) (targetCenterY + scaleFactor * targetRectHeightNoScale / 2);

        // 判断：若左右边界超过控件范围，则回弹回边界处
        if (targetRect.left > 0) {
            // A positive left edge is a gap. Gaps of up to 10 px are snapped back silently, and
            // larger ones also report SIDE_LEFT. At scale 2 a 960-wide fit becomes 1920 wide; with
            // the center dragged to 1000, left = 40, so the rect shifts by -40 and SIDE_LEFT is
            // reported.
            if (targetRect.left > 10) {
                limitSide = LimitReachedListener.SIDE_LEFT;
            }
            targetRect.offset(-targetRect.left, 0);
        }

        if (targetRect.top > 0) {
            if (targetRect.top > 10) {
                limitSideVertical = LimitReachedListener.SIDE_TOP;
            }
            targetRect.offset(0, -targetRect.top);
        }

        // 判断：若左右边界超过控件范围，则回弹回边界处
        if (targetRect.right < (int) mRenderWindowWidth) {
            // Checked after the left shift, so a rect at least as wide as the window ends flush on
            // both sides. A gap over 10 px here overrides an earlier SIDE_LEFT.
            if (mRenderWindowWidth - targetRect.right > 10) {
                limitSide = LimitReachedListener.SIDE_RIGHT;
            }
            targetRect.offset((int) mRenderWindowWidth - targetRect.right, 0);
        }

        int bottom = (int) mRenderWindowHeight;
        if (targetRect.bottom < bottom) {
            if ((mRenderWindowHeight - targetRect.bottom) > 10) {
                limitSideVertical = LimitReachedListener.SIDE_BOTTOM;
            }
            targetRect.offset(0, -targetRect.bottom + bottom);
        }

        // A picture shorter than the window cannot cover it, so the clamping above is undone. It
        // is centered and any vertical limit is dropped, which means letterbox bands never report
        // an edge.
        if (targetRect.height() < mRenderWindowHeight) {
            limitSideVertical = -1;
            targetCenterY = mRenderWindowHeight / 2;
            targetRect.top = (int) (targetCenterY - scaleFactor * targetRectHeightNoScale / 2);
            targetRect.bottom = (int) (targetCenterY + scaleFactor * targetRectHeightNoScale / 2);
        }

        // Same rule horizontally. A 720x540 fit at scale 1 in a 960-wide window gets left = 480 -
        // 360 = 120 and right = 840.
        if (targetRect.width() < mRenderWindowWidth) {
            limitSide = -1;
            targetCenterX = mRenderWindowWidth / 2;
            targetRect.left = (int) (targetCenterX - scaleFactor * targetRectWidthNoScale / 2);
            targetRect.right = (int) (targetCenterX + scaleFactor * targetRectWidthNoScale / 2);
        }

        // 水平方向的边界优先上报
        if (limitListener != null) {
            // If both axes hit a limit, only the horizontal side is reported, so each
            // recalculation sends at most one event.
            if (limitSide != -1) {
                limitListener.onLimitReached(limitSide, scaleFactor);
            } else if (limitSideVertical != -1) {
                limitListener.onLimitReached(limitSideVertical, scaleFactor);
            }
        }
        // Padding is added after all checks, so those checks compare against 0..window size. The
        // center is then read back from this rect without the padding.
        targetRect.offset(renderLeftPadding, renderTopPadding);
        targetCenterX = targetRect.centerX() - renderLeftPadding;
        targetCenterY = targetRect.centerY() - renderTopPadding;
        LogUtil.e("TargetGestureHelper", "calculateTargetRect scaleFactor = " + scaleFactor+" targetRect = "+targetRect);
        // Sent after every recalculation, even when the rect did not change.
        postTargetRect();
    }

    @Override
    public void drag(PointF point, float factor) {
        // factor only gates the drag and does not change scaleFactor. The delta is taken from the
        // previous drag point; lastDragX and lastDragY start at 0 and nothing in this class resets
        // them between gestures.
        if (factor >= MIN_SCALE_FACTOR && factor <= MAX_SCALE_FACTOR) {
            LogUtil.e("TargetGestureHelper", "drag point = " + point);
            LogUtil.e("TargetGestureHelper", "drag lastX = " + lastDragX + " drag lastY = " + lastDragY);
            float dx = point.x - lastDragX;
            float dy = point.y - lastDragY;
            targetCenterX += dx;
            targetCenterY += dy;
            lastDragX = point.x;
            lastDragY = point.y;
            calculateTargetRect();
        }
    }

    @Override
    public void scale(PointF point, float factor) {
        // The factor is absolute, not multiplied onto the old value, and the rect rescales around
        // the current center. Out-of-range values are dropped rather than clamped, so 4.2 keeps
        // the previous zoom.
        if (factor >= MIN_SCALE_FACTOR && factor <= MAX_SCALE_FACTOR) {
            LogUtil.e("TargetGestureHelper", "scale updateScale = " + factor);
            scaleFactor = factor;
            calculateTargetRect();
        }
    }

}
