/*
 * Drives a ViewPager2 whose pages are the root views of whichever optional panel controllers were
 * passed in, and keeps the tab buttons, fragment visibility and the shared DeviceControlRepository
 * control mode in step with the selected page. Construction first builds the page list and
 * adapter, then wires the select buttons. Taps, drags and restoreSelectedPageDelayed all end in
 * the page-change callback, which stores the mode, toggles the matching tab and notifies
 * onControlSelected. Other methods animate or set the root height to show, hide or expand the
 * menu, and swap the control row for the share view when control permission changes.
 */
package com.garviza.common.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garviza.common.R
import com.garviza.common.databinding.LayoutLiveVideoFragmentBottomMenuV3Binding
import com.garviza.common.dialog.PspGuideDialog
import com.garviza.common.view.BUTTON_CONTROL
import com.garviza.common.view.BUTTON_CONTROL.PANORAMA
import com.garviza.common.view.BUTTON_CONTROL.PSP
import com.garviza.common.view.BUTTON_CONTROL.PTZ
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.PtzPanelController
import com.lanlevio.adapter.lemon.Sha256Util
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.device.ProductFeature

/**
 * 底部菜单控制器，统一管理 PTZ / 全景 / PSP 面板。
 */
class BottomMenuController(
    private val binding: LayoutLiveVideoFragmentBottomMenuV3Binding,
    private val ptzPanel: PtzPanelController? = null,
    private val panoramaPanel: PanoramaPanelController? = null,
    private val pspPanel: PspPanelController? = null
) {


    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * True while a page change was started by the user, by a drag or by selectPage moving to a
     * different page; the page-selected callback uses it to tell those apart from an unrequested
     * selection of page 0, and clears it once a selection is accepted.
     */
    private var pageChanging = false
    /**
     * List position equals both pager page index and adapter view type; with all three panels
     * panorama is 0, PTZ 1 and PSP 2, while with no panorama panel PTZ becomes 0.
     */
    private val controlItems = ArrayList<Pair<BUTTON_CONTROL, View>>()

    var onControlSelected: (BUTTON_CONTROL) -> Unit = {}

    /**
     * Jumps without animation, 150 ms later, to the page of the mode stored in the repository;
     * returns at once when that mode has no panel here.
     */
    fun restoreSelectedPageDelayed() {
        val targetIndex = indexOfControl(DeviceControlRepository.getInstance().controlMode)
        if (targetIndex < 0) return
        binding.root.postDelayed({
            Log.i(TAG, "restoreSelectedPage: target=$targetIndex, currentItem=${binding.viewPager.currentItem}, shown=${binding.viewPager.isShown}, size=${binding.viewPager.width}x${binding.viewPager.height}")
            binding.viewPager.setCurrentItem(targetIndex, false)
        }, 150)

    }

    val isPanoramaSupported: Boolean
        get() = ProductFeature.get().isSupportPanorama

    val isDoubleCam: Boolean
        get() = ProductFeature.get().isDoubleCam

    val isOwnerDevice: Boolean
        get() = ProductFeature.get().isOwnerDevice

    init {
        attachPanels()
        initViews()
    }

    fun getRootView(): View = binding.root

    /**
     * With no PTZ panel the index is -1, which never matches a page, so this is false.
     */
    fun isPtzSelected() = binding.viewPager.currentItem == indexOfControl(BUTTON_CONTROL.PTZ)

    /**
     * A tap on the page already shown leaves pageChanging as it was, since the flag is only set
     * true when the target differs.
     */
    fun selectPage(control: BUTTON_CONTROL?) {
        control ?: return
        val index = indexOfControl(control)
        Log.i(TAG, "selectPage: $control, index: $index")
        if (index >= 0) {
            pageChanging = index != binding.viewPager.currentItem
            binding.viewPager.setCurrentItem(index, true)
        }
    }

    /**
     * Touches only the root height; the channel is only logged. A height of 0, as left by
     * setCtrlVisibility(false) or the hide animation, stays collapsed; any other height becomes
     * MATCH_PARENT.
     */
    fun setChannelSelect(currentChannel: Int) {
        val layoutParams = binding.root.layoutParams
        if (layoutParams.height != 0) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.root.requestLayout()
        } else {
            Log.d(TAG, "setChannelSelect layoutParams.height = 0 $currentChannel")
        }

    }

    /**
     * Each of the three show methods checks exactly one tab and makes only its fragment visible,
     * so any one of them fully resets the other two.
     */
    fun showPanoramaPage() {
        binding.btnPtzFrag.isChecked = false
        binding.ptzFrag.visibility = View.GONE
        binding.btnPanoramaFrag.isChecked = true
        binding.panoramaFrag.visibility = View.VISIBLE
        binding.btnPspFrag.isChecked = false
        binding.pspFrag.visibility = View.GONE
    }

    fun showPspPage() {
        // Runs before the tabs switch, so a first visit may open the guide dialog.
        showPspGuideIfFirst()
        binding.btnPtzFrag.isChecked = false
        binding.ptzFrag.visibility = View.GONE
        binding.btnPanoramaFrag.isChecked = false
        binding.panoramaFrag.visibility = View.GONE
        binding.btnPspFrag.isChecked = true
        binding.pspFrag.visibility = View.VISIBLE
    }

    fun showPtzPage() {
        binding.btnPtzFrag.isChecked = true
        binding.ptzFrag.visibility = View.VISIBLE
        binding.btnPanoramaFrag.isChecked = false
        binding.panoramaFrag.visibility = View.GONE
        binding.btnPspFrag.isChecked = false
        binding.pspFrag.visibility = View.GONE
    }

    /**
     * Animates root height between 0 and initialHeight over 300 ms; with initialHeight 600 an
     * animated value of 0.5 gives 300 px. Showing makes the root visible before the first frame;
     * hiding leaves visibility unchanged with height ending at 0.
     */
    fun showOrHideCtrl(isShow: Boolean, initialHeight: Int) {
        Log.d(TAG, "showOrHideCtrl isShow=$isShow initialHeight=$initialHeight")
        val target: Pair<Float, Float>
        if (isShow) {
            binding.root.visibility = View.VISIBLE
            target = Pair(0f, 1f)
        } else {
            target = Pair(1f, 0f)
        }
        val animator = ValueAnimator.ofFloat(target.first, target.second).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { anim ->
                binding.root.layoutParams?.let { layoutParams ->
                    layoutParams.height = ((anim.animatedValue as Float) * initialHeight).toInt()
                    binding.root.requestLayout()
                }


            }
            // On show, end or cancel switches the fixed height to MATCH_PARENT so the menu then
            // fills its parent; hide gets no listener.
            if (isShow) {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        expandRoot()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        expandRoot()
                    }
                })
            }
        }

        animator.start()
    }

    /**
     * Instant form of showOrHideCtrl: hidden means GONE plus height 0, which setChannelSelect then
     * treats as collapsed.
     */
    fun setCtrlVisibility(isVisable: Boolean) {
        if (isVisable) {
            binding.root.visibility = View.VISIBLE
            expandRoot()
        } else {
            binding.root.visibility = View.GONE
            binding.root.layoutParams?.height = 0
            binding.root.requestLayout()

        }
    }

    /**
     * The flag key carries the SHA-256 hex of the device id, so each device has its own flag, and
     * the default true makes an unseen device count as first time. The flag is cleared before the
     * dialog is built, so the guide is offered once even if createGuideDialog returns null;
     * non-owner devices never clear it.
     */
    private fun showPspGuideIfFirst() {
        val deviceId = DeviceControlRepository.getInstance().deviceId
        val pspFirstShow = AppPrefsUtil.getBoolean(
            "PSP_FIRST_SHOW_${Sha256Util.sha256Hex(deviceId)}", true
        )
        if (isOwnerDevice && pspFirstShow) {
            AppPrefsUtil.putValue(
                "PSP_FIRST_SHOW_${Sha256Util.sha256Hex(deviceId)}", false
            )

            PspGuideDialog.createGuideDialog(binding.root.context)?.show()
        }
    }

    /**
     * Permission is passed to the PTZ panel; with it the control row shows and the share layout
     * hides, without it the reverse.
     */
    fun updateViewPermission(hasCtrlPermission: Boolean) {
        Log.d(TAG, "updateViewPermission hasCtrlPermission = $hasCtrlPermission")
        ptzPanel?.setHasControlPermission(hasCtrlPermission)
        if (hasCtrlPermission) {
            binding.llRoot.visibility = View.VISIBLE
            binding.share.root.visibility = View.GONE
        } else {
            binding.llRoot.visibility = View.GONE
            binding.share.root.visibility = View.VISIBLE
        }
    }

    private fun attachPanels() {
        // Order here fixes page indices: panorama, PTZ, PSP, skipping absent panels.
        val panelViews = buildList {
            panoramaPanel?.apply { add(PANORAMA to rootView) }
            ptzPanel?.apply { add(PTZ to rootView) }
            pspPanel?.apply { add(PSP to rootView) }
        }
        controlItems.addAll(panelViews)
        // View type equals position, so each page gets its own holder wrapped around an existing
        // panel view. The view is detached from any previous parent first because a view can have
        // only one parent; binding does nothing since panel controllers own the content.
        val pagerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = controlItems[viewType].second
                (view.parent as? ViewGroup)?.removeView(view)
                view.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return object : RecyclerView.ViewHolder(view) {}
            }

            override fun getItemCount(): Int = controlItems.size

            override fun getItemViewType(position: Int): Int = position

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        adapter = pagerAdapter
        binding.viewPager.adapter = pagerAdapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Only a drag marks the change as user-driven; settling and idle leave the flag
                // alone.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    pageChanging = true
                }
            }

            override fun onPageSelected(position: Int) {
                Log.i(TAG, "onPageSelected position $position, state=${binding.viewPager.scrollState}, shown=${binding.viewPager.isShown}, size=${binding.viewPager.width}x${binding.viewPager.height}")
                // Handling is posted so it runs after the pager finishes its current pass.
                binding.viewPager.post {
                    val currentControl = controlItems.getOrNull(position)?.first ?: return@post
                    // A page-0 selection with no drag or tap pending and a mode that differs from
                    // page 0 is ignored without touching the stored mode or tabs, so
                    // restoreSelectedPageDelayed can later move back to the stored page.
                    if (!pageChanging && position == 0 && DeviceControlRepository.getInstance().controlMode != currentControl) {
                        Log.i(TAG, "rotation fallback to $currentControl, restore")
                        return@post
                    }
                    pageChanging = false
                    DeviceControlRepository.getInstance().controlMode = currentControl
                    onPageSelectChange(currentControl)
                    onControlSelected.invoke(currentControl)
                }
            }
        })

        // Starts on the PTZ page; this selection also reaches the callback above.
        binding.viewPager.setCurrentItem(indexOfControl(PTZ), false)
    }

    /**
     * Returns -1 when no panel of that type was passed in.
     */
    private fun indexOfControl(control: BUTTON_CONTROL): Int {
        return controlItems.indexOfFirst { it.first == control }
    }

    fun onPageSelectChange(type: BUTTON_CONTROL) {
        Log.d(TAG, "onPageSelectChange TYPE = $type")
        when (type) {
            PTZ -> showPtzPage()
            PANORAMA -> showPanoramaPage()
            PSP -> showPspPage()
        }
    }

    private fun initViews() {
        // Select buttons appear only for panels passed to the constructor.
        binding.selectPtz.visibility = if (ptzPanel != null) View.VISIBLE else View.GONE
        binding.selectPanorama.visibility = if (panoramaPanel != null) View.VISIBLE else View.GONE
        binding.selectPsp.visibility = if (pspPanel != null) View.VISIBLE else View.GONE

        binding.selectPanorama.setOnClickListener {
            selectPage(PANORAMA)
        }
        binding.selectPtz.setOnClickListener {
            selectPage(PTZ)
        }
        binding.selectPsp.setOnClickListener {
            selectPage(PSP)
        }
        // Tab text is 12 sp for the EN-US system language and 16 sp otherwise.
        if ("EN-US" == LanguageUtil.getSystemLanguage(binding.root.context)) {
            binding.btnPtzFrag.textSize = 12f
            binding.btnPanoramaFrag.textSize = 12f
            binding.btnPspFrag.textSize = 12f
        } else {
            binding.btnPtzFrag.textSize = 16f
            binding.btnPanoramaFrag.textSize = 16f
            binding.btnPspFrag.textSize = 16f
        }
        // Single-camera devices label the panorama tab with the ptz_all_view string.
        if (!isDoubleCam) {
            binding.btnPanoramaFrag.text = getRootView().context.getString(R.string.ptz_all_view)
        }
        // The panorama tab button follows the product feature, apart from whether a panorama panel
        // was passed in.
        binding.btnPanoramaFrag.visibility = if (isPanoramaSupported) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun expandRoot() {
        binding.root.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.root.requestLayout()
    }

    companion object {
        private const val TAG = "BottomMenuController"
    }
}
