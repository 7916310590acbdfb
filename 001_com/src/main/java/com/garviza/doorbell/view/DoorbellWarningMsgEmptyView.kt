/*
 * Shows an empty or placeholder panel whose data-bound layout receives EmptyStateModel as its
 * handler. The model holds five observable visibility fields, and setState switches them together
 * into one of four combinations. showContent, setActionClickListener and showDefaultState each
 * move the model to a state and set the matching text, icon or click listener. An optional APNG
 * animation, loaded from an asset path given in XML, is started and stopped as loadingVisibility
 * changes.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ViewDoorbellWarningMsgEmptyBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class DoorbellWarningMsgEmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, before init runs.
     */
    val viewBinding = DataBindingUtil.inflate<ViewDoorbellWarningMsgEmptyBinding>(
        LayoutInflater.from(context),
        R.layout.view_doorbell_warning_msg_empty,
        this,
        true
    )
    val model = EmptyStateModel()
    /**
     * Stays null unless the loadingDrawable attribute is present. Every use goes through ?., so
     * without it no animation plays.
     */
    var apngDrawable: APNGDrawable? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.DoorbellWarningMsgEmptyView, 0, 0)
            .let {
                if (it.hasValue(R.styleable.DoorbellWarningMsgEmptyView_loadingDrawable)) {
                    // The attribute is read as a string and handed to the asset loader as a path,
                    // not as a drawable resource.
                    val loaderSource = it.getString(R.styleable.DoorbellWarningMsgEmptyView_loadingDrawable)
                    val apngDrawable = AssetStreamLoader(context, loaderSource)
                        .let { loader -> APNGDrawable(loader) }
                    this.apngDrawable = apngDrawable
                    viewBinding.ivHint.setImageDrawable(apngDrawable)
                }

                if (it.hasValue(R.styleable.DoorbellWarningMsgEmptyView_defaultErrorDrawable)) {
                    viewBinding.ivClose.setImageDrawable(it.getDrawable(R.styleable.DoorbellWarningMsgEmptyView_defaultErrorDrawable))
                }
                // The typed array is recycled once both attributes are read and must not be
                // touched afterwards.
                it.recycle()
                viewBinding.handler = model
            }
        // Any change to loadingVisibility starts the animation when the new value is VISIBLE and
        // stops it for GONE or INVISIBLE.
        model.loadingVisibility.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (model.loadingVisibility.get() == VISIBLE) apngDrawable?.start() else apngDrawable?.stop()
            }
        })
    }

    fun setNightMode(nightMode: Boolean) {
        if (nightMode) {
            // 0xDD_FFFFFF is beyond Int range, so Kotlin types it as a Long and toInt() is needed.
            // The 0x66 values below fit in Int as written.
            viewBinding.tvTitle.setTextColor(0xDD_FFFFFF.toInt())
            viewBinding.ivEmpty.setImageResource(R.drawable.doorbell_cloud_upgrade_night)
            viewBinding.tvAction.setBackgroundResource(R.drawable.btn_doorbell_upgrade_dark)
            viewBinding.tvTip.setTextColor(0x66_FFFFFF)
            viewBinding.tvDescription.setTextColor(0x66_FFFFFF)
            viewBinding.tvMessage.setTextColor(0x66_FFFFFF)
        } else {
            // The light branch resets only the four text colors; the empty image and the action
            // background keep what was last set.
            viewBinding.tvTitle.setTextColor(resources.getColor(R.color.doorbell_upgrade_btn_text))
            viewBinding.tvTip.setTextColor(resources.getColor(R.color.hm_main_text_second_color))
            viewBinding.tvDescription.setTextColor(resources.getColor(R.color.hm_main_text_second_color))
            viewBinding.tvMessage.setTextColor(resources.getColor(R.color.hm_main_text_second_color))

        }
    }


    /**
     * Sets the tip text, then picks TERTIARY when showAction is true (error and action shown,
     * content gone) or SECONDARY otherwise (content and error shown). A null icon keeps the
     * current error image, while a null listener clears the action's listener.
     */
    fun showContent(@StringRes textRes: Int,
                    icon: Drawable? = null,
                    showAction: Boolean = false,
                    listener: OnClickListener? = null) {
        viewBinding.tvTip.text = context.getString(textRes)
        model.setState(
            if (showAction) {
                EmptyStateModel.STATE_TERTIARY
            } else {
                EmptyStateModel.STATE_SECONDARY
            }
        )
        if (icon != null) {
            viewBinding.ivClose.setImageDrawable(icon)
        }

        viewBinding.tvAction.setOnClickListener(listener)
    }

    /**
     * Always moves to STATE_FINAL, where only the upgrade part is visible. A non-null function is
     * wrapped in an OnClickListener, and null removes the listener.
     */
    fun setActionClickListener(function: ((View) -> Unit)? = null) {
        model.setState(EmptyStateModel.STATE_FINAL)
        viewBinding.tvAction.setOnClickListener(function?.let { OnClickListener { view: View -> function(view) } })
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only visibility changes reported for ivHint start or stop the animation; changes for any
        // other view are ignored.
        when (changedView) {
            viewBinding.ivHint -> {
                when (visibility) {
                    VISIBLE -> {
                        apngDrawable?.start()
                    }
                    INVISIBLE, GONE -> {
                        apngDrawable?.stop()
                    }
                }
            }
        }
    }

    class EmptyStateModel {
        val loadingVisibility = ObservableField(GONE)
        val contentVisibility = ObservableField(GONE)
        val actionVisibility = ObservableField(GONE)
        val upgradeVisibility = ObservableField(GONE)
        val errorVisibility = ObservableField(GONE)

        /**
         * Reads STATE_DEFAULT at construction although every field starts GONE. The loading part
         * shows only after setState runs, for example through showDefaultState.
         */
        var state: Int = STATE_DEFAULT
            private set


        companion object {
            const val STATE_DEFAULT = 0
            const val STATE_SECONDARY = 1
            const val STATE_TERTIARY = 2
            const val STATE_FINAL = 3
        }

        /**
         * Each branch writes all five fields, so no value carries over from the previous state. A
         * number outside 0 to 3 matches no branch and leaves the fields unchanged, but it is still
         * stored in state.
         */
        fun setState(state: Int) {
            when (state) {
                STATE_DEFAULT -> {
                    loadingVisibility.set(VISIBLE)
                    contentVisibility.set(GONE)
                    actionVisibility.set(GONE)
                    upgradeVisibility.set(GONE)
                    errorVisibility.set(GONE)
                }
                STATE_SECONDARY -> {
                    loadingVisibility.set(GONE)
                    contentVisibility.set(VISIBLE)
                    errorVisibility.set(VISIBLE)
                    actionVisibility.set(GONE)
                    upgradeVisibility.set(GONE)
                }
                STATE_TERTIARY -> {
                    loadingVisibility.set(GONE)
                    contentVisibility.set(GONE)
                    errorVisibility.set(VISIBLE)
                    actionVisibility.set(VISIBLE)
                    upgradeVisibility.set(GONE)
                }
                STATE_FINAL -> {
                    loadingVisibility.set(GONE)
                    contentVisibility.set(GONE)
                    errorVisibility.set(GONE)
                    actionVisibility.set(GONE)
                    upgradeVisibility.set(VISIBLE)
                }
            }

            this.state = state
        }
    }

    fun showDefaultState() {
        model.setState(EmptyStateModel.STATE_DEFAULT)
    }
}
