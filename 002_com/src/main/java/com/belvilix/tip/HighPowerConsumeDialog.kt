/*
 * Shows a warning about high power consumption and reports the user's choice to a Callback given
 * through newInstance. The buttons are wired in onViewCreated only when a callback is set. Ignore
 * also reports whether the checkbox is ticked, and confirm reports only the dialog.
 */
package com.belvilix.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garviza.kotlin.FragmentViewBindingDelegate
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.databinding.DoorbellDialogHighPowerConsumeBinding

class HighPowerConsumeDialog : BaseDialogFragment() {

    interface Callback {
        fun onIgnore(dialogFragment: HighPowerConsumeDialog, notShowAgain: Boolean)
        fun onPositive(dialogFragment: HighPowerConsumeDialog)
    }

    private val viewBinding: DoorbellDialogHighPowerConsumeBinding by FragmentViewBindingDelegate(
        DoorbellDialogHighPowerConsumeBinding::class.java, this
    )

    /**
     * Held only in this field and not in the arguments, so without newInstance it stays null and
     * the buttons get no listeners.
     */
    private var mCallback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCallback?.let { callback ->
            viewBinding.tvIgnore.singleClick {
                // The checkbox has no listener of its own, so its state is read at the moment
                // ignore is pressed.
                callback.onIgnore(this@HighPowerConsumeDialog, viewBinding.cb.isChecked)
            }
            viewBinding.tvPositive.singleClick { callback.onPositive(this@HighPowerConsumeDialog) }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): HighPowerConsumeDialog {
            val args = Bundle()
            val fragment = HighPowerConsumeDialog()
            fragment.mCallback = callback
            fragment.arguments = args
            return fragment
        }
    }

}
