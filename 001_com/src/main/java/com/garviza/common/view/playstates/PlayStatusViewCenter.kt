/*
 * Shows the centred playback-status overlay of a player, building on PlayStatusViewV2 by remapping
 * the Pause status, repositioning the status widgets and adding a lazily inflated pause overlay.
 * Status changes arrive through updatePlayStatus, are turned into a ViewState by mapStatusToConfig
 * and are shown by applyStateConfig. That method handles Standby here and hands the other states,
 * except Closed, to the parent class. Button clicks and the 4G toggle are routed back to a single
 * PlaybackActionListener set by the host. The isFloat flag changes both the Pause mapping and the
 * default button margin, and it is read at the moment those run.
 */
package com.garviza.common.view.playstates

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.garviza.common.R
import com.garviza.foundation.logger.Log
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType

class PlayStatusViewCenter : PlayStatusViewV2 {

    /**
     * Callbacks for user actions on the overlay; while no listener is set, every click does
     * nothing.
     */
    interface PlaybackActionListener {
        fun onRetry()
        fun onDismiss()
        fun on4GToggle(isSelected: Boolean)
        fun onStop()
        fun onHelpClick()
    }

    private var overlayView: View? = null
    private var listener: PlaybackActionListener? = null
    /**
     * Last status passed to updatePlayStatus, used in its log line.
     */
    var action: PlayStatus.VideoStatus? = PlayStatus.VideoStatus.Stateless
    /**
     * Guards inflateOverlay, because a ViewStub can only be inflated once.
     */
    private var inflated = false
    var isFloat = false

    // 1) 重写状态到配置的映射
    override fun mapStatusToConfig(status: PlayStatus.VideoStatus): ViewState = when (status) {
        // On a 4G network without prior consent, Pause shows the mobile-data prompt first.
        // Otherwise a floating player shows Waiting and a docked one shows the Standby overlay.
        PlayStatus.VideoStatus.Pause -> {
            if (!lastAgree4GPlay && lastNetType == NetType.NET_4G) {
                ViewState.MobileNetwork()
            } else if (isFloat) {
                ViewState.Waiting
            } else {
                ViewState.Standby
            }
        }

        else -> super.mapStatusToConfig(status)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * super.initView must run first so that binding is ready. The default button layout is applied
     * with isFloat as it stands at this point.
     */
    override fun initView(context: Context) {
        super.initView(context)
        TAG = "PlayStatusViewCenter"
        adjustLayoutParams()
        applyButtonLayout(ButtonLayout.DEFAULT)
        bindCallbacks()
    }

    // 2) 调整布局参数
    private fun adjustLayoutParams() {
        // 清除原有约束，重新定位标题标签
        (binding.statusIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Dropping the parent-bottom anchor and chaining the icon above status_desc with
            // CHAIN_PACKED keeps icon, description and action button together as one packed group.
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            bottomToTop = R.id.status_desc
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            // Reassigning layoutParams makes the view request a new layout with the edited
            // constraints.
            binding.statusIcon.layoutParams = this
        }

        // 调整右侧视图位置
        (binding.statusDesc.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToTop = R.id.status_action_button
            binding.statusDesc.layoutParams = this
        }

        // 调整底部遮罩约束
        (binding.mobileStatusView.mobileTipText.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            bottomToTop = R.id.tv_mobile_play
            verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            binding.mobileStatusView.mobileTipText.layoutParams = this
        }

        // 设置顶部边距
        (binding.mobileStatusView.autoLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.dp8)
            binding.mobileStatusView.autoLayout.layoutParams = this
        }
    }

