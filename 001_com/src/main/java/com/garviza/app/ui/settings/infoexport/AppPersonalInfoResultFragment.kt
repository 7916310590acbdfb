/*
 * Shows a text built from the "email" argument and, when btnFinish is tapped, returns to
 * AppAboutActivity. The binding is inflated in onCreateView and wired in onViewCreated through
 * initView, so initView depends on the view already existing.
 */
package com.garviza.app.ui.settings.infoexport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.ui.settings.AppAboutActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportResultBinding

class AppPersonalInfoResultFragment : BaseAppFragment() {

    private lateinit var binding: AppFragmentPersonalInfoExportResultBinding


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_fragment_personal_info_export_result,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // Missing arguments or a missing "email" key put "" into the formatted text.
        binding.tvSendExplain.text = getString(R.string.info_will_send_explain, arguments?.getString("email") ?: "")
        binding.btnFinish.setOnClickListener {
            // If the fragment is no longer attached, activity is null and the tap does nothing.
            activity?.also {
                Intent().also { i ->
                    i.setClass(it, AppAboutActivity::class.java)
                    // CLEAR_TOP finishes the activities above an existing AppAboutActivity in the
                    // task instead of stacking another copy.
                    i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.startActivity(i)
                }
            }
        }
    }
}
