/*
 * Connects the in-app mall SDK through the WifiView interface. requestPermission initializes the
 * SDK and reports the outcome to its completion. setLoading logs the SDK user out when the app
 * logs out. isLoading decides whether the mall may open and starts a background phone sync, and
 * getFragment builds the mall screen from the stored URL. Navigation requests from the mall go
 * through AppMallBridge to navigateCart, which opens the container activity. Preferences hold the
 * URLs and the per-user sync flag.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.AppMallBridge
import app.VelravikApplication
import com.garviza.app.platform.service.AppAccountService
import com.garviza.app.ui.home.fragment.AppMallFragmentContainerActivity
import com.garviza.foundation.logger.Log
import com.garviza.mall.YZAppMallFragment
import com.velravik.sdk.platform.cache.UserCache
import com.youzan.androidsdk.InitConfig
import com.youzan.androidsdk.YouzanSDK
import com.youzan.androidsdkx5.YouZanSDKX5Adapter
import io.reactivex.rxjava3.schedulers.Schedulers

object YZAppMallImpl : WifiView {
    const val TAG = "YZAppMallImpl"

    const val CLIENT_ID = "YOUR_YOUZAN_CLIENT_ID"

    const val APP_KEY = "YOUR_YOUZAN_APP_KEY"

    /**
     * Always returns true.
     */
    override fun isWifiEnabled(): Boolean = true

    override fun requestPermission(context: Context, completion: (Boolean, String?) -> Unit) {
        try {
            // Registered on each call, before init, so the mall's navigation requests reach
            // navigateCart.
            AppMallBridge.registerNavigationCallback { context, openUrl ->
                navigateCart(context, openUrl)
            }
            Log.i(TAG, "initializeMall enter")
            // If building the config or init throws, the error is only logged and completion is
            // never called.
            val initConfig = InitConfig.builder()
                .clientId(CLIENT_ID)
                .appkey(APP_KEY) // 配置 AppKey
                .adapter(YouZanSDKX5Adapter()) // 配置 YouZanSDKX5Adapter
                .initCallBack { result, reason ->
                    onInitResult(completion, result, reason)
                } // 初始化结果回调
                .build()
            // 执行初始化
            YouzanSDK.init(context.applicationContext, initConfig)
        } catch (e: Exception) {
            Log.e(TAG, "initializeMall, error from YZ SDK $e")
        }
    }

    private fun navigateCart(context: Context, openUrl: String): Boolean {
        var result = false
        try {
            // 始终打开已保存的购买地址，不使用回调传入的地址
            val overrideUrl = PrefStore.getDefaultString("url_buy_sdcard", "")
            Log.i(TAG, "navigateCart, $overrideUrl")
            val homeIntent =
                Intent(context, AppMallFragmentContainerActivity::class.java)
            homeIntent.putExtra(
                "EXTRA_OVERRIDE_URL", overrideUrl
            )
            context.startActivity(homeIntent)
            // Reports true only when startActivity returned without throwing; any failure yields
            // false.
            result = true
        } catch (error: Exception) {
            Log.e(TAG, "registerNavigationCallback err:", error)
        }
        return result
    }

    private fun onInitResult(completion: (Boolean, String?) -> Unit, result: Boolean, reason: String?) {
        Log.w(TAG, "initializeMall result: $result, reason: $reason")
        // A null reason becomes "empty reason", so completion always receives a non-null string.
        completion(result, reason ?: "empty reason")
    }

    override fun setLoading(loggedIn: Boolean) {
        try {
            if (!loggedIn) {
                Log.w(TAG, "notifyAppAccountChanged, app logout")
                // Only logout reaches the SDK; a login is just logged.
                YouzanSDK.userLogout(VelravikApplication.get().applicationContext)
            } else {
                Log.w(TAG, "notifyAppAccountChanged, app logged in")
            }
        } catch (e: Exception) {
            Log.e(TAG, "notifyAppAccountChanged, error from YZ SDK $e")
        }
    }

    @SuppressLint("CheckResult")
    override fun isLoading(): Boolean {
        val isOverSea = AppConfig.getInstance().isOverSea
        val mallUrl = PrefStore.getDefaultString("url_yz_app_mall", "")
        Log.i(
            TAG,
            "canOpenMall, isOverSea: $isOverSea, isNullOrEmpty: ${mallUrl.isNullOrEmpty()}"
        )
        // configValue is true when overseas or when no mall URL is stored, and the result is its
        // negation: isOverSea false with a stored URL gives configValue false and returns true.
        val configValue = isOverSea || mallUrl.isNullOrEmpty()
        if (!configValue) {
            val userId = UserCache.getCache().currentUser?.userId ?: ""
            // The flag key includes the user id, so each signed-in user is synced separately.
            val syncKey = "FLAG_HAS_SYNC_PHONE_TO_MALL_$userId"
            val hasSyncFlag = PrefStore.getDefaultBoolean(syncKey, false)
            Log.i(TAG, "canOpenMall, hasSync: $hasSyncFlag, key: $syncKey")
            // The sync runs on the io scheduler and does not delay the return; PhoneSyncConsumer
            // writes the flag, so requests stop once a response reports hasSync true.
            if (!hasSyncFlag) {
                AppAccountService.getInstance().userPhoneSyncToShop().subscribeOn(Schedulers.io())
                    .subscribe(PhoneSyncConsumer(syncKey), SyncErrorConsumer)
            }
        }
        return !configValue
    }

    override fun getFragment(): Fragment? {
        val url = PrefStore.getDefaultString("url_yz_app_mall", "")
        // No stored URL means no fragment; otherwise each call builds a new YZAppMallFragment from
        // the URL.
        return if (url.isNullOrEmpty()) null
        else YZAppMallFragment(url)
    }

}
