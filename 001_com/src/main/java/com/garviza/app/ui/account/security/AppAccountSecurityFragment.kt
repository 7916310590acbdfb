/*
 * Shows the account-security screen: a list of account rows for password, phone or email, WeChat
 * and login terminals, plus a separate cancellation row. Each tap on a row leads to navigation, a
 * dialog or a bind/unbind call. The account presenter reports back through loading, showUser and
 * showToast, and showUser rebuilds the rows. WeChat bind and unbind go through the third-party
 * binder, whose callbacks update the WeChat row in place and flip wechatBound. That flag decides
 * whether the next WeChat tap binds or offers to unbind. Presenters and model are created in
 * onCreateView, so every later callback relies on it having run.
 */
package com.garviza.app.ui.account.security

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garviza.app.adapter.AccountDetailAdapter
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.app.ui.account.AppUserBindPhoneActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppFragmentAccountSecurityBinding
import com.garviza.appalcidae.databinding.RecyclerItemCommonBinding
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AccountContract
import com.lanlevio.adapter.lemon.AdContract
import com.lanlevio.adapter.lemon.ActivityStack2
import com.lanlevio.adapter.lemon.BindThirdAccountPresenter
import com.lanlevio.adapter.lemon.HomeModelImpl
import com.lanlevio.adapter.lemon.PersonalCenterPresenter as PersonalPresenter
import com.lanlevio.adapter.lemon.PrefStore
import com.lanlevio.adapter.lemon.ThirdAccountContract
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.entity.countrycode.CountryCode
import com.velravik.sdk.platform.entity.v5.AccountType
import com.velravik.sdk.utils.device.DeviceHelper

class AppAccountSecurityFragment : BaseAppFragment(), AccountContract.View2, ThirdAccountContract.ThirdAccountView {

    private lateinit var binding: AppFragmentAccountSecurityBinding

