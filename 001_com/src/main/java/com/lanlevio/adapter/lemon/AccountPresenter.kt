/*
 * Presents an account verification flow to a QuickReplyView: it loads an image captcha, sends a
 * verification code, checks the code the user enters and loads user info. Each request is an
 * RxJava stream whose result is observed on the Android main thread and passed to a companion
 * helper that updates the view. Every subscription joins one CompositeDisposable, and detach
 * disposes it so pending requests stop calling back into the view. A failure that is a
 * PlatformApiError shows its errorDescription; any other throwable shows the generic
 * network_error0 string.
 */
package com.lanlevio.adapter.lemon

import app.VelravikApplication
import com.garviza.app.platform.service.AppAccountService
import com.garviza.appalcidae.R
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.base.BaseResponse
import com.velravik.sdk.platform.response.v5.userinfo.GetCapchaResponse
import com.velravik.sdk.platform.result.v5.userinfo.UserInfoResult
import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class AccountPresenter(attachedView: QuickReplyContract.QuickReplyView) : BasePresenter<QuickReplyContract.QuickReplyView?>(attachedView), QuickReplyContract.QuickReplyPresenter {

    val view: QuickReplyContract.QuickReplyView = attachedView

    /**
     * Created on first use, so only onItemSelected builds the UserInfoProvider; the other three
     * requests go through the AppAccountService singleton instead.
     */
    private val service: AccountContract.UserInfoApi by lazy<AccountContract.UserInfoApi> { createService() }

    /**
     * Shared by all four requests; once detach has disposed it, RxJava disposes any disposable
     * added later at once, so a request started after detach never reaches the view.
     */
    private val disposables = CompositeDisposable()

    //获取图片验证码
    override fun onRefresh() {
        // On success showCaptcha passes the captcha id and its base64 image to showTitle; on
        // failure the message goes to showDeviceName.
        val disposable = AppAccountService.getInstance().captcha
                //指定请求在分线程
                .subscribeOn(Schedulers.io())
                //指定结果回调在主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getCapchaResponse -> showCaptcha(this, getCapchaResponse) }) { throwable -> showCaptchaError(this, throwable) }
        disposables.add(disposable)
    }

    //发送验证码
    override fun onVoiceUpdated(coreCode: String, captchaId: String, captchaCode: String) {
        // The client id comes from the Velravik SDK builder and is sent with the code, the captcha
        // id and the captcha answer; success only hides the keyboard, and failure shows a message
        // through showVoiceName.
        val clientId = Velravik.get().builder.clientId
        val disposable = AppAccountService.getInstance().sendCodeForExportUserInfo(clientId, coreCode, captchaId, captchaCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse -> handleLoginResult(this, baseResponse) }) { throwable -> showLoginError(this, throwable) }
        disposables.add(disposable)
    }

    //校验验证码
    override fun onQueryChanged(checkCode: String) {
        // Success dismisses the dialog; failure shows a message through showVoiceUrl and leaves
        // the dialog open.
        val disposable = AppAccountService.getInstance().checkCodeForExportUserInfo(checkCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse -> handleCheckCodeResult(this, baseResponse) }) { throwable -> showCheckCodeError(this, throwable) }
        disposables.add(disposable)
    }

    //获取用户信息
    override fun onItemSelected(vodRecUrl: String?) {
        val disposable = service.getUserInfo(vodRecUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<UserInfoResult> { userInfoResult -> view.showUser(userInfoResult.userInfo) },
                        Consumer<Throwable> { throwable -> view.showUser(null) })

        disposables.add(disposable)
    }

    override fun detach() {
        super.detach()
        disposables.dispose()
    }

    /**
     * The helpers below take the presenter as a parameter because companion code has no presenter
     * instance of its own.
     */
    companion object {

        private fun createService(): UserInfoProvider {
            return UserInfoProvider()
        }

        //校验验证码失败
        private fun showCheckCodeError(presenter: AccountPresenter, throwable: Throwable) {
            if (throwable is PlatformApiError) {
                presenter.view.showVoiceUrl(throwable.errorDescription)
            } else {
                presenter.view.showVoiceUrl(VelravikApplication.get().resources.getString(R.string.network_error0))
            }
        }

        //校验验证码成功
        private fun handleCheckCodeResult(presenter: AccountPresenter, baseResponse: BaseResponse) {
            presenter.view.dismissDialog()
        }

        private fun showCaptcha(presenter: AccountPresenter, getCapchaResponse: GetCapchaResponse) {
            //显示图片验证码
            presenter.view.showTitle(getCapchaResponse.body.captcha_id, getCapchaResponse.body.captcha_base64)
        }

        private fun showCaptchaError(presenter: AccountPresenter, throwable: Throwable) {
            if (throwable is PlatformApiError) {
                presenter.view.showDeviceName(throwable.errorDescription)
            } else {
                presenter.view.showDeviceName(VelravikApplication.get().resources.getString(R.string.network_error0))
            }
        }

        //发送验证码成功
        private fun handleLoginResult(presenter: AccountPresenter, baseResponse: BaseResponse) {
            //关闭键盘
            presenter.view.hideKeyboard()
        }

        private fun showLoginError(presenter: AccountPresenter, throwable: Throwable) {
            if (throwable is PlatformApiError) {
                presenter.view.showVoiceName(throwable.errorDescription)
            } else {
                presenter.view.showVoiceName(VelravikApplication.get().resources.getString(R.string.network_error0))
            }
        }

    }
}
