/*
 * Shows an image with a faded, mirrored copy of its lower part drawn beneath it. onMeasure adds
 * room below the image for a gap and a reflection whose height is a ratio of the image height, and
 * onDraw fills the upper area with the drawable and the lower one with the reflection.
 * drawableToReflection renders the drawable at its intrinsic size and passes it to
 * createReflection to be flipped and faded. The result is cached and scaled to fit on each draw.
 * Changing the drawable, its size, the alpha or the ratio, or a size change or detach, drops the
 * cache so the next draw rebuilds it.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garviza.doorbell.R
import com.lanlevio.adapter.lemon.MathUtils

class ReflectionImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Draws the cached reflection without touching its alpha, because the fade and reflectionAlpha
     * are already baked into the bitmap.
     */
    private val reflectionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Kept at the drawable's intrinsic size, not the view's size; null means onDraw must rebuild
     * it.
     */
    private var reflectionBitmap: Bitmap? = null
    private var reflectionHeightRatio = 0.5f
    private var reflectionGap = 0f
    /**
     * Alpha at the top edge of the fade, 0 to 255; the bottom edge always fades to fully
     * transparent.
     */
    private var reflectionAlpha = 100

    /**
     * With cachedIntrinsicHeight and cachedDrawable, the key onDraw compares to decide whether
     * reflectionBitmap is stale.
     */
    private var cachedIntrinsicWidth = 0
    private var cachedIntrinsicHeight = 0
    private var cachedDrawable: Drawable? = null
    /**
     * Height of the image area alone, taken in onMeasure before the reflection room is added.
     */
    private var contentHeight = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ReflectionImageView).apply {
            reflectionHeightRatio =
                getFloat(R.styleable.ReflectionImageView_reflectionHeightRatio, 0.5f)
            reflectionGap = getDimension(R.styleable.ReflectionImageView_reflectionGap, 0f)
            reflectionAlpha = getInt(R.styleable.ReflectionImageView_reflectionAlpha, 100)
            recycle()
        }
    }

    fun createReflection(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // For a 200 px tall bitmap and ratio 0.5 this is 100, so the bottom 100 rows are mirrored.
        val reflectionHeight = (height * reflectionHeightRatio).toInt()

        if (reflectionHeight <= 0) {
            // A ratio near zero leaves no rows to mirror, so an empty 1x1 bitmap is returned
            // instead of null.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        }

        val original = Bitmap.createBitmap(bitmap, 0, height - reflectionHeight, width, reflectionHeight)
        // Scaling y by -1 flips the strip, so the image's bottom row becomes the reflection's top
        // row, next to the image.
        val matrix = Matrix().apply { preScale(1f, -1f) }
        val flipped = Bitmap.createBitmap(original, 0, 0, width, reflectionHeight, matrix, false)
        original.recycle()

        val result = Bitmap.createBitmap(width, reflectionHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(flipped, 0f, 0f, null)
        flipped.recycle()

        // Fade the mirrored strip out towards its bottom edge
        val gradientPaint = Paint().apply {
            shader = LinearGradient(
                0f, 0f, 0f, reflectionHeight.toFloat(),
                Color.argb(reflectionAlpha, 255, 255, 255),
                0,
                Shader.TileMode.CLAMP
            )
            // DST_IN keeps the mirrored pixels but scales their alpha by the gradient's, from
            // reflectionAlpha at the top down to zero at the bottom.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        canvas.drawRect(0f, 0f, width.toFloat(), reflectionHeight.toFloat(), gradientPaint)
        return result
    }

    fun drawableToReflection(drawable: Drawable): Bitmap? {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        // A drawable with no intrinsic size, such as a plain color, yields no reflection.
        if (width <= 0 || height <= 0) return null

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)

        // The full-size copy is only needed to cut the strip from, so it is freed once the
        // reflection exists.
        return createReflection(bitmap).also { bitmap.recycle() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reflectionBitmap?.recycle()
        reflectionBitmap = null
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable ?: return
        canvas.save()
        // The drawable is stretched to the full width and to contentHeight, leaving the area below
        // for the reflection.
        drawable.setBounds(0, 0, width, contentHeight)
        drawable.draw(canvas)
        canvas.restore()

        // The reflection is built at the drawable's intrinsic size and only rebuilt when the
        // drawable or that size changes. View size is applied through scaling below.
        if (reflectionBitmap == null ||
            drawable !== cachedDrawable ||
            drawable.intrinsicWidth != cachedIntrinsicWidth ||
            drawable.intrinsicHeight != cachedIntrinsicHeight
        ) {
            reflectionBitmap?.recycle()
            // Null for a drawable without intrinsic size, in which case this rebuild check runs
            // again on every draw.
            reflectionBitmap = drawableToReflection(drawable)
            cachedDrawable = drawable
            cachedIntrinsicWidth = drawable.intrinsicWidth
            cachedIntrinsicHeight = drawable.intrinsicHeight
        }

        reflectionBitmap?.let { bitmap ->
            val top = contentHeight + reflectionGap
            // Example: a 200x200 drawable at ratio 0.5 gives a 200x100 bitmap. In a view 400 px
            // wide with contentHeight 300, this is 150, so scaleX is 2 and scaleY is 1.5, drawn
            // from y = 300 plus the gap.
            val reflectionHeight = (contentHeight * reflectionHeightRatio).toInt()
            val scaleX = width.toFloat() / bitmap.width
            val scaleY = reflectionHeight.toFloat() / bitmap.height
            canvas.save()
            canvas.translate(0f, top)
            canvas.scale(scaleX, scaleY)
            canvas.drawBitmap(bitmap, 0f, 0f, reflectionPaint)
            canvas.restore()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // At this point super has measured the image alone, and that height is kept before it is
        // grown.
        contentHeight = measuredHeight
        // Reserve room for the gap and the reflection below the image
        val reflectionHeight = (contentHeight * reflectionHeightRatio).toInt()
        val gapHeight = reflectionGap.toInt()
        val totalHeight = contentHeight + gapHeight + reflectionHeight
        // Example: 300 px of content, an 8 px gap and ratio 0.5 give 300 + 8 + 150 = 458.
        setMeasuredDimension(measuredWidth, totalHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reflectionBitmap?.recycle()
        reflectionBitmap = null
    }

    fun setReflectionAlpha(alpha: Int) {
            // The alpha is baked into the bitmap, so the cache is dropped. Only a redraw is
            // requested, since the measured size does not depend on alpha.
            reflectionAlpha = MathUtils.clampInt(alpha, 0, 255)
            reflectionBitmap?.recycle()
            reflectionBitmap = null
            invalidate()
    }

    fun setReflectionHeightRatio(ratio: Float) {
            // The ratio changes both the bitmap's rows and the measured height, so the cache is
            // dropped and a new layout is requested.
            reflectionHeightRatio = MathUtils.clampFloat(ratio, 0.0f, 1.0f)
            reflectionBitmap?.recycle()
            reflectionBitmap = null
            requestLayout()
    }

    fun setReflectionGap(gap: Float) {
            // The gap only shifts where the reflection is drawn and is not part of the bitmap, so
            // the cache is kept and only the layout is redone.
            reflectionGap = gap
            requestLayout()
    }
}
