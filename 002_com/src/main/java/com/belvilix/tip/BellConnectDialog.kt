/*
 * Runs a three-step connection guide in a dialog anchored to the bottom of the screen, with its
 * content inflated in onCreateDialog rather than onCreateView. Every step change goes through
 * syncStepShow. It rebinds the back, next and help buttons with handlers that capture the new
 * step, then updates the step text, the tip area and the label on the next button. Back on the
 * first step and next on the last step dismiss the dialog, and every other press moves one step.
 * syncStepShow needs binding, so it can only run after onCreateDialog has assigned it.
 */
package com.belvilix.tip

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.garviza.CommonH5Activity
import com.garviza.Constants
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.LayoutBellConnectBinding

class BellConnectDialog : DialogFragment() {

    private var mStep: Int = 0

    private lateinit var binding: LayoutBellConnectBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = LayoutBellConnectBinding.inflate(requireActivity().layoutInflater)
        val dialog = Dialog(requireActivity(), 0)
        // 设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // 获取window的LayoutParams
        val window = dialog.window
        if (window != null) {
            // 设置背景透明
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // 写死对话框的大小
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 设置该属性，使dialog沉在底部
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }

        // Each time the dialog is created, the guide starts again at the first step.
        syncStepShow(0)
        return dialog
    }

    /**
     * Example: on step 1, next calls syncStepShow(2), so the next button now shows the completion
     * label and the next press dismisses the dialog. A step other than 0, 1 or 2 still rebinds the
     * buttons and stores the step, but then back and next do nothing and the texts stay as they
     * were.
     */
    fun syncStepShow(step: Int) {
        binding.tvBack.singleClick {
            when (step) {
                0 -> dismissAllowingStateLoss()
                1 -> syncStepShow(0)
                2 -> syncStepShow(1)
            }
        }
        binding.tvNext.singleClick {
            when (step) {
                0 -> syncStepShow(1)
                1 -> syncStepShow(2)
                2 -> dismissAllowingStateLoss()
            }
        }
        // Help opens an in-app web page only on steps 1 and 2, each with its own page number. On
        // step 0, url is null and the press does nothing.
        binding.tvHelp.singleClick {
            val url = when (step) {
                1 -> Constants.getDeviceConfigHelperPageUrl(3)
                2 -> Constants.getDeviceConfigHelperPageUrl(2)
                else -> null
            }
            url?.apply {
                startActivity(
                    CommonH5Activity.getStartIntent(
                        requireActivity(),
                        getString(R.string.failure_help_information),
                        this,
                        null,
                        CommonH5Activity::class.java
                    )
                )
            }
        }
        when (step) {
            0 -> {
                binding.tvStep.text = getString(R.string.bell_connect_step1)
                // INVISIBLE, unlike GONE, keeps the tip area's space, so the dialog height does
                // not change between steps.
                binding.llTip.visibility = View.INVISIBLE
                binding.tvNext.text = getString(R.string.goon)
            }
            1 -> {
                binding.tvStep.text = getString(R.string.bell_connect_step2)
                binding.llTip.visibility = View.VISIBLE
                binding.tvTip.text = getString(R.string.bell_connect_question1)
                binding.tvNext.text = getString(R.string.goon)
            }
            2 -> {
                binding.tvStep.text = getString(R.string.bell_connect_step3)
                binding.llTip.visibility = View.VISIBLE
                binding.tvTip.text = getString(R.string.bell_connect_question2)
                binding.tvNext.text = getString(R.string.complete)
            }
        }
        mStep = step
    }

}
