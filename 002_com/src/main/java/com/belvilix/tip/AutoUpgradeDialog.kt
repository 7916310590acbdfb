/*
 * Shows a prompt about automatic upgrade for the current device and passes the user's choices to a
 * Callback given through newInstance. The message is filled in with the device name once the view
 * exists. The ignore button, the confirm button and the checkbox are wired in onViewCreated, but
 * only when a callback is present. The button callbacks receive the dialog itself, and this code
 * never dismisses the dialog on its own.
 */
package com.belvilix.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.VelravikApplication
import com.garviza.kotlin.FragmentViewBindingDelegate
import com.garviza.kotlin.singleClick
import com.garviza.video.plugin.db001.R
import com.garviza.video.plugin.db001.databinding.DoorbellDialogAutoUpgradeBinding

class AutoUpgradeDialog : BaseDialogFragment() {

    interface Callback {
        fun onIgnore(dialogFragment: AutoUpgradeDialog)
        fun onPositive(dialogFragment: AutoUpgradeDialog)
        fun onAutoUpgrade(isSelected: Boolean)
    }

    private val viewBinding: DoorbellDialogAutoUpgradeBinding by FragmentViewBindingDelegate(
        DoorbellDialogAutoUpgradeBinding::class.java, this
    )

    /**
     * Set only by newInstance and never stored in the arguments Bundle, so a dialog created any
     * other way has this null and attaches no listeners.
     */
    private var mCallback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The string resource is used as a format pattern, and the device name is substituted into
        // its placeholder.
        viewBinding.tvAutoUpgradeTip.text = getString(R.string.auto_upgrade_dialog_content).format(
            VelravikApplication.get().getDeviceName()
        )
        mCallback?.let { callback ->
            viewBinding.tvIgnore.singleClick { callback.onIgnore(this@AutoUpgradeDialog) }
            viewBinding.tvPositive.singleClick { callback.onPositive(this@AutoUpgradeDialog) }
            viewBinding.cb.setOnCheckedChangeListener { buttonView, isChecked ->
                // only react to changes made by the user
                if (buttonView.isPressed) {
                    callback.onAutoUpgrade(isChecked)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: Callback): AutoUpgradeDialog {
            val args = Bundle()
            val fragment = AutoUpgradeDialog()
            fragment.mCallback = callback
            fragment.arguments = args
            return fragment
        }

    }

}
