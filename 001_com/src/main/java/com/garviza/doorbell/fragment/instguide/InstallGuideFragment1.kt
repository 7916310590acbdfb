/*
 * Shows the first install-guide step: a fixed placement picture and a button that opens the live
 * view for the device id passed in the fragment arguments. The click handler uses that id, so
 * onViewCreated must read it before the button can be tapped.
 */
package com.garviza.doorbell.fragment.instguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garviza.common.base.BaseFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.activity.DoorbellLiveActivity
import com.garviza.doorbell.databinding.FragmentInstallGuide1Binding

class InstallGuideFragment1 : BaseFragment() {

    private lateinit var binding: FragmentInstallGuide1Binding
    /**
     * Filled from the "device_id" argument in onViewCreated, and stays empty when that argument is
     * missing or null.
     */
    private var deviceId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInstallGuide1Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceId = arguments?.getString("device_id") ?: ""
        initView()
        setupClickListeners()
    }

    /**
     * 打开直播页
     */
    private fun openLiveActivity(view: View) {
        DoorbellLiveActivity.startActivity(requireActivity(), deviceId)
    }

    private fun initView() {
        binding.doorbellInstallPlacePic.setImageResource(R.drawable.img_guide_inst_height)
    }

    private fun setupClickListeners() {
        binding.btnLive.setOnClickListener {
            openLiveActivity(it)

        }
    }

    companion object Factory {
        /**
         * Stores the id under "device_id", the key onViewCreated reads, and a null id reads back
         * there as an empty string.
         */
        fun newInstance(deviceId: String?): InstallGuideFragment1 {
            val args = Bundle()
            args.putString("device_id", deviceId)
            val fragment = InstallGuideFragment1()
            fragment.arguments = args
            return fragment
        }
    }
}
