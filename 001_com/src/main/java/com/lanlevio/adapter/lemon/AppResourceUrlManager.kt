package com.lanlevio.adapter.lemon

import com.velravik.sdk.platform.result.v5.client.GetAppResourceUrlResult
import com.velravik.sdk.platform.service.v5.ClientService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * H5 links from the platform's app resource list (app 1001, as NewH5WebBuildActivity asks), kept
 * per device and resource type for the life of the process.
 */
object AppResourceUrlManager {
    private val links = ConcurrentHashMap<String, String>()

    private fun key(deviceId: String?, resourceType: Int) = "${deviceId}_$resourceType"

    /** The link fetched earlier for this device and type, or null. */
    @JvmStatic
    fun getCacheLinkUrl(deviceId: String?, resourceType: Int): String? = links[key(deviceId, resourceType)]

    /**
     * Fetches the resource list on the io thread; a link of resourceType is cached and handed to
     * onUrl. Nothing runs until the caller subscribes.
     */
    @JvmStatic
    fun getAppResourceUrl(
        deviceId: String?, clientId: String, resourceType: Int, onUrl: (String) -> Unit
    ): Observable<GetAppResourceUrlResult> {
        val locale = Locale.getDefault()
        return ClientService.getService()
            .getAppResourceUrl(0x3E9, AppHelper.getBuildConfig().bcVersionCode, clientId, 2, locale.country, locale.language)
            .subscribeOn(Schedulers.io())
            .doOnNext { result ->
                result.appUrlResources?.firstOrNull { it.resource_type == resourceType }?.resource_url?.let { url ->
                    links[key(deviceId, resourceType)] = url
                    onUrl(url)
                }
            }
    }
}
