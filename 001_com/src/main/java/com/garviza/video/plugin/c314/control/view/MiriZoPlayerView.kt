/*
 * Draws a camera-lens style overlay: a translucent mask over the whole view with a clear
 * rectangular window cut out, a thin border around that window, and optional L-shaped corner marks
 * just outside it. The window rectangle is computed in onMeasure from the view size, the two
 * ratios and boxMargin. onDraw then reads that rectangle for both the mask and the border. One
 * Paint is shared by all drawing, so each step sets its own style, color, width and xfermode
 * first. Styling is read once from XML attributes at construction, and setMaskRatio changes the
 * ratios used by the next measure pass.
 */
package com.garviza.video.plugin.c314.control.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Xfermode
import android.util.AttributeSet
import android.view.View

import com.lanlevio.adapter.lemon.ScreenUtil

import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R

class MiriZoPlayerView : View {

    private var boxAngleColor = 0
    private var boxAngleLength = 0
    private var boxMargin = 0
    private var maskColor = 0
    private var boxBorderWidth = 0
    private var boxBorderColor = 0
    private var showBoxAngle = false
    private var boxAngleBorderWidth = 0
    val tag = MiriZoPlayerView::class.java.simpleName
    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * CLEAR makes every pixel it draws fully transparent; it punches the window out of the mask
     * bitmap.
     */
    private val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    /**
     * Window in view pixels, written only by initCameraLensSize, so it stays empty until the first
     * measure pass.
     */
    private val cameraLensRect: Rect = Rect()
    private var boxAnglePath: Path = Path()
    /**
     * Fraction of the view width the window spans; verticalRatio only sets the top offset.
     * setMaskRatio keeps both in [0, 1].
     */
    private var horizontalRatio: Float = 0.9f
    private var verticalRatio: Float = 0.8f

    /**
     * The one-argument constructor passes null attrs, so every style value takes its default from
     * initView.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * The mask is skipped when either ratio is exactly 1, and the border is drawn unless both
     * ratios are 0.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (horizontalRatio != 1.0f && verticalRatio != 1.0f) {
            drawMask(canvas)
        }
        if (horizontalRatio > 0 || verticalRatio > 0) {
            drawRectangle(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Must run after super.onMeasure, which sets measuredWidth and measuredHeight.
        initCameraLensSize(measuredWidth, measuredHeight)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Builds a view-sized ARGB_8888 bitmap on every call, fills it with maskColor and clears the
     * window, so content behind the view shows through only inside cameraLensRect.
     */
    private fun drawMask(canvas: Canvas) {
        val maskBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val maskCanvas = Canvas(maskBitmap)
        paint.color = maskColor
        paint.style = Paint.Style.FILL
        maskCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.xfermode = xfermode
        maskCanvas.drawRect(cameraLensRect, paint)
        // Reset because the same paint draws the border next; left set, the border strokes would
        // clear pixels.
        paint.xfermode = null
        canvas.drawBitmap(maskBitmap, 0f, 0f, null)
    }

    private fun drawRectangle(canvas: Canvas) {
        // 边框样式
        paint.style = Paint.Style.STROKE
        // 边框宽度
        paint.strokeWidth = boxBorderWidth.toFloat()
        paint.color = boxBorderColor
        // 绘制直线边框
        canvas.drawRect(cameraLensRect, paint)

        // The plain border is always drawn, and the corner marks are added only when showBoxAngle
        // is true.
        if (!showBoxAngle) {
            return
        }
        // 绘制折角方框外边框
        paint.strokeWidth = boxAngleBorderWidth.toFloat()
        paint.color = boxAngleColor

        // 左上角
        boxAnglePath.reset()

        // Each corner is an L drawn boxMargin outside the window, with arms boxAngleLength long.
        // For left=100, top=50, margin 3 and length 16, the path runs (97,63) to (97,47) to
        // (113,47).
        boxAnglePath.moveTo(
            cameraLensRect.left.toFloat() - boxMargin,
            cameraLensRect.top.toFloat() + boxAngleLength - boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.left.toFloat() - boxMargin,
            cameraLensRect.top
                .toFloat() - boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.left.toFloat() + boxAngleLength - boxMargin,
            cameraLensRect.top
                .toFloat() - boxMargin
        )

        canvas.drawPath(boxAnglePath, paint)
        // 右上角
        boxAnglePath.reset()

        // The other three corners mirror the first, so the sign of boxMargin flips with the side
        // to keep every mark outside the window.
        boxAnglePath.moveTo(
            cameraLensRect.right.toFloat() - boxAngleLength + boxMargin,
            cameraLensRect.top.toFloat() - boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.right.toFloat() + boxMargin,
            cameraLensRect.top.toFloat() - boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.right.toFloat() + boxMargin,
            cameraLensRect.top.toFloat() + boxAngleLength - boxMargin
        )

        canvas.drawPath(boxAnglePath, paint)

        // 右下角
        boxAnglePath.reset()

        boxAnglePath.moveTo(
            cameraLensRect.right.toFloat() + boxMargin,
            cameraLensRect.bottom.toFloat() - boxAngleLength + boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.right.toFloat() + boxMargin,
            cameraLensRect.bottom.toFloat() + boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.right.toFloat() - boxAngleLength + boxMargin,
            cameraLensRect.bottom.toFloat() + boxMargin
        )

        canvas.drawPath(boxAnglePath, paint)

        // 左下角
        boxAnglePath.reset()
        boxAnglePath.moveTo(
            cameraLensRect.left.toFloat() + boxAngleLength - boxMargin,
            cameraLensRect.bottom.toFloat() + boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.left.toFloat() - boxMargin,
            cameraLensRect.bottom.toFloat() + boxMargin
        )
        boxAnglePath.lineTo(
            cameraLensRect.left.toFloat() - boxMargin,
            cameraLensRect.bottom.toFloat() - boxAngleLength + boxMargin
        )

        canvas.drawPath(boxAnglePath, paint)
    }

