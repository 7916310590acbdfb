/*
 * Shows an identity-verification screen inside a Navigation graph. onCreateView inflates the
 * data-binding layout and hands its main body to the base fragment's width handling; onViewCreated
 * then wires the title bar and the two verification rows. The password row is shown only when a
 * per-user preference flag reads 1, and each row navigates on with a Bundle naming its mode.
 */
package com.garviza.app.ui.account.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentUserVerificationBinding
import com.garviza.common.base.BaseFragment
import com.lanlevio.adapter.lemon.PrefStore
import com.velravik.sdk.platform.cache.UserCache

class AppUserVerificationFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before that call.
     */
    lateinit var binding: AppFragmentUserVerificationBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.app_fragment_user_verification, container, false)
        setNeedUpdateWidthView(binding.mainBody)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleBar.setTitle(getString(R.string.identity_verification))
        binding.titleBar.backIcon.setOnClickListener { v -> onBackClick(v) }
        // The message-verification row navigates in the change-password mode, not to the
        // set-password screen.
        binding.messageVerificationLayout.setOnClickListener { v -> onChangePasswordClick(v) }

        val user = UserCache.getCache().user

        // The key includes the user id and defaults to 1 when absent, so a user with no stored
        // flag still sees the password row; any other stored value hides it and leaves it without
        // a listener.
        val defaultInt = PrefStore.getDefaultInt("KEY_USER_PWD_IS_SET_${user.userId}", 1)
        if (defaultInt == 1) {
            binding.passwdVerificationLayout.visibility = View.VISIBLE
            binding.passwdVerificationLayout.setOnClickListener { v -> onSetPasswordClick(v) }
        } else {
            binding.passwdVerificationLayout.visibility = View.GONE
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().onBackPressed()
    }

    private fun onSetPasswordClick(v: View) {
        val bundle = Bundle()
        bundle.putString("set_passwd_type_key", "set_passwd_type_verify_set")
        findNavController().navigate(
            R.id.action_appUserVerificationFragment_to_appSetPasswordFragment,
            bundle
        )
    }

    private fun onChangePasswordClick(v: View) {
        val bundle = Bundle()
        bundle.putString("VERIFICATION_TYPE_KEY", "VERIFICATION_TYPE_CHANGE_PASSWD")
        findNavController().navigate(
            R.id.action_appUserVerificationFragment_to_appMessageVerificationFragment,
            bundle
        )
    }
}
