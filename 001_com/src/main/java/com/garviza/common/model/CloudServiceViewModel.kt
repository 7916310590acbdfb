/*
 * Exposes cloud activity recommendations to the UI as an Observable. The device id is resolved
 * first, then CloudServiceManager is called with the app's version code. The request runs on the
 * IO scheduler and results arrive on the main thread.
 */
package com.garviza.common.model

import android.app.Application
import android.text.TextUtils
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.CloudServiceManager
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class CloudServiceViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * An empty value falls back to the application's device id on every read, so setting it is
     * optional.
     */
    var mDeviceId: String = ""
        get() {
            return field.ifEmpty {
                VelravikApplication.get().dnDeviceId
            }
        }

    //获取云推荐活动
    fun getActivityRecommendation(isRefresh: Boolean): Observable<GetActivityRecommendationResponse> {
        Log.d(className, "获取云服务活动推荐 mDeviceId = $mDeviceId")
        // Fails fast when both this field and the fallback are empty, so no request is made.
        if (TextUtils.isEmpty(mDeviceId)) {
            return Observable.error(Throwable("device id is null"))
        }
        return CloudServiceManager.getInstance().getActivityRecommendation(mDeviceId, "${ VelravikApplication.get().bcVersionCode}", isRefresh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
