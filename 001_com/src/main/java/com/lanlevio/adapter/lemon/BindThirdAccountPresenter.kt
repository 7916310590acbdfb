/*
 * Drives binding and unbinding of a third-party account, and only WeChat binding is handled. bind
 * starts a WeChat login through WxLoginHelper, and the callback's result code decides whether the
 * returned info goes to the account API. That request's outcome reaches BindSuccessConsumer or
 * BindErrorConsumer. Those consumers and the failure paths here share the bindingInProgress flag
 * and the view.
 */
package com.lanlevio.adapter.lemon

import app.VelravikApplication
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.entity.v5.AccountType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class BindThirdAccountPresenter(val view: ThirdAccountContract.ThirdAccountView) : ThirdAccountContract.ThirdAccountBinder {

    val TAG = "BindThirdAccountPresenter"
    /**
     * Set true only once WeChat is found installed. It is cleared by either consumer, a non-zero
     * login code or a missing WeChat app, and unbind never touches it.
     */
    var bindingInProgress: Boolean = false
    /**
     * Built on first use and reused by every later bind and unbind call.
     */
    private val accountApiLazy by lazy { createAccountApi() }

    private fun onWechatLoginResult(code: Int, info: String) {
        if (code == 0) {
            Log.d(TAG, "bindWechatAccount")
            view.loading()
            // subscribeOn runs the request on the io scheduler, while observeOn delivers the
            // consumers' view calls on the Android main thread.
            getAccountApi().bindThirdAccount(AccountType.WEIXIN, info)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(BindSuccessConsumer(this), BindErrorConsumer(this))
        } else {
            // Any non-zero code ends the attempt here and shows the login's info text as the
            // toast, with no request sent.
            Log.e(TAG, "bindWechatAccount err=$code info=$info")
            bindingInProgress = false
            view.showToast(info)
        }
    }

    /**
     * Binds with the given account type.
     *
     * @param accountType The type of account to bind.
     */
    override fun bind(accountType: AccountType) {
        // Other account types are ignored, with no loading shown and no request made.
        if (accountType == AccountType.WEIXIN) {
            startWechatBind()
        }
    }

    /**
     * Starts the WeChat binding process.
     */
    fun startWechatBind() {
        // Loading is shown before the install check, so the not-installed path only adds a toast
        // after it.
        view.loading()

        // Check if WeChat is installed.
        if (AppInstallUtils.isWeChatInstalled(VelravikApplication.get().getContext())) {
            bindingInProgress = true
            WxLoginHelper.getInstance().getWxLoginInfo(object : WxLoginHelper.LoginCallback {
                /**
                 * Callback after login.
                 *
                 * @param code The result code.
                 * @param info The response info.
                 */
                override fun onResult(code: Int, info: String) {
                    onWechatLoginResult(code, info)
                }
            })
        } else {
            view.showToast(VelravikApplication.get().getString(R.string.wx_tips_no_app))
            bindingInProgress = false
        }
    }

    /**
     * Unbinds from the given account type.
     *
     * @param accountType The type of account to unbind.
     */
    override fun unbind(accountType: AccountType) {
        view.loading()
        getAccountApi().unbindThirdAccount(accountType)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    Log.d(TAG, "unBindThirdAccount success")
                    view.onUnbindSuccess(Result.success("SUCCESS"))
                }, { throwable ->
                    Log.e(TAG, "bindThirdAccount error", throwable)
                    // Failures come back through the same onUnbindSuccess callback, wrapped as
                    // Result.failure.
                    view.onUnbindSuccess(Result.failure(throwable!!))
                })
    }

    /**
     * Reports the in-progress flag set around a WeChat bind, not a stored binding state.
     */
    override fun isBound(): Boolean = bindingInProgress

    private fun getAccountApi(): ThirdAccountContract.ThirdAccountPresenter = accountApiLazy

    private fun createAccountApi(): ThirdAccountContract.ThirdAccountPresenter = ThirdAccountPresenterImpl()
}
