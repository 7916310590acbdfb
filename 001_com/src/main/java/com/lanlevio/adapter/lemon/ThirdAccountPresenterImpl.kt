package com.lanlevio.adapter.lemon

import com.garviza.app.platform.service.AppAccountService
import com.velravik.sdk.platform.entity.v5.AccountType
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResultV2
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResultV2
import io.reactivex.rxjava3.core.Observable

/** Binds and unbinds a third-party account (the WeChat login code as authData) through the account service. */
class ThirdAccountPresenterImpl : ThirdAccountContract.ThirdAccountPresenter {

    override fun bindThirdAccount(accountType: AccountType, authData: String?): Observable<BindThirdAccountResultV2> =
        AppAccountService.getInstance().bindThirdAccountV2(1, accountType, authData)

    override fun unbindThirdAccount(accountType: AccountType): Observable<UnbindThirdAccountResultV2> =
        AppAccountService.getInstance().unbindThirdAccountV2(1, accountType)
}
