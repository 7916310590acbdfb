/*
 * Shows the third install-guide step: an installation-video thumbnail picked by product series,
 * which opens a help web page when tapped. The page's URL and title are read from app preferences
 * at tap time, not when the view is built, so values stored later are still picked up.
 */
package com.garviza.doorbell.fragment.instguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garviza.common.base.BaseFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.BellHelpH5Activity
import com.garviza.doorbell.databinding.FragmentInstallGuide3Binding
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.velravik.sdk.utils.device.ProductFeature
import com.velravik.sdk.utils.device.ProductSeries

class InstallGuideFragment3 : BaseFragment() {

    private var deviceId: String? = null
    private lateinit var binding: FragmentInstallGuide3Binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInstallGuide3Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceId = arguments?.getString("device_id") ?: ""
        initView()
        setupClickListeners()
    }

    /**
     * 打开安装视频页
     */
    private fun openInstallVideo(view: View) {
        // An empty string is passed on when no URL has been stored.
        val installVideoUrl =
            AppPrefsUtil.getString("KEY_DOORBELL_INSTALL_VIDEO_URL", "")
        // Falls back to the localized installation_guide string when the key is absent.
        val title = AppPrefsUtil.getString(
            "KEY_DOORBELL_INSTALL_DESCRIPTION_URL",
            getString(R.string.installation_guide)
        )
        BellHelpH5Activity.startActivity(requireActivity(), title, installVideoUrl)
    }

    private fun initView() {
        // APX39 devices get their own thumbnail, and every other series shares the apz36 image.
        val imageRes = when (ProductFeature.get().seriesDetail) {
            ProductSeries.APX39 -> R.drawable.img_install_video_apx39
            else -> R.drawable.img_install_video_apz36
        }
        binding.ivDoorbellInstallVideo.setImageResource(imageRes)
    }

    private fun setupClickListeners() {
        binding.ivDoorbellInstallVideo.setOnClickListener { view ->
            openInstallVideo(view)

        }
    }

    companion object Factory {
        fun newInstance(
            deviceId: String?,
            isFirstOpenDoorbell: Boolean = false
        ): InstallGuideFragment3 {
            // The device id is stored under "device_id", the key onViewCreated reads, and a null
            // id becomes an empty string there.
            val args = Bundle()
            args.putString("device_id", deviceId)
            args.putBoolean("isFirstOpenDoorbell", isFirstOpenDoorbell)
            val fragment = InstallGuideFragment3()
            fragment.arguments = args
            return fragment
        }
    }
}
