/*
 * Inflates its button layout into itself and applies XML attributes for the title, hint and icon
 * to the bound views at construction. After that, titleText and hintText read and write the same
 * views, and hintText also hides the hint when it is empty. The getters expose the mark, title and
 * icon views so callers can style them further.
 */
package com.garviza.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garviza.veiws.R
import com.garviza.veiws.databinding.ViewFunctionRecommendButtonBinding

/**
 * 按钮控件：显示图标、标题、提示文字及「标记」视图。
 */
class FuncRecommendButton : ConstraintLayout {
    /**
     * This is initialized before the constructor body runs, so applyAttributes can already use the
     * inflated views. Passing this as the parent attaches the layout to this view.
     */
    val binding = ViewFunctionRecommendButtonBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(set: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(set, R.styleable.FuncRecommendButton, 0, 0)
        // Each attribute is applied only when the XML sets it, so otherwise the values from the
        // inflated layout stay.
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_titleText)) {
            binding.title.text = typedArray.getString(R.styleable.FuncRecommendButton_titleText)
        }
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_titleTextColor)) {
            binding.title.setTextColor(
                typedArray.getColor(
                    R.styleable.FuncRecommendButton_titleTextColor,
                    0
                )
            )
        }
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_titleTextSize)) {
            // getDimension already returns pixels, so the size is set in the px unit to avoid
            // converting it twice.
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.FuncRecommendButton_titleTextSize, 0f)
            )
        }
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_titleTextBold)) {
            // This keeps the current typeface and only switches its style between bold and normal.
            binding.title.setTypeface(
                binding.title.typeface,
                if (typedArray.getBoolean(
                        R.styleable.FuncRecommendButton_titleTextBold,
                        false
                    )
                ) Typeface.BOLD else Typeface.NORMAL
            )
        }

        if (typedArray.hasValue(R.styleable.FuncRecommendButton_hintText)) {
            // This goes through the hintText setter, so a hint from XML also makes the hint view
            // visible, or hides it when the hint is empty.
            hintText = typedArray.getString(R.styleable.FuncRecommendButton_hintText)
        }
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_hintTextColor)) {
            binding.hintText.setTextColor(
                typedArray.getColor(
                    R.styleable.FuncRecommendButton_hintTextColor,
                    0
                )
            )
        }
        if (typedArray.hasValue(R.styleable.FuncRecommendButton_hintTextSize)) {
            binding.hintText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimension(R.styleable.FuncRecommendButton_hintTextSize, 0f)
            )
        }

        if (typedArray.hasValue(R.styleable.FuncRecommendButton_iconSrc)) {
            binding.icon.setImageResource(
                typedArray.getResourceId(
                    R.styleable.FuncRecommendButton_iconSrc,
                    0
                )
            )
        }

        // The typed array is recycled after all reads and must not be used past this point.
        typedArray.recycle()
    }

    /**
     * Returns null when the title has no text.
     */
    var titleText: String?
        get() = binding.title.text?.toString()
        set(value) {
            binding.title.text = value
        }
    var hintText: String?
        get() = binding.hintText.text?.toString()
        set(value) {
            binding.hintText.text = value
            // For null or empty text the hint uses GONE, not INVISIBLE, so it takes no layout
            // space.
            binding.hintText.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    val markView: TextView
        get() = binding.mark

    val textView: TextView
        get() = binding.title

    val iconView: AppCompatImageView
        get() = binding.icon

    companion object {
        /**
         * Both accessors give the same id resource value.
         */
        fun getMarkTypeKey() = KEY_TAG_MARK_TYPE
        val tagKey: Int get() = KEY_TAG_MARK_TYPE
        private val KEY_TAG_MARK_TYPE = R.id.key_of_cloud_btn_tag_mark_type
    }
}
