package com.lanlevio.adapter.lemon

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.DialogDemolitionTipsBinding

/**
 * Tells the user the doorbell was pried off. OK hands the dialog to onConfirm, which closes it once
 * the alarm is reset; cancel just closes it.
 */
class DemolitionTipsDialog(context: Context, private val onConfirm: (Dialog) -> Unit) : Dialog(context) {

    private val binding = DialogDemolitionTipsBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        binding.titleText.setText(R.string.demolition_dialog_title)
        binding.secondTitleText.setText(R.string.demolition_dialog_content)
        binding.okButton.setText(R.string.demolition_dialog_confirm)
        binding.okButton.setOnClickListener { onConfirm(this) }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, onConfirm: (Dialog) -> Unit): DemolitionTipsDialog =
            DemolitionTipsDialog(context, onConfirm)
    }
}
