/*
 * Inflates view_title_bar into this ConstraintLayout, caches its children and styles them from the
 * TitleBarView XML attributes. The title, traffic and red-dot properties read and write the cached
 * children directly, so they work as soon as construction ends. The block-taking helpers look a
 * child up again by id and pass it to the caller for further setup.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.garviza.common.view.BadgeView
import com.garviza.doorbell.R
import com.velravik.sdk.utils.dp2Px

class TitleBarView : ConstraintLayout {

    private var titleView: TextView
    private var trafficView: TextView
    private var settingRedDotView: ImageView
    private var settingIconView: ImageView
    var btnNps: BadgeView
    /**
     * Reads true only when the dot is VISIBLE, so both INVISIBLE and GONE read false; setting
     * false hides it as GONE.
     */
    var settingRedDotVisible: Boolean
        get() {
            return settingRedDotView.visibility == VISIBLE
        }
        set(value) {
            settingRedDotView.isVisible = value
        }
    var titleText: CharSequence
        set(value) {
            titleView.text = value
        }
        get() = titleView.text
    var trafficText: CharSequence
        set(value) {
            trafficView.text = value
        }
        get() = trafficView.text

    constructor(context: Context) : this(context, null)
    /**
     * The one- and two-argument constructors both end in the three-argument one, which does all
     * inflating and styling.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come first, since every findViewById below searches the layout just
        // attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this, true)
        titleView = findViewById(R.id.tv_dev_title)
        trafficView = findViewById(R.id.tv_traffic)
        settingRedDotView = findViewById(R.id.iv_setting_red_point)
        settingIconView = findViewById(R.id.iv_setting)
        btnNps = findViewById(R.id.btn_nps)

        // All reads must happen before recycle at the end, after which the array must not be used.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView, 0, 0)

        if (attributes.hasValue(R.styleable.TitleBarView_titleText)) {
            titleText = attributes.getText(R.styleable.TitleBarView_titleText)
        }

        // One tint colors both the back arrow and the setting icon, leaving the NPS button as it
        // is.
        if (attributes.hasValue(R.styleable.TitleBarView_imageTint)) {
            val imageTint = attributes.getColor(R.styleable.TitleBarView_imageTint, 0)
            findViewById<ImageView>(R.id.iv_back).imageTintList = ColorStateList.valueOf(imageTint)
            settingIconView.imageTintList = ColorStateList.valueOf(imageTint)
        }

        titleView.setTextColor(
            attributes.getColor(
                R.styleable.TitleBarView_titleTextColor, 0
            )
        )

        titleView.setTypeface(
            if (attributes.getBoolean(R.styleable.TitleBarView_titleTextBold, false)) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        )

        // getDimension returns pixels, hence COMPLEX_UNIT_PX; when the attribute is absent, the
        // size falls back to 20 converted by dp2Px.
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            attributes.getDimension(R.styleable.TitleBarView_titleTextSize, 20.dp2Px(context).toFloat())
        )

        settingIconView.isVisible = attributes.getBoolean(R.styleable.TitleBarView_showSetting, true)

        attributes.recycle()
    }

    fun withBackIcon(block: (ImageView) -> Unit){
        // Skips the block when no view with this id is found.
        val backIcon = findViewById<ImageView>(R.id.iv_back) ?: return
        block(backIcon)
    }

    fun withBtnNps(block: (BadgeView) -> Unit){
        // This forces the button visible before the block runs, so the block may hide it again; it
        // is the same view btnNps holds.
        val btnNps = findViewById<BadgeView>(R.id.btn_nps)
        btnNps.isVisible = true
        block(btnNps)
    }

    fun settingIcon(block: (ImageView) -> Unit){
        val settingIcon = findViewById<ImageView>(R.id.iv_setting) ?: return
        block(settingIcon)
    }
}
