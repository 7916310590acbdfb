/*
 * Fills the view with the user's account name, alias and photo URL, preferring the local UserCache
 * and falling back to the account service. onResult picks the source. true always queries the
 * server, while false shows cached data and queries the server only when the user or its photo URL
 * is missing. Both server outcomes end by showing whatever user UserCache then holds.
 */
package com.lanlevio.adapter.lemon

import android.text.TextUtils
import com.garviza.app.platform.service.AppAccountService
import com.garviza.foundation.logger.Log
import com.velravik.sdk.platform.cache.User
import com.velravik.sdk.platform.cache.UserCache
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProfilePresenter(private val view: PlayViewContracts.DeviceView) : PlayViewContracts.BooleanCallback {
    private val regionCodeSource = RegionCodeSource()

    override fun onResult(usePhoneAreaCode: Boolean) {
        if (usePhoneAreaCode) {
            fetchUserInfoFromServer()
        } else {
            val userInfo = UserCache.getCache().getUser()
            if (userInfo != null) {
                // Name and alias are shown even when the photo is missing, so a following server
                // fetch shows them a second time.
                view.showHint(userInfo.getStarAccountName())
                view.showMessage(userInfo.getAlias())

                if (!TextUtils.isEmpty(userInfo.getPhotoUrl())) {
                    view.showTitle(userInfo.getPhotoUrl())
                } else {
                    Log.i("ProfilePresenter", "loadUserInfo photoUrl null ")
                    fetchUserInfoFromServer()
                }
            } else {
                Log.i("ProfilePresenter", "loadUserInfo userInfo null ")
                fetchUserInfoFromServer()
            }
        }
    }

    private fun showUserInfo(userInfo: User) {
        view.showMessage(userInfo.alias)
        view.showHint(userInfo.starAccountName)
        view.showTitle(userInfo.photoUrl)
    }

    fun fetchUserInfoFromServer() {
        AppAccountService.getInstance()
                .getUserInfo(1001, UserCache.getCache().getUser()?.getAccountName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userInfoResult ->
                    Log.i("ProfilePresenter", "getUserInfo success " + userInfoResult.getUserInfo())
                    // Shows the cached user's fields, not fields read from userInfoResult.
                    val userInfo = UserCache.getCache().getUser()
                    userInfo?.let { showUserInfo(it) }
                    // A needToBindPhone value of 1 also hands the cached user to showUser, but
                    // only if one is cached.
                    if (userInfoResult.getUserInfo().getNeedToBindPhone() == 1) {
                        userInfo?.let { view.showUser(it) }
                    }
                }) { throwable ->
                    Log.e("ProfilePresenter", "getUserInfo fail " + throwable)
                    val userInfo = UserCache.getCache().getUser()
                    // On failure the cached user, if present, is still shown.
                    userInfo?.let { showUserInfo(it) }
                }
    }
}
