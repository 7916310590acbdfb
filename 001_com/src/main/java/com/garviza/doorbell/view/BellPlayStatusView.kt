/*
 * Adapts a generic player status overlay to a doorbell by supplying its own offline icon and text,
 * its play type, and extra empty-state handling for cloud-record and long-playback cases. initView
 * adds an upgrade-cloud button under the empty-state text, keeps it in upgradeCloudBtn, and starts
 * it hidden. onVideoStatusChange then shows or hides the button and swaps the empty-state image
 * and text. It consults cloudNoRecordNeedUpgradeCallback and the owner-device flag to do this,
 * while needShowLongTimePlay decides whether a Stateless status becomes an error.
 */
package com.garviza.doorbell.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.garviza.doorbell.R
import com.garviza.ipcdouble.view.PlayAction
import com.garviza.ipcdouble.view.PlayStatusView
import com.lanlevio.adapter.lemon.NetworkChecker as NetChecker
import com.velravik.sdk.utils.device.ProductFeature
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData

class BellPlayStatusView : PlayStatusView, NetworkLiveData.NetworkListener {
    var upgradeCloudBtn: View? = null
    /**
     * The setter wraps the Kotlin lambda in a View.OnClickListener, and null clears the click
     * handler; if upgradeCloudBtn is still null (before initView), the value is only stored and is
     * not attached later.
     */
    var onUpgradeCloudBtnClickListener: ((View) -> Unit)? = null
        set(value) {
            field = value
            upgradeCloudBtn?.setOnClickListener(value?.let { listener ->
                View.OnClickListener { view -> listener.invoke(view) }
            })
        }
    /**
     * Queried only on NOT_Cloud_RECORD; a null callback counts as no upgrade needed.
     */
    var cloudNoRecordNeedUpgradeCallback: (() -> Boolean)? = null
    /**
     * Set from outside; when true, the next Stateless status shows the long-play error, and a
     * Playing status clears it.
     */
    var needShowLongTimePlay = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onNetworkChanged(type: NetType) {
        // Forwards the new network type together with NetChecker's result for this view's
        // deviceId.
        updateNetType(type, NetChecker.checkDevice(deviceId))
    }

    override fun onVideoStatusChange(status: PlayStatus.VideoStatus?) {
        // The base class handles the status first; the branches below only adjust the doorbell
        // overlay on top of it.
        super.onVideoStatusChange(status)
        if (status == PlayStatus.VideoStatus.Stateless && needShowLongTimePlay) {
            showError(
                R.drawable.doorbell_video_load_failed,
                resources.getString(R.string.long_time_play_tip)
            )
        } else if (status == PlayStatus.VideoStatus.Playing) {
            needShowLongTimePlay = false
        } else if (status == PlayStatus.VideoStatus.NOT_Cloud_RECORD) {
            findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_no_video)
            val needUpgrade = cloudNoRecordNeedUpgradeCallback?.invoke() ?: false
            // The button needs both conditions, e.g. a non-owner with needUpgrade true gets the
            // upgrade advice text but no button.
            upgradeCloudBtn?.visibility =
                if (needUpgrade && ProductFeature.get().isOwnerDevice) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.tv_empty).text = if (needUpgrade) {
                // When an upgrade is needed, the image is hidden and the advice text stands alone.
                // The no-upgrade branch makes the image visible again.
                findViewById<ImageView>(R.id.iv_empty).visibility = View.GONE
                context.getString(R.string.record_expired_advice_upgrade)
            } else {
                findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
                context.getString(R.string.doorbell_no_record)
            }
        } else if (status == PlayStatus.VideoStatus.Play_with_noSign) {
            // This forces the no-record view state and always hides the upgrade button, whatever
            // the last cloud-record check decided.
            viewStatus.set(PlayAction.PlayNoRecord)
            upgradeCloudBtn?.visibility = GONE
            findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_doorbell_no_cloud_record)
            findViewById<ImageView>(R.id.iv_empty).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_empty).text = context.getString(R.string.no_sd_tip1)
        }
    }

    /**
     * Both offline getters return values loaded once when the view is constructed, not on each
     * read.
     */
    override val offlineDrawable: Drawable?
        get() = offlineDrawable2

    override val offlineDesc: String
        get() = offlineDesc2

    private val offlineDrawable2 =
        AppCompatResources.getDrawable(context, R.drawable.doorbell_icon_device_offline)
    private val offlineDesc2 = context.getString(R.string.doorbell_offline_desc)
    /**
     * Reported to the base class through getPlayType; defaults to live play and can be reassigned
     * by callers.
     */
    var type: VideoPlayType = VideoPlayType.LIVE_PLAY
    override fun getPlayType(): VideoPlayType = type

    /**
     * super.initView runs first because the lookups below need tv_empty, iv_empty's container
     * rl_empty and tv_empty itself to already be present.
     */
    override fun initView(context: Context) {
        super.initView(context)
        findViewById<TextView>(R.id.tv_empty).text = context.getString(R.string.doorbell_no_record)
        // Upgrade-cloud button placed below the empty-state text, hidden until needed
        val btn = LinearLayout(context).apply {
            id = R.id.btn_upgrade
            layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    resources.getDimensionPixelSize(R.dimen.dp32)
                )
                    .apply {
                        topMargin = resources.getDimensionPixelSize(R.dimen.dp8)
                        // Positions the button under tv_empty and centres it horizontally inside
                        // the RelativeLayout it is added to.
                        addRule(RelativeLayout.BELOW, this@BellPlayStatusView.findViewById<TextView>(R.id.tv_empty).id)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
            setPadding(
                resources.getDimensionPixelSize(R.dimen.dp16),
                0,
                resources.getDimensionPixelSize(R.dimen.dp16),
                0
            )
            background = ContextCompat.getDrawable(context, R.drawable.btn_doorbell_upgrade_dark)
            orientation = LinearLayout.HORIZONTAL
        }
        val icon = ImageView(context).apply {
            id = R.id.btn_upgrade_img
            layoutParams = LinearLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.dp24),
                resources.getDimensionPixelSize(R.dimen.dp24)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            setImageResource(R.drawable.doorbell_cloud_upgrade_night)
        }
        val text = TextView(context).apply {
            id = R.id.btn_upgrade_text
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.dp8)
                gravity = Gravity.CENTER_VERTICAL
            }
            setText(context.getString(R.string.go_update))
            // ARGB literal: white with alpha 0xdd; toInt is needed because the literal exceeds Int
            // range and is typed Long.
            setTextColor(0xddffffff.toInt())
        }
        btn.addView(icon)
        btn.addView(text)
        // Stays hidden until onVideoStatusChange decides an upgrade applies.
        btn.visibility = GONE
        findViewById<RelativeLayout>(R.id.rl_empty).addView(btn)
        // Kept so the click-listener setter and the status handler can reach the button later.
        upgradeCloudBtn = btn
    }
}
