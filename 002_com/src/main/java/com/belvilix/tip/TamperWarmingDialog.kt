/*
 * Shows a confirmation dialog and reports the answer through Callback: the ok button calls
 * onPositive and cancelling calls onNegative, each with this fragment. Neither path dismisses the
 * dialog itself.
 */
package com.belvilix.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garviza.kotlin.FragmentViewBindingDelegate
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.databinding.TamperAlarmSwitchDialogBinding

/**
 * The callback is held only in this property, not in arguments. A fragment the system recreates
 * through the no-argument constructor has a null callback, so both events are ignored.
 */
class TamperWarmingDialog(var mCallback: Callback? = null) : BaseDialogFragment() {
    private val binding by FragmentViewBindingDelegate(TamperAlarmSwitchDialogBinding::class.java,this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ok.singleClick {
            mCallback?.onPositive(this@TamperWarmingDialog)
        }
    }

    override fun onStart() {
        super.onStart()

        // Set in onStart, when the dialog has been created.
        dialog?.setOnCancelListener{ mCallback?.onNegative(this) }
    }

    companion object{
        @JvmStatic
        fun newInstance(callback: Callback): TamperWarmingDialog {
            val args = Bundle()

            val fragment = TamperWarmingDialog(callback)
            fragment.arguments = args
            return fragment
        }
    }

    interface Callback{
        fun onPositive(dialogFragment: DialogFragment)
        fun onNegative(dialogFragment: DialogFragment)
    }
}
