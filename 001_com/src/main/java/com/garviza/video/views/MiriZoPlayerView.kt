/*
 * Draws an overlay for a camera or playback view: a translucent mask over the whole area with a
 * transparent rectangular box cut out of it, a stroked border around that box, and optional
 * L-shaped corner marks. The box geometry is held in boxRect. onMeasure recomputes it from the
 * measured size, the two ratios and boxMargin, and onDraw then reads it in drawMask and drawBox.
 * Both drawing methods share maskPaint, so each one sets the style, colour and transfer mode it
 * needs before it draws. Attributes are read once in the constructors, and the public setters only
 * change fields that later draws or measures read.
 */
package com.garviza.video.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.garviza.foundation.logger.Log
import com.garviza.video.R
import com.lanlevio.adapter.lemon.ScreenUtil

/**
 * 趣录像 拍摄/播放 遮罩View
 */
class MiriZoPlayerView : View {
    val logTag: String = MiriZoPlayerView::class.java.simpleName

    //遮罩色
    private var maskColor: Int = 0

    //矩形框(拍摄区域)边框宽度 px
    private var boxBorderWidth: Int = 0

    //矩形框(拍摄区域)边框颜色
    private var boxBorderColor: Int = 0

    //是否开启显示框的角
    private var showBoxAngle: Boolean = false

    //框角边框宽度 px
    private var boxAngleBorderWidth: Int = 0

    //框角颜色
    private var boxAngleColor: Int = 0

    //框角长度 px
    private var boxAngleLength: Int = 0

    //框边距离，放置边框和框线裁剪
    private var boxMargin: Int = 0

    //画笔
    private var maskPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //颜色混合模式
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    //框Rect
    private val boxRect = Rect()

    //画角
    private var anglePath: Path = Path()

    /**
     * Fractions of the view's width and height that the box takes. setMaskRatio clamps them to
     * 0..1, and they reach boxRect only at the next onMeasure.
     */
    private var horizontalRatio: Float = 0.9F
    private var verticalRatio: Float = 0.8F

