/*
 * Shows and edits the gesture-call setting for one device, whose id comes from the launching
 * intent, and shows an auto-playing banner of two example images. A GestureCallPresenter bound to
 * this activity asks for the current state on every resume and whenever the setting item is
 * clicked, and sends 1 or 0 when the switch is toggled. Replies come back through onSwitchResult
 * or onLoadFailed, which set the item's loaded or failed state. The presenter and binding must
 * exist before initView runs, because its listeners use both.
 */
package com.garviza.common.activity.setting.ai.ailab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.databinding.ActivityGestureCallBinding
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.GestureCallContract
import com.lanlevio.adapter.lemon.GestureCallPresenter
import com.lanlevio.adapter.lemon.ImageLoader2
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.SpanUtil
import com.velravik.sdk.utils.LanguageUtil
import com.stx.xhb.xbanner.XBanner

class SetGestureCallActivity() : BaseActivity(), GestureCallContract.View2 {

    lateinit var gesturePresenter: GestureCallContract.Presenter
    private lateinit var binding: ActivityGestureCallBinding
    lateinit var deviceId: String
    /**
     * Number of distinct banner images and indicator dots. The banner's data list holds each image
     * twice, so it has four entries.
     */
    val pageCount = 2

    companion object {
        @JvmStatic
        fun startActivity(context: Activity, deviceId: String?) {
            var intent = Intent(context, SetGestureCallActivity::class.java)
            intent.putExtra("device_id", deviceId)
            // The caller gets any result back in onActivityResult with request code 1066.
            context.startActivityForResult(intent, 1066)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i(TAG, "onConfigurationChanged")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this activity as the view routes the presenter's callbacks to onSwitchResult and
        // onLoadFailed.
        gesturePresenter = GestureCallPresenter(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gesture_call)
        // deviceId must be set here, before initView, because the listeners there pass it to the
        // presenter.
        deviceId = intent.getStringExtra("device_id").toString()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Querying in onResume, not only in onCreate, refreshes the switch each time the screen
        // comes back to the front.
        gesturePresenter.getGestureCallState(deviceId)
    }

    fun initBanner() {
        val datas = getBannerDrawables()

        // The height is recomputed after each layout, since the banner's width is only known once
        // it has been laid out.
        binding.xbEmmc.addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> adjustBannerHeight() })

        binding.xbEmmc.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(
                context: Context,
                banner: XBanner,
                model: Any,
                view: View,
                position: Int
            ) {
                val imageView = view as ImageView
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader2.loadDrawableRounded(
                    this@SetGestureCallActivity,
                    model as Drawable,
                    ScreenUtil.dpToPxInt(16),
                    imageView
                )
            }

            override fun onPageListener(): ViewPager.OnPageChangeListener {
                return object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        // The banner shows each image twice, so map the page back to its dot
                        if (position > pageCount - 1) {
                            // With pageCount 2, position 2 selects dot 0 and position 3 selects
                            // dot 1.
                            binding.xbDotView.setSelected(position - pageCount)
                        } else {
                            binding.xbDotView.setSelected(position)
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }

                }
            }

        })
        // The indicator gets pageCount dots, not the list's size, so it shows two dots for the
        // four entries.
        binding.xbDotView.setNum(pageCount)
        binding.xbEmmc.setData(datas, null)
        binding.xbEmmc.setAutoPlayAble(true)
    }

    fun getBannerDrawables(): MutableList<Drawable> {
        val drawables = mutableListOf<Drawable>()
        // Only the exact string "ZH-CN" picks the Chinese images; any other language gets the
        // English set.
        if ("ZH-CN" == LanguageUtil.getSystemLanguage(this)) {
            // A drawable that fails to load is skipped, so the list can end up with fewer than
            // four entries.
            ContextCompat.getDrawable(this, R.drawable.gesture_ok_current)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_ok_mistake)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_ok_current)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_ok_mistake)?.let { drawables.add(it) }
        } else {
            ContextCompat.getDrawable(this, R.drawable.gesture_en_ok_current)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_en_ok_mistake)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_en_ok_current)?.let { drawables.add(it) }
            ContextCompat.getDrawable(this, R.drawable.gesture_en_ok_mistake)?.let { drawables.add(it) }
        }

        return drawables
    }

    fun adjustBannerHeight() {
        val width = binding.xbEmmc.width
        // Keep the banner at a fixed aspect ratio of its width
        val bannerHeight = (width / 1.7872341f).toInt()
        // MATCH_PARENT keeps the full width, and only the height is replaced.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight)
        binding.xbEmmc.setLayoutParams(layoutParams)
    }

    override fun onLoadFailed(msg: String?) {
        // A failed load marks the item as failed without changing its switch.
        binding.gestureCallSettingItem.setState(SwitchableSettingItem.State.FAILED)
    }

    override fun onSwitchResult(state: Int) {
        binding.gestureCallSettingItem.setState(SwitchableSettingItem.State.LOADED)
        // Only 1 turns the switch on; any other value turns it off.
        binding.gestureCallSettingItem.setSwitchAndMarkLoaded(state == 1)
    }

    fun initView() {
        binding.titlebar.leftIcon.setOnClickListener { finish() }
        binding.titlebar.titleTextview.setText(R.string.gesture_call)
        val ds1 = resources.getColor(R.color.hm_main_text_color)

        val tip1 = getString(R.string.text_gesture_call_tip_1)
        val highlight1 = getString(R.string.text_gesture_call_tip_1_highlight)
        // The second string is passed to SpanUtil.highlightParts with the main text color and bold
        // set, and the styled result goes to the view.
        val result1 = SpanUtil.highlightParts(tip1, highlight1, ds1, bold = true)
        binding.tvTip1.setText(result1)

        val tip2 = getString(R.string.text_gesture_call_tip_2)
        val highlight2 = getString(R.string.text_gesture_call_tip_2_highlight)
        val result2 = SpanUtil.highlightParts(tip2, highlight2, ds1, bold = true)
        binding.tvTip2.setText(result2)

        binding.gestureCallSettingItem.setEventListener(object :
            SwitchableSettingItem.SettingItemListener {
            override fun onClicked(item: SwitchableSettingItem) {
                // A click fetches the state again instead of changing it.
                gesturePresenter.getGestureCallState(deviceId)
            }

            override fun onCheckChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                // The switch's checked state becomes 1 or 0 for the presenter.
                gesturePresenter.setGestureCallState(deviceId, if (isChecked) 1 else 0)
            }
        })
        // The banner is set up last, after the title, tips and setting listener are in place.
        initBanner()
    }
}
