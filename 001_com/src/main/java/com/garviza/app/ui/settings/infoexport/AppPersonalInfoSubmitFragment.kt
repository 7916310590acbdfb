/*
 * Shows the confirmation step of the export request. The layout is inflated into a data binding,
 * and onViewCreated then fills in the e-mail and wires the submit and cancel buttons. Both buttons
 * forward to the hosting AppPersonalInfoExportActivity, which runs requestExport or popFragment.
 */
package com.garviza.app.ui.settings.infoexport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppFragment
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportSubmitBinding

/**
 * 提交申请页面
 */
class AppPersonalInfoSubmitFragment : BaseAppFragment() {

    /**
     * Assigned in onCreateView, so initView only works once the view has been inflated.
     */
    private lateinit var binding: AppFragmentPersonalInfoExportSubmitBinding

    fun initView() {
        // A null cast result, when the host is a different activity, makes both clicks no-ops and
        // leaves the e-mail text empty.
        val appPersonalInfoExportActivity = activity as? AppPersonalInfoExportActivity
        binding.btnSubmit.setOnClickListener { view ->
            onSubmitClicked(appPersonalInfoExportActivity, view)
        }
        binding.tvEmail.text = appPersonalInfoExportActivity?.email ?: ""
        binding.btnCancel.setOnClickListener { view ->
            onCancelClicked(appPersonalInfoExportActivity, view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_fragment_personal_info_export_submit,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        private fun onSubmitClicked(activity: AppPersonalInfoExportActivity?, view: View) {
            activity?.requestExport()
        }

        private fun onCancelClicked(activity: AppPersonalInfoExportActivity?, view: View) {
            activity?.popFragment()
        }

    }
}
