/*
 * Shows a small, non-focusable preview window in the bottom-start corner with one or two snapshot
 * bitmaps, then fades it out over 2.7 s after a 300 ms delay and dismisses it. Setting snapshots
 * loads the images, and show() resets the opacity and starts the fade. A tap hands control to the
 * listener's album hook, or opens the gallery directly. The touch listener turns a left swipe into
 * a dismiss and an upward swipe into a share of every snapshot URI. The touch-position fields are
 * shared between the touch events of one gesture.
 */
package com.garviza.common.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.R
import com.garviza.common.activity.setting.photos.GalleryExplore
import com.garviza.common.databinding.ViewDualCameraSyviRiaBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.Callback2
import com.lanlevio.adapter.lemon.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.velravik.sdk.utils.dp2Px
import com.velravik.ui.Media
import java.util.LinkedList

class DualCameraSyviRiaDialog(context: Context) : Dialog(context) {

    /**
     * Each hook gets a callback that runs the dialog's own action; the caller decides whether and
     * when to invoke it.
     */
    interface OnCheckListener {
        fun onAlbumClick(callback: Callback2)

        /**
         * By default sharing goes ahead at once.
         */
        fun onShareClick(callback: Callback2) {
            callback.onComplete()
        }
    }

    private val binding: ViewDualCameraSyviRiaBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_dual_camera_screenshot_preview, null, false
    )

    var onCheckListener: OnCheckListener? = null

    /**
     * Only the first two pairs are shown, but toAlbum and the share gesture use every pair. A null
     * or empty list is stored without touching the images.
     */
    var snapshots : ArrayList<Pair<Media, Bitmap>>? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) return
            val mRadius : Float = ScreenUtil.dpToPxContext(context, 16f).toFloat()
            // With one image all four corners are rounded and image2 is hidden. With two,
            // GranularRoundedCorners takes top-left, top-right, bottom-right and bottom-left
            // radii, so image1 rounds its top and image2 its bottom, and the pair forms one
            // rounded card.
            if(value.size == 1){
                Glide.with(context)
                    .load(value[0].second)
                    .transform(CenterCrop(), GranularRoundedCorners(mRadius,mRadius, mRadius, mRadius))
                    .into(binding.image1)
                binding.image2.visibility = View.GONE
            }else{
                Glide.with(context)
                    .load(value[0].second)
                    .transform(CenterCrop(), GranularRoundedCorners(mRadius,mRadius, 0f, 0f))
                    .into(binding.image1)
                Glide.with(context)
                    .load(value[1].second)
                    .transform(CenterCrop(), GranularRoundedCorners(0f, 0f,mRadius, mRadius))
                    .into(binding.image2)
                binding.image2.visibility = View.VISIBLE
            }
        }

    /**
     * The press position and the latest position of the current gesture, written by ACTION_DOWN
     * and ACTION_MOVE and read on ACTION_UP.
     */
    private var mCurPosX = 0f
    private var mCurPosY = 0f
    private var mPosX = 0f
    private var mPosY = 0f
    private var mCurrentTime_gesture : Long = 0
    private var mCurrentTime : Float = 0f

    /**
     * Fades the root view to transparent. When it ends, it dismisses the dialog if it is still
     * showing. An Android animator cancel also calls onAnimationEnd, so clear() reaches this path
     * as well.
     */
    private val alpha = ObjectAnimator.ofPropertyValuesHolder(
        binding.root,
        PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
    ).setDuration(2700).apply {
        startDelay = 300
        addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (isShowing) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        Log.e("DualCameraSyviRiaDialog", "onAnimationEnd dismiss()",
                            e
                        )
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    init {
        setContentView(binding.root)
        window?.attributes?.apply {
            //相对于m320p屏幕的距离 * xhdipi/mhdipi =实际像素
            gravity = Gravity.START or Gravity.BOTTOM
            x = ScreenUtil.dpToPxContext(context, 14f)
            y = ScreenUtil.dpToPxContext(context, 14f)
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // Assigning flags replaces any earlier ones. NOT_TOUCH_MODAL lets touches outside the
            // preview reach the window behind it, and NOT_FOCUSABLE keeps key input there.
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        }
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setBackgroundDrawable(null)
        setCanceledOnTouchOutside(false)
        //make corners
        val mRadius : Float = ScreenUtil.dpToPxContext(context, 16f).toFloat()
        val view = binding.root

        val outerRadii = floatArrayOf(mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius)
        val drawable = ShapeDrawable(RoundRectShape(outerRadii, null, null))
        drawable.paint.color = ContextCompat.getColor(context, R.color.hm_psp_bg)
        // The shadow layer is drawn by the paint of this shape drawable.
        drawable.paint.setShadowLayer(ScreenUtil.dpToPxContext(context, 10f).toFloat(), 0f, 0f, ContextCompat.getColor(context, R.color.hm_shadow_color));
        view.background = drawable
        binding.root.setOnClickListener {
            // onAlbumClick returns Unit, so the elvis branch runs only when no listener is set.
            onCheckListener?.onAlbumClick(Callback2{
                toAlbum()
            })?: toAlbum()
        }

        setGestureListener(binding.root)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setGestureListener(view: View) {
        Log.d("DualCameraSyviRiaDialog", "setGestureListener v=$view")
        // Returning false on DOWN lets the view's own handling see the press, and it also sees the
        // UP of any gesture not consumed below, so the click listener can fire. MOVE events are
        // consumed by the final true.
        view.setOnTouchListener { v, event ->
            val action = event.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mCurPosX = event.x
                    mPosX = mCurPosX
                    mCurPosY = event.y
                    mPosY = mCurPosY
                    mCurrentTime_gesture = System.currentTimeMillis()
                    return@setOnTouchListener false
                }

                MotionEvent.ACTION_MOVE -> {
                    mCurPosX = event.x
                    mCurPosY = event.y
                }

                MotionEvent.ACTION_UP -> {
                    Log.d("DualCameraSyviRiaDialog", "($mCurPosX,$mCurPosY),($mPosX,$mPosY),")
                    // Left swipe: the release is left of the press by more than 32 dp, with less
                    // than 32 dp of vertical drift. For example, at 2x density (64 px), a press at
                    // (200,100) and release at (120,110) give dx=-80 and dy=10, so the dialog is
                    // dismissed.
                    if (((mCurPosX - mPosX < 0.0f) && (Math.abs(mCurPosX - mPosX) > ScreenUtil.dpToPxContext(
                            context,
                            32f
                        )) && (Math.abs(mCurPosY - mPosY) < ScreenUtil.dpToPxContext(context, 32f)))
                    ) {
                        Log.d("DualCameraSyviRiaDialog", "左滑↑")
                        dismiss()
                    }
                    else if (((mCurPosY - mPosY < 0.0f) && (Math.abs(mCurPosY - mPosY) > ScreenUtil.dpToPxContext(
                            context,
                            32f
                        )))
                    ) {
                        Log.d("DualCameraSyviRiaDialog", "上滑↑")
                        val snapshots = snapshots ?: return@setOnTouchListener true
                        if(snapshots.isNotEmpty()){
                            val path = snapshots.first().first.uri.path
                            // All snapshots are shared as videos when the first URI path contains
                            // ".mp4". Otherwise they are shared as pictures.
                            val isPicture = !(path != null && path.contains(".mp4"))
                            val function = {
                                ScreenUtil.shareFiles(context, ArrayList(snapshots.map { it.first.uri }), isPicture)
                            }
                            onCheckListener?.onShareClick(Callback2 {
                                function.invoke()
                            }) ?: function.invoke()
                        }
                        return@setOnTouchListener true
                    }
                    // 点击界面处理事件
                    else if ((Math.abs(mCurPosX - mPosX) < ScreenUtil.dpToPxContext(
                            context,
                            32f,
                        )) && (Math.abs(mCurPosY - mPosY) < ScreenUtil.dpToPxContext(context, 32f)) && (System.currentTimeMillis() - mCurrentTime < 400.0f)
                    ) {
                        Log.d("DualCameraSyviRiaDialog", "单击")
                        return@setOnTouchListener false
                    } else {
                        // Any other release is passed on unconsumed, so the view can still treat
                        // it as a click.
                        Log.d("DualCameraSyviRiaDialog", "其它")
                        return@setOnTouchListener false
                    }
                }
            }
            true
        }


    }

    /**
     * Publishes the snapshot media through the shared DataApplication.cachedMedias before the
     * gallery opens, and asks the gallery to start at index 0.
     */
    private fun toAlbum() {
        val mCachedMedias: MutableList<Media> = ArrayList()
        snapshots?.forEach {
            mCachedMedias.add(it.first)
        }
        val snapshots = LinkedList(mCachedMedias)
        DataApplication.cachedMedias = snapshots
        context.startActivity(Intent(VelravikApplication.get(), GalleryExplore::class.java).apply {
            putExtra("currentPlayingIndex", 0)
        })
    }

    /**
     * Stops the fade, which also dismisses through onAnimationEnd, then dismisses in case the
     * animation was not running.
     */
    fun clear(tag: String){
        if(alpha.isRunning){
            alpha.cancel()
        }
        if(isShowing) dismiss()
        Log.d("DualCameraSyviRiaDialog", "clear $tag")
    }

    /**
     * Only the value 2 has an effect. It enlarges both images to 260x147 dp and centres the window
     * by editing the current attributes in place.
     */
    fun setOri(ori : Int){
        if(ori == 2) {
            binding.image1.layoutParams.width = ScreenUtil.dpToPxInt(260)
            binding.image1.layoutParams.height = ScreenUtil.dpToPxInt(147)
            binding.image2.layoutParams.width = ScreenUtil.dpToPxInt(260)
            binding.image2.layoutParams.height = ScreenUtil.dpToPxInt(147)
            window?.attributes?.apply {
                gravity = Gravity.CENTER
                x = 0
                y = 0
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
        }
    }

    /**
     * The block gets the current attributes and must return the params to apply, as the lambda
     * from createPositioner does.
     */
    fun setWindowLayoutParams(block: WindowManager.LayoutParams.() -> WindowManager.LayoutParams) {
        window?.setAttributes(window?.attributes?.let { block(it) })
    }

    companion object {

        const val DOORBELL_POSITION_OFFSET_X = 24
        const val DOORBELL_POSITION_OFFSET_Y = 112

        /**
         * Sets only x and y, so the gravity set earlier still decides which corner the offsets
         * count from. A null context leaves the params unchanged.
         */
        private fun WindowManager.LayoutParams.applyDoorbellOffset(context: Context?) = apply {
            if (context != null) {
                x = DOORBELL_POSITION_OFFSET_X.dp2Px(context)
                y = DOORBELL_POSITION_OFFSET_Y.dp2Px(context)
            }
        }

        fun createPositioner(context: Context?): WindowManager.LayoutParams.() -> WindowManager.LayoutParams =
            { applyDoorbellOffset(context) }
    }

    override fun show() {
        // A previous fade leaves the root at alpha 0, so it is reset before the window shows
        // again.
        binding.root.alpha = 1f
        super.show()
        alpha.start()
    }
}
