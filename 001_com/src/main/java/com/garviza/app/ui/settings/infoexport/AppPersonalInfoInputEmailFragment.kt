/*
 * Collects the email address for the export flow. Every edit rechecks the text with
 * InputValidator.isValidEmail. While the text is invalid, an error tip shows and the next button
 * is dimmed and disabled. The check runs only after an edit, so the button starts in whatever
 * state the layout gives it. On click, the current text is stored in the parent activity's email
 * field and the submit page is shown.
 */
package com.garviza.app.ui.settings.infoexport

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garviza.app.base.BaseAppFragment
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentPersonalInfoExportInputEmailBinding
import com.lanlevio.adapter.lemon.InputValidator

class AppPersonalInfoInputEmailFragment : BaseAppFragment() {

    lateinit var binding: AppFragmentPersonalInfoExportInputEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_fragment_personal_info_export_input_email,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    private fun initView() {
        // add text change listener
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                val isValid = InputValidator.isValidEmail(input)
                if (!isValid) {
                    binding.tvErrorTip.text = getString(R.string.text_input_phone_error)
                    // Example: typing "a@" fails the check, so the button drops to half opacity
                    // and ignores taps until the text becomes valid again.
                    binding.btnNext.alpha = 0.5f
                    binding.btnNext.isEnabled = false
                } else {
                    binding.tvErrorTip.text = ""
                    binding.btnNext.alpha = 1f
                    binding.btnNext.isEnabled = true
                }
            }
        })

        binding.btnNext.setOnClickListener {
            // The safe cast makes the click do nothing when the fragment is detached or hosted by
            // any other activity.
            val activity = activity as? AppPersonalInfoExportActivity
            if (activity != null) {
                // A null text becomes an empty string, so the activity's email is never null.
                activity.email = binding.etEmail.text?.toString() ?: ""
                activity.showSubmitFragment()
            }
        }
    }
}
