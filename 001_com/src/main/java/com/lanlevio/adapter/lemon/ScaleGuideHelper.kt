/*
 * Shows one-time hint views over the video and fades them out. Line guides are limited per type in
 * memory through guideShown, which reset clears. Scale guides are limited per device through a
 * saved preference keyed by a SHA-256 hex of the device id. Both kinds are placed with
 * setViewOrientation unless the product is a double device, then made visible, and after a delay
 * faded from full to zero alpha and set GONE. Portrait placement above an anchor happens only once
 * anchorViewId holds a nonzero id.
 */
package com.lanlevio.adapter.lemon

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.garviza.common.R
import com.garviza.foundation.logger.Log
import com.velravik.sdk.utils.device.ProductFeature

object ScaleGuideHelper {

    private const val TAG = "ScaleGuideHelper"

    val tag: String
        get() = TAG

    /**
     * 各类引导是否还可展示(只展示一次操作引导)
     */
    var guideShown = mutableMapOf<Int, Boolean>()

    /**
     * 引导标志位
     */
    var guideFlag = false

    /**
     * 引导位置锚点View id
     */
    var anchorViewId = 0

    /**
     * 显示引导线箭头
     */
    fun showLineGuide(view: View, orientation: Int) {
        // The two-argument form uses guide type 1.
        showLineGuide(view, orientation, 1)
    }


    /**
     * 显示引导线箭头
     * @param type 引导类型
     */
    fun showLineGuide(view: View, orientation: Int, type: Int) {
        // A type with no entry counts as showable; the entry is set to false before showing, so
        // later calls for that type do nothing until reset.
        val canShow = guideShown[type] ?: true
        if (canShow) {
            guideShown[type] = false // 只展示一次
            Log.i(TAG, "showLineGuide() show")

            if (!ProductFeature.get().isDoubleDev) {
                setViewOrientation(view, orientation)
            }

            if (view is TextView) {
                view.setText(R.string.contiune_move_to_control_direct)
            }

            view.visibility = View.VISIBLE
            // The view stays for 1700 ms, then fades over 300 ms.
            view.postDelayed({
                fadeOutLineGuide(view)
            }, 1700L)
        }
    }


    /**
     * 显示伸缩引导
     * @param scaleType 引导类型
     */
    @MainThread
    fun showScaleGuide(deviceId: String, view: View, orientation: Int, scaleType: Int = 1) {
        // scaleType 2 appends "2" to the hash so its flag is kept apart; every other scaleType
        // shares the plain hash key of type 1.
        var key = DeviceKeyFactory.sha256Hex(deviceId)
        if (scaleType == 2) {
            key = DeviceKeyFactory.sha256Hex(deviceId) + scaleType
        }
        //只显示一次
        val hasShowScaleGuide =
            AppPrefsUtil.getBoolean2("launch_double_scale", key, true)
        // Shown only while the saved flag is still true, its default, and the view is not already
        // visible; the flag is cleared when the fade starts, 2700 ms later.
        if (hasShowScaleGuide && view.visibility != View.VISIBLE) {
            Log.i(TAG, "showScaleGuide() show")

            if (!ProductFeature.get().isDoubleDev) {
                setViewOrientation(view, orientation)
            }

            view.visibility = View.VISIBLE
            view.postDelayed({
                fadeOutScaleGuide(view, key)
            }, 2700L)
        }
    }


    /**
     * 检查箭头方向
     */
    fun checkViewOrientation(view: View, orientation: Int) {
        // Hidden views are left alone, so rotating while no guide is shown changes nothing.
        if (view.visibility != View.VISIBLE) {
            return  // 没显示
        }
        Log.i(TAG, "checkViewOri ori = $orientation")

        setViewOrientation(view, orientation)
    }

    /**
     * 重置
     */
    fun reset() {
        guideShown.clear()
        // Clears line-guide types and the anchor, but not saved scale-guide flags or guideFlag.
        anchorViewId = 0
    }

    /**
     * 设置指示箭头方向
     */
    @MainThread
    fun setViewOrientation(view: View, orientation: Int) {
        // Landscape centers the view by pinning all four sides to the parent; a view whose params
        // are not ConstraintLayout params fails the cast, and the failure is only logged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //居中
            try {
                val lp = view.layoutParams  as ConstraintLayout.LayoutParams
                lp.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                view.layoutParams = lp
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "setViewOri as failed",
                    e
                )
            }
        } else if (anchorViewId != 0) {
            //跟着View移动
            try {
                val lp = view.layoutParams as ConstraintLayout.LayoutParams
                // The anchor is looked up among the parent's children; if none is found, the
                // params are reassigned unchanged. In portrait with anchorViewId 0, nothing
                // happens at all.
                val anchorView = (view.parent as? ViewGroup)?.findViewById<View>(anchorViewId)
                anchorView?.let {
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    lp.topToTop = ConstraintLayout.LayoutParams.UNSET
                    lp.bottomToTop = anchorViewId
                }
                view.layoutParams = lp
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "setViewOri as failed",
                    e
                )
            }
        }
    }


    @SuppressLint("Recycle")
    fun fadeOut(view: View, duration: Long) {
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = duration
        animator.addUpdateListener { animation: ValueAnimator ->
            applyAlpha(
                view,
                animation
            )
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE
                // Restoring alpha to 1 after hiding means the next time the view is made visible
                // it is fully opaque.
                view.alpha = 1f
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * 隐藏指示箭头
     */
    private fun fadeOutLineGuide(view: View) {
        fadeOut(view, 300)
    }

    /**
     * 隐藏伸缩引导
     */
    private fun fadeOutScaleGuide(view: View, key: String) {
        // The flag is written false right after the fade starts, so showScaleGuide skips this key
        // from then on.
        fadeOut(view, 300)

        //标志隐藏
        AppPrefsUtil.putValueCommit(
            "launch_double_scale",
            key,
            false
        )
    }

    private fun applyAlpha(view: View, animation: ValueAnimator) {
        // ofFloat produces Float values, so the cast holds for this animator.
        val alpha = animation.animatedValue as Float
        view.alpha = alpha
    }
}
