/*
 * Runs a personal-info export flow as three pages in one container: email input, submit
 * confirmation and result. The email page writes email into this activity and calls
 * showSubmitFragment, which pushes the submit page onto the back stack. requestExport then sends
 * the capture extra, the email and the device id to the account service. Success hides the loading
 * view and swaps in the result page with the email. Failure hides the loading view and shows a
 * toast.
 */
package com.garviza.app.ui.settings.infoexport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.garviza.app.base.BaseAppActivity
import com.garviza.app.platform.service.AppAccountService
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityPersonalInfoExportBinding
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.platform.base.BaseResponse
import com.velravik.sdk.throwable.PlatformApiError
import com.velravik.sdk.utils.PhoneUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class AppPersonalInfoExportActivity : BaseAppActivity() {

    lateinit var binding: AppActivityPersonalInfoExportBinding

    var pageIndex = 0

    /**
     * Set by the email page before showSubmitFragment, then read by requestExport and passed to
     * the result page.
     */
    var email = ""

    val inputEmailFragment: AppPersonalInfoInputEmailFragment = AppPersonalInfoInputEmailFragment()
    val submitFragment: AppPersonalInfoSubmitFragment = AppPersonalInfoSubmitFragment()
    val resultFragment: AppPersonalInfoResultFragment = AppPersonalInfoResultFragment()

    /**
     * Filled from the "capture" extra in initData, is empty when the extra is absent, and is sent
     * unchanged with the export request.
     */
    private var capture = ""

    /**
     * Kept so that onDestroy can dispose an export still in flight, which stops its callbacks from
     * reaching a destroyed activity.
     */
    private var exportDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this, R.layout.app_activity_personal_info_export
        )

        initData()

        initView()
    }

    private fun initView() {

        // add close click listener
        binding.closeIcon.setOnClickListener {
            this.finish()
        }

        supportFragmentManager
            .beginTransaction()
            .apply {
                // This first add is not put on the back stack, so back from the email page
                // finishes the activity.
                add(R.id.container, inputEmailFragment).show(inputEmailFragment)
            }.commit()
    }

    fun initData() {
        capture = intent.getStringExtra("capture") ?: ""
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showResultFragment() {
        resultFragment.arguments = Bundle().apply {
            putString("email", email)
        }
        supportFragmentManager
            .beginTransaction()
            .apply {
                remove(inputEmailFragment)
                remove(submitFragment)
                add(R.id.container, resultFragment, "resultFragment")
                    .show(resultFragment)
            }.commit()
        // Clears every back-stack entry, so back from the result page does not return to an
        // earlier page.
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

    }

    fun showSubmitFragment() {
        hideKeyboard()
        pageIndex++
        val frag = supportFragmentManager.findFragmentByTag("submitFragment")
        Log.d(TAG, "nextPage: $frag")
        supportFragmentManager
            .beginTransaction()
            .apply {
                add(R.id.container, submitFragment, "submitFragment").show(submitFragment)
                // Putting this add on the back stack lets popFragment or the back key return to
                // the email page.
                addToBackStack(null)
            }
            .commit()
    }

    fun popFragment() {
        supportFragmentManager.popBackStack()
    }

    fun requestExport() {
        showLoadingCommon()
        exportDisposable = AppAccountService.getInstance()
            .applyExportUserInfo(capture, email, PhoneUtil.getAppDid())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSubmitSuccess(it)
            }, {
                onRequestError()
                // A platform error shows the server's description; any other failure falls back to
                // a generic network message.
                ToastHelper.showShort(
                    when (it) {
                        is PlatformApiError -> it.errorDescription
                        else -> resources.getString(R.string.network_error0)
                    }
                )
            })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        exportDisposable?.dispose()
        super.onDestroy()
    }

    ///////////////////////////////// other /////////////////////////////////

    private fun onSubmitSuccess(it: BaseResponse) {
        hideLoading2()
        showResultFragment()
    }

    private fun onRequestError() {
        hideLoading2()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            capture: String
        ) {
            val starter = Intent(context, AppPersonalInfoExportActivity::class.java)
                .putExtra("capture", capture)
            context.startActivity(starter)
        }
    }
}
