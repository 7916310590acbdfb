/*
 * Shows a device's picture settings: a live preview sits above a list holding flip, night mode
 * and, where the product supports them, distortion and screen-set items. onCreate moves both views
 * into one scroll view, then adds the live fragment, then sets widths; the later steps read
 * binding, so it must be usable after super.onCreate. Flip changes go through flipPresenter, while
 * distortion changes send a device command whose result updates the switch on the main thread.
 * Night mode and screen set rows open their own activities, passing the device id.
 */
package com.garviza.ipcdouble.activity.setting

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.garviza.common.activity.home.live.SimpleLiveFragment
import com.garviza.common.activity.setting.camera.SettingPictureActivity
import com.garviza.common.adapter.SettingAdapter
import com.garviza.common.bean.SettingItem
import com.garviza.common.view.ProgressSettingItem
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.foundation.logger.Log
import com.garviza.libIPCdouble.R
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.DistortionPresenter
import com.lanlevio.adapter.lemon.EventReporter2
import com.lanlevio.adapter.lemon.FlipPresenter
import com.lanlevio.adapter.lemon.ScreenUtil
import com.velravik.sdk.device.constant.FlipType
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class DoubleSetPictureActivity : SettingPictureActivity() {

    /**
     * Assigned only in addLiveFragment, so it is null until onCreate has run that step.
     */
    private var liveFragment: SimpleLiveFragment? = null

    companion object {
        /**
         * Starts the screen for a result with request code 1066; a null deviceId is still put
         * under "device_id".
         */
        fun launch(context: Activity, deviceId: String?) {
            val intent = Intent(context, DoubleSetPictureActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivityForResult(intent, 1066)
        }
    }

    /**
     * distortionPresenter is created only when the product reports distortion, matching the
     * condition used when the distortion item is built.
     */
    override fun setupData() {
        flipPresenter = FlipPresenter(this)
        if (ProductFeature.get().hasDistortion()) {
            distortionPresenter = DistortionPresenter(this)
        }
    }

    /**
     * The switch shows loading before the presenter's request, so a slow reply never leaves a
     * stale value looking final.
     */
    override fun onDeviceOnline() {
        flipItem.switchState = SwitchableSettingItem.State.LOADING
        flipPresenter.load(device)
        loadDistortion()
    }

    /**
     * Only the flip row follows online status, and only its position is refreshed.
     */
    override fun onOnlineStatusChanged(online: Boolean) {
        flipItem.isActionable = online
        notifyItemsChanged(flipItem.position)
    }


    /**
     * Clears the container and adds a FrameLayout with a generated id, so the fragment transaction
     * has a target. It is full width and wraps its height (-1, -2). executePendingTransactions
     * runs the replace at once, so the fragment's view exists when this returns.
     */
    fun addLiveFragment() {
        binding.container.removeAllViews()
        val container = FrameLayout(this)
        container.id = View.generateViewId()
        container.layoutParams = LinearLayout.LayoutParams(-1, -2)
        binding.container.addView(container)
        // The 8dp bottom margin is set only when the container's params are LinearLayout params;
        // otherwise the cast gives null and the margin is skipped.
        val layoutParams = binding.container.layoutParams as? LinearLayout.LayoutParams
        layoutParams?.bottomMargin =
            ScreenUtil.dpToPxContext(this, 8f)
        binding.container.visibility = View.VISIBLE
        liveFragment = SimpleLiveFragment.newInstance(deviceId)

        supportFragmentManager.beginTransaction()
            .replace(container.id, liveFragment!!)
            .commit()
        supportFragmentManager.executePendingTransactions()
    }

    // Moves the live container and the settings list into a single scroll view
    fun wrapContentInScrollView() {
        // The scroll view is later added to the root through a LinearLayout cast, so any other
        // root leaves the layout unchanged.
        if (binding.root !is LinearLayout) return

        val parent = binding.mainBody.parent
        // If mainBody's grandparent is already a NestedScrollView, the content was wrapped before,
        // so a repeated call does nothing.
        if (parent?.parent is NestedScrollView) return
        val container = binding.container
        val mainBody = binding.mainBody

        val containerParent = (container.parent as? ViewGroup) ?: return
        val mainBodyParent = (mainBody.parent as? ViewGroup) ?: return
        // Both views are detached first because Android throws IllegalStateException when a view
        // that still has a parent is added elsewhere.
        containerParent.removeView(container)
        mainBodyParent.removeView(mainBody)

        val scrollView = NestedScrollView(this)
        // Zero height with weight 1 makes the scroll view take whatever height the root's other
        // children leave.
        scrollView.layoutParams = LinearLayout.LayoutParams(-1, 0, 1f)
        scrollView.isFillViewport = true

        val contentLayout = LinearLayout(this)
        contentLayout.orientation = LinearLayout.VERTICAL
        // NestedScrollView is a FrameLayout, so its child needs FrameLayout params; the 16dp
        // bottom margin pads the end of the scrolled content.
        contentLayout.layoutParams = FrameLayout.LayoutParams(-1, -2).apply {
            bottomMargin = ScreenUtil.dpToPxContext(this@DoubleSetPictureActivity, 16f)
        }

        // The order of addView sets the order on screen: the live preview container comes first,
        // with the settings list below it.
        contentLayout.addView(container)
        contentLayout.addView(mainBody)
        scrollView.addView(contentLayout)
        (binding.root as LinearLayout).addView(scrollView)
        // Turning off nested scrolling on mainBody lets the outer scroll view handle all
        // scrolling.
        mainBody.isNestedScrollingEnabled = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViewWidth(binding.container)
        updateViewWidth(binding.mainBody)
        // The player is told the new orientation only once the fragment's view exists.
        if (liveFragment?.view != null) {
            liveFragment?.let {
                it.getPlayerView().onConfigurationChanged(newConfig.orientation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Wrapping runs before the fragment is added, so the fragment goes into the container at
        // its new place inside the scroll view.
        wrapContentInScrollView()
        addLiveFragment()
        updateViewWidth(binding.container)
        updateViewWidth(binding.mainBody)
    }

    /**
     * Flip is always added first and gets the top background, so the list is never empty. The last
     * item is then changed to the bottom background. For example, without distortion or screen set
     * the list is flip and night mode, and night mode gets the bottom shape.
     */
    override fun buildSettingItems() {
        settingItems = ArrayList()

        // Flip
        flipItem = SettingItem(
            SettingItem.Type.SWITCHABLE, -1, R.string.change_screen_view,
            getString(R.string.flip_tip), null, R.drawable.bg_item_rectangle_top, false
        )
        settingItems.add(flipItem)

        // Night Mode
        nightModeItem = SettingItem(
            SettingItem.Type.NORMAL, -1, R.string.setting_ipc_function_night,
            null, null, R.drawable.bg_item_rectangle_default, true
        )
        settingItems.add(nightModeItem)

        // Distortion
        if (ProductFeature.get().hasDistortion()) {
            distortionItem = SettingItem(
                SettingItem.Type.SWITCHABLE, -1, R.string.distortion,
                getString(R.string.distortion_sub_text), null,
                R.drawable.bg_item_rectangle_default, true
            )
            settingItems.add(distortionItem)
            // The flag defaults to true. The first build shows the red dot, then stores false, so
            // later builds don't show it.
            if (AppPrefsUtil.getBoolean("SP_DISTORTION_NEW_SHOW", true)) {
                Log.i(tag, "first show new tip for distortion!")
                distortionItem.isNeedNewRedPoint = true
                AppPrefsUtil.putValue("SP_DISTORTION_NEW_SHOW", false)
            }
        }

        // Screen Set
        if (ProductFeature.get().isSupportScreenSet()) {
            screenSetItem = SettingItem(
                SettingItem.Type.NORMAL, -1, R.string.screen_set_title,
                null, null, R.drawable.bg_item_rectangle_default, true
            )
            settingItems.add(screenSetItem)
        }

        settingItems[settingItems.size - 1].setBackground(R.drawable.bg_item_rectangle_bottom)
    }

    override fun createAdapterHelper(): SettingAdapter.SettingItemListener {
        return object : SettingAdapter.SettingItemListener {
            override fun onReloadClick(item: NormalSettingItem) {
                Log.i(this@DoubleSetPictureActivity.tag, " onNormalItemReloadClick  item = " + this@DoubleSetPictureActivity.resources.getString(item.textId))
            }

            override fun onSwitchChanged(item: SwitchableSettingItem, isChecked: Boolean) {
                val itemText = item.textId
                Log.i(this@DoubleSetPictureActivity.tag, " onSwitchCheckedChange  item = " + this@DoubleSetPictureActivity.resources.getString(itemText) + "  + isChecked " + isChecked)
                when (itemText) {
                    // The switch state is mapped to a flip type, checked gives TURN180 and
                    // unchecked gives UPRIGHT. The flip item is marked checked before the
                    // presenter reports back.
                    R.string.change_screen_view -> {
                        item.state = SwitchableSettingItem.State.LOADING
                        val type =
                            if (isChecked) FlipType.TURN180 else FlipType.UPRIGHT
                        this@DoubleSetPictureActivity.flipItem.setChecked( isChecked)
                        this@DoubleSetPictureActivity.flipPresenter.setFlip(device, type, 0)
                    }

                    R.string.distortion -> {
                        item.state = SwitchableSettingItem.State.LOADING
                        // Sends 1 for on and 0 for off. On success the switch keeps the new value;
                        // on error it goes back to !isChecked, so the UI matches the device's last
                        // known state.
                        DeviceCommandUtils.setDistortion(this@DoubleSetPictureActivity.deviceId, 0, if (isChecked) 1 else 0)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    Log.i(this@DoubleSetPictureActivity.tag, "setDistortion success")
                                    item.state = SwitchableSettingItem.State.LOADED
                                    item.setSwitchChecked( isChecked)
                                    EventReporter2.reportSwitch("SetDistortion", 221, "Distortion is $isChecked")
                                },
                                { t ->
                                    Log.e(this@DoubleSetPictureActivity.tag, "setDistortion failed", t)
                                    EventReporter2.reportUnexpectedError(t, "setDistortion failed")
                                    item.state = SwitchableSettingItem.State.LOADED
                                    item.setSwitchChecked(!isChecked)
                                }
                            )
                    }
                }
            }

            override fun onSwitchableItemClick(item: SwitchableSettingItem) {
                Log.i(this@DoubleSetPictureActivity.tag, " onSwitchableItemReloadClick  item = " + this@DoubleSetPictureActivity.resources.getString(item.textId))
                when (item.textId) {
                    // Tapping the flip row reloads its state from the device; taps on other
                    // switchable rows do nothing.
                    R.string.change_screen_view -> flipPresenter.load(device)
                    else -> {}
                }
            }

            override fun onNormalItemClick(adapterPos: Int, item: SettingItem, view: NormalSettingItem) {
                Log.i(this@DoubleSetPictureActivity.tag, " onItemClick  item = " + this@DoubleSetPictureActivity.resources.getString(item.itemText))
                // Rows are matched by their text resource. The night mode and screen set rows each
                // open an activity with the device id.
                when (item.itemText) {
                    R.string.setting_ipc_function_night -> {
                        val intent = Intent(this@DoubleSetPictureActivity, DoubleIRNightActivity::class.java)
                        intent.putExtra("device_id", this@DoubleSetPictureActivity.deviceId)
                        this@DoubleSetPictureActivity.startActivity(intent)
                    }
                    R.string.screen_set_title -> {
                        val intent = Intent(this@DoubleSetPictureActivity, DoubleScreenSetActivity::class.java)
                        intent.putExtra("device_id", deviceId)
                        this@DoubleSetPictureActivity.startActivity(intent)
                    }
                }
            }

            override fun onNormalGuideHelpClick(item: NormalSettingItem?) {
                Log.i(this@DoubleSetPictureActivity.tag, " onSwitchGuideHelpClick  item = ")
            }

            override fun onSwitchableGuideHelpClick(item: SwitchableSettingItem) {
                Log.i(this@DoubleSetPictureActivity.tag, " onSwitchGuideHelpClick  item = " + this@DoubleSetPictureActivity.resources.getString(item.textId))
            }

            /**
             * All three progress callbacks are empty, since buildSettingItems creates no progress
             * items.
             */
            override fun onProgressChangeStart(item: ProgressSettingItem?) {
            }

            override fun onProgressChanged(item: ProgressSettingItem?, progress: Int) {
            }

            override fun onProgressChangeEnd(item: ProgressSettingItem?, progress: Int) {
            }
        }
    }

    override fun isAdapterOrientation() = false

}
