/*
 * A RelativeLayout that holds one ImageView and one TextView and places them side by side or
 * stacked, depending on an orientation. When the view is built, the XML attributes are read and
 * then rebuildLayout detaches both children and re-adds them with fresh RelativeLayout rules built
 * from orientation, spacing, imageWidth and imageHeight. setOrientation and setSpacing rebuild
 * straight away. The configure method lets several changes be made through Configurator and
 * rebuilds only once at the end. Text and image content setters change the children in place and
 * do not rebuild.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garviza.doorbell.R
import com.velravik.sdk.utils.dp2Px

class ImageTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val imageView = ImageView(context).apply {
        // Generated ids let the RIGHT_OF and BELOW rules refer to the sibling view.
        id = generateViewId()
    }

    val textView = TextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER
    }

    private var spacing = 0f

    private var orientation = Orientation.LEFT_RIGHT

    internal var imageWidth: Int = 0

    internal var imageHeight: Int = 0

    /**
     * This block must come before the init that calls readAttributes, because readAttributes uses
     * imageWidth and imageHeight as fallbacks when the size attributes are absent.
     */
    init {
        imageWidth = LayoutParams.WRAP_CONTENT
        imageHeight = LayoutParams.WRAP_CONTENT
    }

    /**
     * Dimensions from the typed array arrive in pixels, which is why the text size is applied with
     * COMPLEX_UNIT_PX. The fallback text size is 14f passed through dp2Px.
     */
    private fun readAttributes(attrs: AttributeSet) {
        //get attributes from xml
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ImageTextButton,
            0, 0
        )
        typedArray.getDrawable(R.styleable.ImageTextButton_android_src)?.let {
            imageView.setImageDrawable(it)
        }
        // Missing or empty text leaves the TextView's current text unchanged.
        typedArray.getText(R.styleable.ImageTextButton_android_text)?.takeIf { it.isNotEmpty() }
            ?.let {
                textView.text = it
            }

        with(textView) {
            setTextColor(
                typedArray.getColor(
                    R.styleable.ImageTextButton_android_textColor,
                    Color.BLACK
                )
            )
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(
                    R.styleable.ImageTextButton_android_textSize,
                    14f.dp2Px(context)
                )
            )
        }

        spacing = typedArray.getDimension(R.styleable.ImageTextButton_spacing, 0f)

        imageHeight = typedArray.getDimension(R.styleable.ImageTextButton_imageHeight, imageHeight.toFloat()).toInt()
        imageWidth = typedArray.getDimension(R.styleable.ImageTextButton_imageWidth, imageWidth.toFloat()).toInt()

        // A missing attribute yields -1 and an out-of-range index is ignored, so in both cases the
        // ImageView keeps its current scale type.
        val scaleTypeIndex = typedArray.getInt(R.styleable.ImageTextButton_android_scaleType, -1)
        if (scaleTypeIndex >= 0 && scaleTypeIndex < sScaleTypeArray.size) {
            imageView.scaleType = sScaleTypeArray[scaleTypeIndex]
        }

        // The literals 0 to 3 match the declaration order of Orientation. Any other value falls
        // back to LEFT_RIGHT.
        orientation = when (typedArray.getInt(
            R.styleable.ImageTextButton_app_orientation,
            Orientation.LEFT_RIGHT.ordinal
        )) {
            0 -> Orientation.LEFT_RIGHT
            1 -> Orientation.RIGHT_LEFT
            2 -> Orientation.TOP_BOTTOM
            3 -> Orientation.BOTTOM_TOP
            else -> Orientation.LEFT_RIGHT
        }

        // Every read happens before this call, because the typed array must not be used after
        // recycling.
        typedArray.recycle()
    }

    // Configurator class
    class Configurator(private val button: ImageTextButton) {
        private val context: Context = button.context

        fun configureImage(block: ImageScope.() -> Unit) {
            ImageScope(button.imageView, context).block()
        }

        fun configureText(block: TextScope.() -> Unit) {
            TextScope(button.textView).block()
        }

        fun setOrientation(orientation: Orientation) {
            button.orientation = orientation
        }

        fun setSpacing(spacing: Float) {
            button.spacing = spacing
        }

        fun setSpacingDp(spacingDp: Float) {
            button.spacing = spacingDp.dp2Px(context).toFloat()
        }

        /**
         * Declared inner so that setSize can record the size on the enclosing button.
         * rebuildLayout creates new LayoutParams from those stored fields, so the size survives a
         * rebuild.
         */
        inner class ImageScope(private val imageView: ImageView, private val context: Context) {
            fun setDrawable(drawable: Drawable?) {
                imageView.setImageDrawable(drawable)
            }

            fun setResource(@DrawableRes resource: Int) {
                imageView.setImageResource(resource)
            }

            fun setSize(width: Int, height: Int) {
                // Update the button's stored size
                button.imageWidth = width
                button.imageHeight = height

                // Update the imageView's layout params
                val params = imageView.layoutParams as? LayoutParams
                // Once the view is laid out, the image has RelativeLayout params that carry
                // alignment rules, and only width and height change here. Reassigning the params
                // requests a new layout. The params in the else branch carry no rules until the
                // next rebuild.
                if (params != null) {
                    // Update existing params
                    params.width = width
                    params.height = height
                    imageView.layoutParams = params
                } else {
                    // Create new params if none exist
                    imageView.layoutParams = LayoutParams(width, height)
                }
            }

            fun setSizeDp(widthDp: Float, heightDp: Float) {
                val width = widthDp.dp2Px(button.context).toInt()
                val height = heightDp.dp2Px(button.context).toInt()
                setSize(width, height)
            }

            fun setScaleType(scaleType: ImageView.ScaleType) {
                imageView.scaleType = scaleType
            }
        }

        class TextScope(private val textView: TextView) {
            fun setText(text: CharSequence) {
                textView.text = text
            }

            fun setTextRes(@StringRes resId: Int) {
                textView.setText(resId)
            }

            fun setTextColor(@ColorInt color: Int) {
                textView.setTextColor(color)
            }

            /**
             * The textSize property setter uses scaled-pixel units, while the XML path sets
             * pixels.
             */
            fun setTextSize(size: Float) {
                textView.textSize = size
            }

            fun setGravity(gravity: Int) {
                textView.gravity = gravity
            }
        }
    }

    // Main configure method using the receiver lambda pattern
    fun configure(block: Configurator.() -> Unit): ImageTextButton {
        block(Configurator(this))
        rebuildLayout() // Rebuild the layout once after all changes
        return this
    }

    // Sets the image size without a full layout rebuild
    fun setImageSize(width: Int, height: Int) {
        // Update internal size values
        imageWidth = width
        imageHeight = height

        // Update only the image view's layout parameters instead of rebuilding everything
        val params = imageView.layoutParams as? LayoutParams
        if (params != null) {
            // Update existing params
            params.width = width
            params.height = height
            imageView.layoutParams = params
        } else {
            // Create new params if none exist
            imageView.layoutParams = LayoutParams(width, height)
        }
    }

    /**
     * This runs after all field initializers and the first init. When there are no attributes, as
     * with a code-only constructor, defaults are used: LEFT_RIGHT, zero spacing and a wrap-content
     * image.
     */
    init {
        attrs?.let {
            readAttributes(it)
        }
        rebuildLayout()
        isClickable = true
        isFocusable = true
    }

    /**
     * Used for LEFT_RIGHT. The spacing is truncated to an int margin, so 8.7f becomes 8.
     */
    private fun layoutImageLeft() {
        var lp: LayoutParams? =
            LayoutParams(imageWidth, imageHeight).apply {
                addRule(CENTER_VERTICAL)
            }
        addView(imageView, lp)

        lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_VERTICAL)
            addRule(RIGHT_OF, imageView.id)
            leftMargin = spacing.toInt()
        }
        addView(textView, lp)
    }

    /**
     * Used for RIGHT_LEFT. The text is added first so the image can take a RIGHT_OF rule against
     * its id.
     */
    private fun layoutImageRight() {

        var lp: LayoutParams? = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_VERTICAL)
        }
        addView(textView, lp)

        lp = LayoutParams(imageWidth, imageHeight).apply {
            addRule(CENTER_VERTICAL)
            addRule(RIGHT_OF, textView.id)
            leftMargin = spacing.toInt()
        }
        addView(imageView, lp)
    }

    /**
     * Used for TOP_BOTTOM. The image is added on top and the text is placed BELOW it with the
     * spacing as its top margin.
     */
    private fun layoutImageTop() {

        var lp = LayoutParams(imageWidth, imageHeight).apply {
            addRule(CENTER_HORIZONTAL)
        }
        addView(imageView, lp)

        lp = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_HORIZONTAL)
            addRule(BELOW, imageView.id)
            topMargin = spacing.toInt()
        }
        addView(textView, lp)
    }

    /**
     * Used for BOTTOM_TOP. The text sits on top and the image is placed BELOW it.
     */
    private fun layoutImageAboveText() {
        var lp: LayoutParams? = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(CENTER_HORIZONTAL)
        }
        addView(textView, lp)

        lp = LayoutParams(imageWidth, imageHeight).apply {
            addRule(CENTER_HORIZONTAL)
            addRule(BELOW, textView.id)
            topMargin = spacing.toInt()
        }
        addView(imageView, lp)
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
    }

    fun setImageDrawable(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    fun setImageResource(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    private fun rebuildLayout() {
        // Both children must be detached first, because addView throws for a child that already
        // has a parent.
        removeAllViews()
        when (orientation) {
            Orientation.LEFT_RIGHT -> layoutImageLeft()
            Orientation.RIGHT_LEFT -> layoutImageRight()
            Orientation.TOP_BOTTOM -> layoutImageTop()
            Orientation.BOTTOM_TOP -> layoutImageAboveText()
        }
    }

    fun setOrientation(orientation: Orientation) {
        this.orientation = orientation
        rebuildLayout()
    }

    fun setSpacing(spacing: Float) {
        this.spacing = spacing
        rebuildLayout()
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Scaled-pixel units, unlike the pixel size read from XML.
     */
    fun setTextSize(size: Float) {
        textView.textSize = size
    }

    enum class Orientation {
        /**
         * Ordinals 0 to 3 must stay aligned with the integer mapping in readAttributes.
         */
        LEFT_RIGHT, RIGHT_LEFT, TOP_BOTTOM, BOTTOM_TOP
    }

    companion object {

        /**
         * The order follows the android:scaleType enum values 0 to 7, so the XML index selects the
         * matching entry.
         */
        @JvmStatic
        val sScaleTypeArray = arrayOf(
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        )
    }
}