    private fun initCameraLensSize(viewWidth: Int, viewHeight: Int) {
        // Example: for a 1000x800 view with ratios 0.9 and 0.8 and a margin of 3, left = 50 and
        // top = 160, right = 950 and bottom = 794. top is not halved like left, so the window is
        // not centred vertically.
        val left = ((1 - horizontalRatio) * viewWidth / 2)
        val top = viewHeight * (1 - verticalRatio)

        // The lower bound is applied before the upper one, so a view smaller than 2*boxMargin
        // in either direction is clamped to the upper bound.
        cameraLensRect.left = left.toInt().coerceAtLeast(boxMargin).coerceAtMost(viewWidth / 2)
        cameraLensRect.top = top.toInt().coerceAtLeast(boxMargin).coerceAtMost(viewHeight / 2)
        // right stays between the horizontal midpoint and boxMargin short of the right edge.
        cameraLensRect.right = (cameraLensRect.left + viewWidth * horizontalRatio).toInt()
            .coerceAtLeast(viewWidth / 2).coerceAtMost(viewWidth - boxMargin)
        // The bottom edge is at least 6 px and at least boxMargin above the view's bottom,
        // whatever verticalRatio is.
        cameraLensRect.bottom = viewHeight - maxOf(6, boxMargin)
    }


    /**
     * Called from every constructor; attributes missing from attrs fall back to the defaults given
     * here.
     */
    private fun initView(context: Context, attrs: AttributeSet? = null) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.MiriZoPlayerView, 0, 0
        )
        maskColor =
            typedArray.getColor(
                R.styleable.MiriZoPlayerView_clvMaskColor,
                0x99000000.toInt()
            )
        // This default of 2 is raw pixels, while the other size defaults are passed through
        // ScreenUtil.dpToPx.
        boxBorderWidth = typedArray.getDimensionPixelSize(
            R.styleable.MiriZoPlayerView_clvBoxBorderWidth,
            2
        )
        boxBorderColor = typedArray.getColor(
            R.styleable.MiriZoPlayerView_clvBoxBorderColor,
            0x99FFFFFF.toInt()
        )

        showBoxAngle = typedArray
            .getBoolean(R.styleable.MiriZoPlayerView_clvShowBoxAngle, true)
        boxAngleBorderWidth =
            typedArray.getDimensionPixelSize(
                R.styleable.MiriZoPlayerView_clvBoxAngleBorderWidth,
                ScreenUtil.dpToPx(context, 2f)
            )
        boxAngleColor =
            typedArray.getColor(R.styleable.MiriZoPlayerView_clvBoxAngleColor, 0xFFFFFF00.toInt())
        boxAngleLength = typedArray.getDimensionPixelSize(
            R.styleable.MiriZoPlayerView_clvBoxAngleLength,
            ScreenUtil.dpToPx(context, 16f)
        )
        boxMargin = typedArray.getDimensionPixelSize(
            R.styleable.MiriZoPlayerView_clvBoxMargin,
            ScreenUtil.dpToPx(context, 3f)
        )
        // The TypedArray is recycled once all values have been copied into fields.
        typedArray.recycle()
    }

    /**
     * The ratios are only stored here. The rectangle picks them up when initCameraLensSize next
     * runs from onMeasure.
     */
    fun setMaskRatio(horizontalRatio: Float, verticalRatio: Float) {
        Log.i(
            tag,
            "setMaskRatio horizontalRatio = $horizontalRatio verticalRatio = $verticalRatio"
        )
        // Out-of-range input is clamped, so 1.5 becomes 1 and -0.2 becomes 0.
        this.horizontalRatio = horizontalRatio.coerceIn(0f, 1f)
        this.verticalRatio = verticalRatio.coerceIn(0f, 1f)
    }
}