    // 3) 按照布局类型调整按钮位置
    override fun applyButtonLayout(layout: ButtonLayout) {
        // Each case sets one bottom anchor and UNSETs the other, so only one bottom constraint is
        // active on the button.
        val params = binding.statusActionButton.layoutParams as ConstraintLayout.LayoutParams
        when (layout) {
            ButtonLayout.DEFAULT -> {
                // Floating players use the smaller dp10 gap and docked ones use dp24.
                params.topMargin = resources.getDimensionPixelSize(
                    if (isFloat) R.dimen.dp10 else R.dimen.dp24
                )
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            ButtonLayout.NO_CLOUD -> {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.dp36)
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }

            // Places the button directly above tv_recognition_tips with no top margin.
            ButtonLayout.CENTER_WITH_TIPS -> {
                params.topMargin = 0
                params.bottomToTop = R.id.tv_recognition_tips
                params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            }
        }
        binding.statusActionButton.layoutParams = params
    }

    // 4) 隐藏 overlay
    fun hideOverlay() {
        overlayView?.visibility = View.GONE
    }

    // 5) 惰性加载 overlay，避免重复 inflate
    private fun inflateOverlay() {
        // The flag is set even if inflation yields null, so inflation is attempted only once.
        if (!inflated) {
            overlayView = binding.pausePlayStub.viewStub?.inflate()?.apply {
                // Clicking the pause overlay reports onHelpClick to the listener.
                setOnClickListener { onErrorButtonClick(it) }
            }
            inflated = true
        }
    }

    // 6) 应用状态配置，统一显示逻辑
    override fun applyStateConfig(config: ViewState) {
        Log.i(TAG, "applyStateConfig config= $config")
        // Closed is matched before else and does nothing, so the views keep whatever they showed.
        when (config) {
            is ViewState.Standby -> {
                // Standby replaces the shared status container and the mobile prompt with the
                // overlay, inflating it on first use.
                inflateOverlay()
                binding.commonStatusContainer.visibility = GONE
                binding.mobileStatusView.root.visibility = GONE
                resetButtonState()
                overlayView?.visibility = View.VISIBLE
            }

            is ViewState.Waiting -> {
                hideOverlay()
                super.applyStateConfig(config)
            }
            is ViewState.Closed -> {}
            // 其他状态统一执行隐藏 overlay 和配置
            else -> {
                hideOverlay()
                super.applyStateConfig(config)
            }
        }
    }

    fun setOnPlayStatusErrorButtonClickListener(listener: PlaybackActionListener) {
        this.listener = listener
    }

    fun setNotNeedCorner2() {
        Log.i(TAG, "setNotNeedCorner()")
        // Clears the drawable background first, then sets a plain black colour.
        binding.root.setBackgroundResource(0)
        binding.root.setBackgroundColor(context.resources.getColor(R.color.black))
    }

    private fun bindCallbacks() {
        setOnActionButtonClickListener { handleActionConfig(it) }
        setOnClick4GListener { onClick4G(it) }
    }

    private fun handleActionConfig(config: ViewState) {
        // Maps the state the action button was pressed in to a listener call: Error retries,
        // Playing and LocalMode stop, and DevClose dismisses. Other states ignore the click.
        when (config) {
            is ViewState.Error -> listener?.onRetry()
            is ViewState.Playing -> listener?.onStop()
            is ViewState.DevClose -> listener?.onDismiss()
            is ViewState.LocalMode -> listener?.onStop()
            else -> {}
        }
    }

    private fun onClick4G(view: View) {
        // Forwards the selected state of the toggle as it is when the click is handled.
        listener?.on4GToggle(binding.mobileStatusView.itemAutoIcon.isSelected)
    }

    fun showError3(iconRes: Int, messageRes: Int, networkType: Int) {
        Log.i(TAG, "showError(int,int,int)")
        hideLoading()
        // An iconRes of -1 means no icon and becomes null; the loading indicator is hidden before
        // the error is applied.
        applyStateConfig(
            ViewState.Error(
                message = context.getString(messageRes),
                iconRes = if (iconRes != -1) iconRes else null
            )
        )
    }

    fun updatePlayStatus(status: PlayStatus.VideoStatus) {
        Log.i(TAG, "updatePlayStatus status=" + status + " action=" + action)
        // action is updated before dispatch so it already holds the new status while
        // onVideoStatusChange runs.
        action = status
        onVideoStatusChange(status)

    }

    private fun onErrorButtonClick(view: View) {
        listener?.onHelpClick()
    }
}