    private lateinit var personalPresenter: AccountContract.Presenter
    private lateinit var bindThirdAccountPresenter:  ThirdAccountContract.ThirdAccountBinder
    private lateinit var homeModel: AdContract.Model
    private lateinit var accountDetailAdapter: AccountDetailAdapter
    /**
     * Set true only when the user's trd_account holds a WeChat entry or a bind succeeds or an
     * unbind fails, and false only after a successful unbind or a failed bind; rebuilding the rows
     * never clears it.
     */
    private var wechatBound =  false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.app_fragment_account_security, container, false)
        setNeedUpdateWidthView(binding.contentLayout)
        // Both presenters take this fragment as their view, so their results arrive through the
        // overridden callbacks below.
        personalPresenter = PersonalPresenter(this)

        bindThirdAccountPresenter = BindThirdAccountPresenter(this)
        homeModel = HomeModelImpl()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The user is reloaded on every resume, for example after returning from the bind-phone or
        // verification screens, but only while the binder's isBound() is false; the cached account
        // name is the query input.
        if (!bindThirdAccountPresenter.isBound()) {
            personalPresenter.onInput(UserCache.getCache().getUser().getAccountName())
        }
    }

    private fun initView() {
        with(binding) {
            commonTitleBar.setRightText(getString(R.string.my_account))
            commonTitleBar.backIcon.setOnClickListener { _ -> requireActivity().onBackPressed() }

            accountDetailAdapter = AccountDetailAdapter(requireContext())
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            recyclerView.adapter = accountDetailAdapter
            recyclerItemCommon.firstText.setText(R.string.cancellation)
            // Each row is a Pair of a string resource id and detail text, and onAccountItemClick
            // picks the action from the id alone.
            accountDetailAdapter.setOnCustomItemClickListener(object: BaseDataBindingAdapter.ItemClickListener<RecyclerItemCommonBinding, Pair<Int, String>> {
                override fun onItemClick(
                    binding: RecyclerItemCommonBinding,
                    position: Int,
                    item: Pair<Int, String>
                ) {
                    onAccountItemClick(item)
                }
            })

            // The cancellation row sits outside the adapter, so its click is wired here directly.
            recyclerItemCommon.root.setOnClickListener { _ ->
                checkDeviceAndCancel()
            }

        }
    }

    /**
     * When not bound, this starts a bind. When bound, it allows unbinding only if a password is
     * set, since otherwise the user could be left without a login; it then asks for confirmation
     * first.
     */
    private fun bindWechatAccount() {

        if (!wechatBound) {
            bindThirdAccountPresenter.bind(AccountType.WEIXIN)
        } else {
            // The flag is stored per user id, for example key "KEY_USER_PWD_IS_SET_42" for user
            // 42, and defaults to 1, so a missing entry counts as password set.
            val isPwsSet =  PrefStore.getDefaultInt("KEY_USER_PWD_IS_SET_" + UserCache.getCache().getUser().userId, 1)
            Log.e(TAG, "bindWechatAccount isPwdSet $isPwsSet");
            if (isPwsSet != 1) {
                ToastHelper.showShortRes(context, R.string.text_ubbind_wexin_no_pwd)
            } else {
                AppCommonDialog
                    .create(requireContext())
                    .hasTitleView(true)
                    .hasTextView(true)
                    .setInfoTitle(R.string.text_unbind_wexin_title)
                    .setTextInfo(R.string.text_unbind_wexin_tips)
                    .setGravity(Gravity.CENTER)
                    .onDialogClick { dialog,view, button ->
                        if (button == AppCommonDialog.BUTTON.OK) {
                            // Unbind only on OK; the dialog closes on any button.
                            bindThirdAccountPresenter.unbind(AccountType.WEIXIN)
                        }
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }

    override fun showLoading() {
        // A new dialog is created on every call.
        val dialog = LoadingDialog.createDefault(
            activity
        )
        dialog.setCanceledOnTouchOutside(false)
        // Back calls ActivityStack2.clearAll(); returning false leaves the key to normal handling
        // too.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d(TAG, "showloading click KEYCODE_BACK !")
                ActivityStack2.clearAll()
            }
            false
        }
        dialog.show()
    }

    override fun hideLoading() {
       cancelLoading()
    }

    override fun showUser(user: User?) {
        cancelLoading()
        Log.i(TAG,"notifyGetUserInfoState userInfo = " + user)
        updateAccountItems(user)
    }

    /**
     * A null user only shows a failure toast and leaves the current rows untouched. Rows are built
     * in a fixed order: the password row, then either bind-phone plus email or change-phone plus
     * WeChat, then login terminals.
     */
    private fun updateAccountItems(user: User?) {

        if (user == null) {
            ToastHelper.showShortRes(context, R.string.setting_emmc_load_failed)
            return
        }
        val items = mutableListOf<Pair<Int, String>>()

        // Same per-user flag and default as in bindWechatAccount: 1 shows "change password",
        // anything else shows "set password".
        val isPwdSet = PrefStore.getDefaultInt("KEY_USER_PWD_IS_SET_" + UserCache.getCache().getUser().userId, 1)
        Log.e(TAG, "bindWechatAccount isPwdSet $isPwdSet");
        if (isPwdSet == 1) {
            items.add(Pair(R.string.change_password, ""))
        } else {
            items.add(Pair(R.string.set_pwd, ""))
        }

        if (user.needToBindPhone == 1) {
            items.add(Pair(R.string.bind_phone, ""))
            if (user.email.isNotEmpty()) {
                val atIndex = user.email.indexOf('@')
                items.add(
                    Pair(
                        R.string.change_email,
                        "%s".format(if (atIndex >= 3) user.email.replaceRange(3, atIndex, "***") else user.email)
                    )
                )
            }
        } else {

            // Characters 3 to 6 are masked, so "13812345678" becomes "138****5678".
            items.add(
                Pair(
                    R.string.change_phone,
                    "%s".format(user.phone.replaceRange(3, 7, "****"))
                )
            )
            // The WeChat row exists only in this branch, so users who still need to bind a phone
            // never see it.
            showThirdAccountInfo(items, user)
        }

        items.add(Pair(R.string.login_terminal, ""))

        accountDetailAdapter.replaceItems(items)
    }

    private fun showThirdAccountInfo(
        accountItems: MutableList<Pair<Int, String>>,
        userInfo: User
    ) {
        // trd_account is keyed by the WEIXIN type's value as a string.
        val accountType = AccountType.WEIXIN.type.toString()

        val trdAccount = userInfo.trd_account
        if (null != trdAccount && trdAccount.containsKey(accountType)) {
            val account = trdAccount[accountType]
            // If the key exists but maps to null, no WeChat row is added at all, not even "not
            // bound".
            if (account != null) {
                accountItems.add(Pair(R.string.account_wechat, account))
                wechatBound = true
            }
        } else {
            accountItems.add(Pair(R.string.account_wechat, getString(R.string.text_not_bound)))
        }
    }

    override fun onBindSuccess(o: Result<String>) {
        if (o.isSuccess) {
            val thirdName = o.getOrNull()
            Log.i(TAG,"onBindThirdAccount success" + " thirdName=" + thirdName)

            // runOnUiThread posts the UI work, or runs it at once when already on the main thread.
            requireActivity().runOnUiThread(Runnable {
                cancelLoading()
                accountDetailAdapter.updateWechatStatus(thirdName.orEmpty())
                ToastHelper.showShort(getString(R.string.bind_phone_bind_success))
            })


            // The flag is set right away, possibly before the posted runnable has run.
            wechatBound = true
        }
        if (o.isFailure) {
            // The failure path touches the UI directly rather than through runOnUiThread.
            cancelLoading()
            Log.i(TAG,"onBindThirdAccount failed")
            wechatBound = false
            ToastHelper.showShort(getString(R.string.bind_fail))
        }
    }

    override fun onUnbindSuccess(o: Result<String>) {
        // Loading is dismissed before either outcome is handled.
        cancelLoading()

        if (o.isSuccess) {

           val thirdName = o.getOrNull()

            requireActivity().runOnUiThread(Runnable {
                accountDetailAdapter.updateWechatStatus(getString(R.string.text_not_bound))
                ToastHelper.showShort(getString(R.string.unbind_success))
            })

            wechatBound = false
        }

        // exceptionOrNull is non-null only on failure; the flag returns to true so the next tap
        // offers unbind again.
        o.exceptionOrNull()?.let {
            Log.e(TAG, "onUnBindThirdAccount onFailure", it)
            ToastHelper.showShortRes(requireContext(), R.string.text_ubbind_wexin_failed)
            wechatBound = true
        }
    }

    private fun onAccountItemClick(item: Pair<Int, String>) {


        val itemStrId = item.first
        // change_password and set_pwd lead to the same verification screen; ids with no branch do
        // nothing.
        when (itemStrId) {
            R.string.change_password -> {
                findNavController().navigate(R.id.action_appAccountSecurityFragment_to_appUserVerificationFragment)
            }
            R.string.set_pwd -> {
                findNavController().navigate(R.id.action_appAccountSecurityFragment_to_appUserVerificationFragment)
            }
            R.string.login_terminal -> {
                findNavController().navigate(R.id.action_appAccountSecurityFragment_to_appLoginTerminalFragment)
            }
            R.string.change_phone, R.string.change_email -> {
                showChangeDialog(itemStrId)
            }
            R.string.bind_phone -> {
                startActivity(Intent(activity, AppUserBindPhoneActivity::class.java))
            }
            R.string.account_wechat -> {
                bindWechatAccount()
            }

        }
    }

    private fun showChangeDialog(strId: Int) {
        val tipsLabel = if (strId == R.string.change_phone) {
            R.string.dialog_chang_phone_tips
        } else {
            R.string.dialog_chang_email_tips
        }
        // Only OK navigates, passing the change-account verification type in the bundle; any
        // button closes the dialog.
        AppCommonDialog.create(requireActivity())
            .hasTitleView(false)
            .hasTextView(true)
            .setTextInfo(tipsLabel)
            .setGravity(Gravity.CENTER)
            .onDialogClick { dialog, _, button ->
                if (button == AppCommonDialog.BUTTON.OK) {
                    val bundle = Bundle().apply {
                        putString("VERIFICATION_TYPE_KEY", "VERIFICATION_TYPE_CHANGE_ACCOUNT")
                    }
                    findNavController().navigate(
                        R.id.action_appAccountSecurityFragment_to_appMessageVerificationFragment,
                        bundle
                    )
                }
                dialog.dismiss()
            }.show()
    }

    private fun checkDeviceAndCancel() {
        // Fetches the device list and blocks cancellation while any device counts as the user's
        // own per DeviceHelper.isMyDevice. In that case a single-button notice is shown; otherwise
        // the cancellation activity opens.
        homeModel.getDeviceList2(false, false).subscribe({
            // The result may arrive after the fragment is detached, when requireActivity would
            // throw, so it is dropped.
            if (!isAdded) return@subscribe
            val hasDevice = it.any { device -> DeviceHelper.isMyDevice(device) }
            Log.i(TAG, "checkHasDevice hasDevice=$hasDevice")
            if (hasDevice) {
                AppCommonDialog.create(requireActivity())
                    .hasTitleView(false)
                    .hasTextView(true)
                    .setTextInfo(R.string.text_cancellation_tips)
                    .hasButtonCancel(false)
                    .setokButtonText(R.string.text_know)
                    .setGravity(Gravity.CENTER)
                    .onDialogClick{ dialog,view, button -> dialog.dismiss()}
                    .show()
            } else {
                requireActivity().startActivity(Intent(requireActivity(), AppAccountCancellationActivity::class.java))
            }

        }, { e -> Log.e(TAG, "getDevices error", e) })
    }

    override fun loading() {
        showLoading()
    }

    override fun showToast(text: String?) {
        // Loading is dismissed even when there is no text to show.
        cancelLoading()

        // if text is blank, don't show toast
        text?.let { it ->
            if (!it.isBlank()) {
                ToastHelper.showShortWithContext(requireContext(), it)
            }
        }
    }

    override fun showCountryCode(countryCode: CountryCode?) {
    }

    override fun showError(error: String?) {
    }
}
