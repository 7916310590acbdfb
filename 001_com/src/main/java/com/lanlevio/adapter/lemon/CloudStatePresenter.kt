/*
 * Presenter that turns device-list events into view updates through RxJava chains that run on the
 * io scheduler and deliver on the Android main thread. onDevicesLoaded loads cloud info for the
 * devices; on error it reports a removal or asks for a refresh. onDeviceChanged shows loading and
 * fetches pay web servers for the device, caching the first one. Three chained mappers then decide
 * whether a newer version applies, fetch app resource URLs if so, and pick the pay page URL. An
 * error ends in onDeviceUpdated with an empty URL.
 */
package com.lanlevio.adapter.lemon

import android.annotation.SuppressLint
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.platform.entity.v5.AppUrlResource
import com.velravik.sdk.platform.result.cloud.GetPayWebServersResult
import com.velravik.sdk.platform.result.v5.client.GetAppResourceUrlResult
import com.velravik.sdk.platform.service.v5.ClientService
import com.velravik.sdk.throwable.PlatformApiError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

class CloudStatePresenter(val view: DeviceListContract.DeviceListView) : DeviceListContract.DeviceListCallback {

    override fun onDevicesLoaded(deviceList: List<Device>, refreshOnError: Boolean) {
        Log.e("CloudStatePresenterImpl", "loadCloudState " + deviceList.size)
        DeviceCloudInfoLoader.getDeviceCloudInfos(deviceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ deviceCloudInfos ->
                    view.onCvrInfoLoaded(deviceCloudInfos)
                }, { throwable ->
                    throwable.printStackTrace()
                    Log.e("CloudStatePresenterImpl", "loadCloudState throwable " + throwable)
                    // A platform API error passes its errorDescription as the removal reason. Any
                    // other error triggers onRefresh when refreshOnError is true, and otherwise
                    // reports removal with an empty reason.
                    if (throwable is PlatformApiError) {
                        val errorDescription = throwable.errorDescription
                        view.onDeviceRemoved(errorDescription)
                    } else {
                        if (refreshOnError) {
                            view.onRefresh()
                        } else {
                            view.onDeviceRemoved("")
                        }
                    }
                })
    }

    @SuppressLint("CheckResult")
    override fun onDeviceChanged(itemData: Device) {
        view.loading()
        // Only the first server in the returned list is cached under the device id, and this
        // happens before the chain decides anything else.
        Velravik.get().cloudService
                .getPayWebServers(1, 1, 2, itemData.deviceId)
                .subscribeOn(Schedulers.io())
                .doOnNext { r -> r.payWebServersList?.firstOrNull()?.let { PayWebServerCache.getInstance().putServer(itemData.deviceId, it) } }
                .flatMap(PayWebServersNewVersionMapper)
                .flatMap(AppResourceUrlFetcher)
                .flatMap(ResourceUrlExtractor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ url ->
                    view.cancelLoading()
                    view.onDeviceUpdated(url, itemData)
                }, { e ->
                    Log.e("CloudStatePresenterImpl", "preLoadPayServer()", e)
                    view.cancelLoading()
                    view.onDeviceUpdated("", itemData)
                })
    }

    internal object PayWebServersNewVersionMapper : Function<GetPayWebServersResult, ObservableSource<Boolean>> {
        override fun apply(getPayWebServersResult: GetPayWebServersResult): ObservableSource<Boolean> {
            val payWebServersList = getPayWebServersResult.payWebServersList
            // Emits true only when the first server exists and its newVersion is 1, and a null or
            // empty list gives false. For example, servers with newVersion [0, 1] give false,
            // because only index 0 is checked.
            return if (payWebServersList != null && payWebServersList.size > 0 && payWebServersList[0].newVersion == 1) {
                Observable.just(true)
            } else {
                Observable.just(false)
            }
        }
    }

    internal object AppResourceUrlFetcher : Function<Boolean, ObservableSource<List<AppUrlResource>>> {
        override fun apply(needCheck: Boolean): ObservableSource<List<AppUrlResource>> {
            Log.e("CloudStatePresenterImpl", "needCheck $needCheck")
            // When needCheck is false, no request is made and an empty list flows on, which
            // ResourceUrlExtractor turns into an empty URL.
            if (needCheck) {
                val bcVersionCode = AppHelper.getBuildConfig().bcVersionCode
                val bcClientId = AppHelper.getBuildConfig().bcClientId
                val locale = Locale.getDefault()
                val language = locale.language
                val country = locale.country
                // The request carries the build config version code and client id, plus the
                // country and language of the default locale read at call time.
                return ClientService.getService()
                        .getAppResourceUrl(1002, bcVersionCode, bcClientId, 2, country, language)
                        .map(AppUrlResourceListMapper)
            }
            return Observable.just(emptyList<AppUrlResource>())
        }

        internal object AppUrlResourceListMapper : Function<GetAppResourceUrlResult, List<AppUrlResource>> {
            override fun apply(it: GetAppResourceUrlResult): List<AppUrlResource> {
                // A null resource list becomes empty, so the next step needs no null check.
                return it.appUrlResources ?: emptyList()
            }
        }
    }

    internal object ResourceUrlExtractor : Function<List<AppUrlResource>, ObservableSource<String>> {
        override fun apply(appUrlResources: List<AppUrlResource>): ObservableSource<String> {
            Log.d("CloudStatePresenterImpl", "appUrlResources= $appUrlResources")
            if (appUrlResources.isNotEmpty()) {
                // The first entry of that type wins and later matches are ignored; no match yields
                // an empty string. For example, types [3, 7, 7] return the URL at index 1.
                for (index in appUrlResources.indices) {
                    // resource type 7 carries the pay page URL
                    if (appUrlResources[index].resource_type == 7) {
                        return Observable.just(appUrlResources[index].resource_url)
                    }
                }
            }
            return Observable.just("")
        }
    }
}
