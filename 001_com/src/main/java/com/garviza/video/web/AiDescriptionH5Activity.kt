/*
 * Shows the AI description web page inside the shared H5 web activity. initData gathers client id,
 * version code, system language, a night-mode-based theme, the user token and two region-detect
 * flags into params. requestUrl picks the page host: it uses the cached
 * SettingAIActivity.aiDescriptionUrl when it is set, and otherwise fetches the app resource list
 * and takes the type-9 entry. buildUrl2Load then appends the query string and loads the web view.
 * Because buildUrl2Load reads params, it depends on initData having assigned them first.
 */
package com.garviza.video.web

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import com.garviza.app.FaceManager
import com.garviza.foundation.logger.Log
import com.garviza.video.plugin.R
import com.garviza.video.plugin.setting.SettingAIActivity
import com.garviza.video.web.beans.AiDescriptionParams
import com.velravik.sdk.platform.cache.UserCache
import com.velravik.sdk.platform.result.v5.client.GetAppResourceUrlResult
import com.velravik.sdk.platform.service.v5.ClientService
import com.velravik.sdk.utils.LanguageUtil
import com.velravik.sdk.utils.MetaDataUtil
import detect.VgregionDetectContract
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class AiDescriptionH5Activity : NewH5WebBuildActivity() {

    companion object {

        /**
         * The page string goes into the "page" extra, which buildUrl2Load later copies into the
         * page query parameter.
         */
        @JvmStatic
        fun startActivity(context: Activity,page :String) {
            val intent = Intent(context, AiDescriptionH5Activity::class.java)
            intent.putExtra("page", page)
            context.startActivity(intent)
        }
    }

    /**
     * When the cache is set, the page loads at once on the calling thread. When it is not, the
     * fetch runs on the io scheduler and only the final load returns to the UI thread. A failed
     * request or a missing type-9 entry is only logged, so nothing loads in those cases.
     */
    override fun requestUrl(clientId: String, appVersionCode: Int) {
        // 如果有缓存就用缓存
        if (!SettingAIActivity.aiDescriptionUrl.isNullOrEmpty()){
            buildUrl2Load(SettingAIActivity.aiDescriptionUrl)
        }else{
            val lang = Locale.getDefault().language
            val langCode = Locale.getDefault().country
            // The country code is passed before the language code here.
            ClientService.getService().getAppResourceUrl(1001, appVersionCode, clientId, 2, langCode, lang)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe (
                    { result: GetAppResourceUrlResult ->
                        Log.d(TAG,"getAppResourceUrl result=${result.appUrlResources.size}")
                        // resource type 9 holds the AI description page
                        val urlResource = result.appUrlResources.firstOrNull { it.resource_type == 9 }
                        if (urlResource != null) {
                            // runOnUiThread is needed because the subscriber runs on an io thread,
                            // and the web view must be used from the main thread.
                            runOnUiThread { buildUrl2Load(urlResource.resource_url) }
                        }else{
                            Log.e(TAG,"get new cloud service null")
                        }
                    }, { throwable: Throwable ->
                        Log.e(TAG,"getAppResourceUrl error" ,throwable)
                    }, {
                Log.d(TAG, "getAppResourceUrl on completed")
            }
                )
        }
    }

    /**
     * Joins host and query in a fixed order. For example, host H with client C gives
     * "H?client=C&os=…&ver=…&lang=…&theme=…&page=…&t1=…". Values are appended as they are, and a
     * missing "page" extra becomes the text "null".
     */
    private fun buildUrl2Load(host: String) {
        val urlParam = "?client=" + params.clientId
        val osParam = "&os=" + params.os
        val verParam = "&ver=" + params.versionCode
        val langParam = "&lang=" + params.language
        val themeParam = "&theme=" + params.theme
        val pageParam = "&page=" + intent.getStringExtra("page")
        val t1Param =  "&t1=" + params.t1
        val requestUrl = host + urlParam + osParam + verParam + langParam + themeParam + pageParam + t1Param
        url = requestUrl
        Log.i(TAG, "requestUrl=$requestUrl")
        loadWebUrl(webView)
    }

    override fun initView() {
        binding.setShowRight(false)
        // INVISIBLE keeps the icon's layout space. The image set below stays hidden unless another
        // part of the code makes the icon visible again.
        binding.titlebar.imgRight.visibility = View.INVISIBLE
        binding.titlebar.imgRight.setImageResource(R.drawable.icon_more_black)
    }

    override fun initData() {
        super.initData()
        val clientID = MetaDataUtil.getClientId(this)
        val appVersionCode = FaceManager.getInstance().bcVersionCode
        val lang = LanguageUtil.getSystemLanguage(this)
        // Only the night-mode bits are kept, and an undefined mode falls back to the light theme.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val theme = when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> lightTheme()
            Configuration.UI_MODE_NIGHT_YES -> darkTheme()
            else -> lightTheme()
        }
        val token = UserCache.getCache().user.token
        // The !! on clientID and lang throws if either lookup returns null. Each region-detect
        // check is turned into 1 or 0.
        params = AiDescriptionParams(clientID!!,2, appVersionCode, lang!!, deviceId,theme,token,if (VgregionDetectContract.isSupported(this)) 1 else 0,if (VgregionDetectContract.isEnabled(this)) 1 else 0)
    }
}
