/*
 * Shows one step of a doorbell install guide. onCreateView inflates the view binding, and
 * onViewCreated then reads the device id from the arguments set by newInstance. It fills in the
 * tip text, the two step pictures and a clickable help link. The picture for step two depends on
 * the product series.
 */
package com.garviza.doorbell.fragment.instguide

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garviza.common.activity.web.LinkDescriptionH5Activity
import com.garviza.common.base.BaseFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.FragmentInstallGuide4Binding
import com.lanlevio.adapter.lemon.SpanUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries

class InstallGuideFragment4 : BaseFragment() {
    lateinit var binding: FragmentInstallGuide4Binding
    /**
     * Set in onViewCreated from the "device_id" argument; a missing argument gives an empty
     * string, so it is never left uninitialized once the view exists.
     */
    lateinit var deviceId: String

    /**
     * Formatted into the second tip string in initView, so that text always reads 15.
     */
    val stepCount: Int = 15

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentInstallGuide4Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initView, so the help-link click handler, which reads deviceId, finds it
        // initialized.
        deviceId = arguments?.getString("device_id").orEmpty()
        initView()
        afterViewSetup()
    }

    fun afterViewSetup() {}

    fun initView() {
        binding.doorbellInstallGuide4Tip2.text = getString(R.string.doorbell_install_guide4_tip2, stepCount)
        binding.step1Pic.setImageResource(R.drawable.img_guide_charge)
        // Only the APX39 series gets the max press picture; every other series gets the pro
        // picture.
        val res = if (ProductFeature.get().getSeriesDetail() == ProductSeries.APX39) {
            R.drawable.img_guide_press_max
        } else {
            R.drawable.img_guide_press_pro
        }
        binding.step2Pic.setImageResource(res)

        // The highlight string inside tip4 is colored primary blue, and tapping it opens the
        // connection-help page for this device id.
        val stringSpannable = SpanUtil.highlightClickable(
            getString(R.string.indoor_conn_tip4),
            getString(R.string.indoor_conn_tip4_highlight),
            ContextCompat.getColor(requireActivity(), R.color.hm_primary_blue)
        ) {
            LinkDescriptionH5Activity.startActivity(
                requireActivity(),
                LinkDescriptionH5Activity.Page.CONNECTION_HELP.value,
                deviceId,
                "doorbell"
            )
        }
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span, so the
        // link would do nothing.
        binding.noRingingTip.movementMethod = LinkMovementMethod.getInstance()
        binding.noRingingTip.text = stringSpannable
    }

    companion object {
        fun newInstance(
            deviceId: String?,
            isFirstOpenDoorbell: Boolean = false
        ): InstallGuideFragment4 = InstallGuideFragment4().apply {
            // The keys must match the ones read in onViewCreated; a null deviceId is stored as
            // null and later read back as an empty string.
            arguments = Bundle().apply {
                putString("device_id", deviceId)
                putBoolean("isFirstOpenDoorbell", isFirstOpenDoorbell)
            }
        }
    }
}