    //region 构造函数
    constructor(context: Context) : super(context) {
        // With no AttributeSet, readAttributes falls back to every default, for example a 3 dp
        // boxMargin with the corner marks shown.
        readAttributes(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }
    //endregion

    /**
     * 遮罩
     * 除了框内不用遮挡，其他区域都要用半透明色遮挡
     */
    private fun drawMask(canvas: Canvas) {
        //构建临时视图bitmap
        val maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The mask is painted into an offscreen bitmap so that the CLEAR pass below punches the
        // hole only in this layer, not in whatever the canvas already holds. The bitmap is
        // view-sized and is allocated on every call.
        val maskCanvas = Canvas(maskBitmap)
        //重置画笔
        with(maskPaint) {
            color = maskColor
            style = Paint.Style.FILL
            //涂背景
            maskCanvas.drawRect(
                0f, 0f, width.toFloat(), height.toFloat(), maskPaint
            )
            //用“透明画笔”裁剪区域画透明
            xfermode = clearXfermode
            maskCanvas.drawRect(boxRect, maskPaint)
            // The reset is needed because drawBox reuses maskPaint, and with CLEAR still set its
            // strokes would erase pixels instead of drawing them.
            xfermode = null
        }
        canvas.drawBitmap(maskBitmap, 0f, 0f, null)
    }

    /**
     * 边框
     */
    private fun drawBox(canvas: Canvas) {
        //描边
        with(maskPaint) {
            // The STROKE style set here also stays in force for the corner paths below, which do
            // not set a style themselves.
            style = Paint.Style.STROKE
            strokeWidth = boxBorderWidth.toFloat()
            color = boxBorderColor
            canvas.drawRect(
                boxRect,
                this
            )
        }
        // The corner marks are skipped when showBoxAngle is false, but the border is drawn either
        // way.
        if (!showBoxAngle) return
        //画角
        with(maskPaint) {
            strokeWidth = boxAngleBorderWidth.toFloat()
            color = boxAngleColor
            //左上角
            anglePath.reset()
            // Each corner is an open two-segment path. Its vertex sits boxMargin outside the box
            // corner on both axes, and its arms run boxAngleLength along the two edges. For
            // example, box left 54, top 120, margin 3 and length 48 give the points (51,165),
            // (51,117) and (99,117).
            anglePath.moveTo(
                (boxRect.left - boxMargin).toFloat(),
                (boxRect.top + boxAngleLength - boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.left - boxMargin).toFloat(),
                (boxRect.top - boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.left + boxAngleLength - boxMargin).toFloat(),
                (boxRect.top - boxMargin).toFloat()
            )
            canvas.drawPath(anglePath, this)
            //右上角
            anglePath.reset()
            anglePath.moveTo(
                (boxRect.right - boxAngleLength + boxMargin).toFloat(),
                (boxRect.top - boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.right + boxMargin).toFloat(),
                (boxRect.top - boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.right + boxMargin).toFloat(),
                (boxRect.top + boxAngleLength - boxMargin).toFloat()
            )
            canvas.drawPath(anglePath, this)
            //右下角
            anglePath.reset()
            anglePath.moveTo(
                (boxRect.right + boxMargin).toFloat(),
                (boxRect.bottom - boxAngleLength + boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.right + boxMargin).toFloat(),
                (boxRect.bottom + boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.right - boxAngleLength + boxMargin).toFloat(),
                (boxRect.bottom + boxMargin).toFloat()
            )
            canvas.drawPath(anglePath, this)
            //左下角
            anglePath.reset()
            anglePath.moveTo(
                (boxRect.left + boxAngleLength - boxMargin).toFloat(),
                (boxRect.bottom + boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.left - boxMargin).toFloat(),
                (boxRect.bottom + boxMargin).toFloat()
            )
            anglePath.lineTo(
                (boxRect.left - boxMargin).toFloat(),
                (boxRect.bottom - boxAngleLength + boxMargin).toFloat()
            )
            canvas.drawPath(anglePath, this)
        }
    }

    /**
     * Example for 1080x600 with ratios 0.9/0.8 and margin 3: left 54, top 120, right 1026, bottom
     * 594. The whole vertical margin goes to the top. The lower bound is applied before the upper
     * one, so a view smaller than 2*boxMargin in either direction is clamped to the upper bound.
     */
    private fun updateBoxRect(width: Int, height: Int) {
        // The box width is the full fraction of the view width and the left margin is half of the
        // remainder, so without clamping the box is centred horizontally. For example, a width of
        // 720 at 0.8 gives a box 576 wide with 72 px on each side.
        val boxWidth = width * horizontalRatio
        val horizontalMargin = width * (1 - horizontalRatio) / 2
        val verticalMargin = height * (1 - verticalRatio)
        //clamp(boxMargin,width/2) clamp(boxMargin,height/2)
        boxRect.left = horizontalMargin.toInt().coerceAtLeast(boxMargin).coerceAtMost(width / 2)
        // The top edge takes the whole vertical remainder, clamped between boxMargin and half the
        // height. With verticalRatio 0 on a 600 px view, the top becomes 300, not 600.
        boxRect.top = verticalMargin.toInt().coerceAtLeast(boxMargin).coerceAtMost(height / 2)
        //clamp(width/2,width-margin)  height
        boxRect.right = (boxRect.left + boxWidth).toInt().coerceAtLeast(width / 2).coerceAtMost(width - boxMargin)
        // The bottom edge is at least 6 px and at least boxMargin above the view's bottom,
        // whatever verticalRatio is.
        boxRect.bottom = height - maxOf(6, boxMargin)
    }

    /**
     * 获取自定义属性
     */
    private fun readAttributes(context: Context, attrs: AttributeSet? = null) {
        // Styled attributes are read with defStyleAttr and defStyleRes both 0. The pixel defaults
        // for the widths, the corner length and the margin come from dp values converted against
        // this context.
        with(context.obtainStyledAttributes(attrs, R.styleable.MiriZoPlayerView, 0, 0)) {
            maskColor = getColor(R.styleable.MiriZoPlayerView_clvMaskColor, 0x99000000.toInt())
            boxBorderWidth =
                getDimensionPixelSize(R.styleable.MiriZoPlayerView_clvBoxBorderWidth, 2)
            boxBorderColor =
                getColor(R.styleable.MiriZoPlayerView_clvBoxBorderColor, 0x99ffffff.toInt())
            showBoxAngle = getBoolean(R.styleable.MiriZoPlayerView_clvShowBoxAngle, true)
            boxAngleBorderWidth =
                getDimensionPixelSize(
                    R.styleable.MiriZoPlayerView_clvBoxAngleBorderWidth,
                    ScreenUtil.dpToPxContext(context, 2.0f)
                )
            boxAngleColor = getColor(R.styleable.MiriZoPlayerView_clvBoxAngleColor, 0xFFFFFF00.toInt())
            boxAngleLength =
                getDimensionPixelSize(
                    R.styleable.MiriZoPlayerView_clvBoxAngleLength,
                    ScreenUtil.dpToPxContext(context, 16f)
                )
            boxMargin = getDimensionPixelSize(
                R.styleable.MiriZoPlayerView_clvBoxMargin,
                ScreenUtil.dpToPxContext(context, 3f)
            )
            recycle()
        }
    }

    fun setMaskRatio(horizontalRatio: Float, verticalRatio: Float) {
        Log.i(
            logTag,
            "setMaskRatio horizontalRatio = $horizontalRatio verticalRatio = $verticalRatio"
        )
        // Out-of-range input is clamped, so 1.2 becomes 1 and -0.5 becomes 0.
        this.horizontalRatio = horizontalRatio.coerceIn(0f, 1f)
        this.verticalRatio = verticalRatio.coerceIn(0f, 1f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //裁切区域不见绘制遮罩
        if (horizontalRatio != 1f && verticalRatio != 1f) {
            // The mask is drawn only when neither ratio is exactly 1. For example, ratios 1 and
            // 0.8 draw no mask but still draw the box.
            drawMask(canvas)
        }
        if (horizontalRatio > 0 || verticalRatio > 0) {
            // The box is skipped only when both ratios are 0 or less, which after setMaskRatio
            // means both are exactly 0.
            drawBox(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // boxRect is recomputed from the measured size on every measure pass, so ratio or margin
        // changes take effect after the next layout request.
        updateBoxRect(measuredWidth, measuredHeight)
    }

    fun setAngleColor(color: Int) {
        boxAngleColor = color
    }

    fun setBorderColor(color: Int) {
        boxBorderColor = color
    }

    fun setBorderWidth(widthPx: Int) {
        boxBorderWidth = widthPx
    }

    fun setBoxMargin(marginPx: Int) {
        // A new margin moves the corner marks at the next draw, but it changes boxRect's clamping
        // only at the next onMeasure.
        boxMargin = marginPx
    }
}
