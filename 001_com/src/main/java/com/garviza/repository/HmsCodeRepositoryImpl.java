/*
 * Wraps the smart-home manager's RxJava 2+ calls as RxJava 1 types for callers. Both methods first
 * set accessId as the manager's AIDL token, convert the result to an Observable, bridge it with
 * RxBridge.toV1, and then narrow it to a Completable or Single. SessionRepository chains
 * bindRemoteService before getHmsCode.
 */
package com.garviza.repository;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.foundation.logger.Log;
import com.garviza.repository.base.CloudRepository;
import com.garviza.repository.huawei.HmsCodeRepository;
import com.velravik.sdk.rxhelper.RxBridge;

import rx.Completable;
import rx.Single;

public class HmsCodeRepositoryImpl extends CloudRepository implements HmsCodeRepository {
    private static final String TAG = "HmsCodeRepository";

    @Override
    public Completable bindRemoteService(String accessId) {
        Log.d(TAG, "bindRemoteService() called with: accessId = [" + accessId + "]");
        // Binds using the application-wide context held in VelravikApplication.mContext, so it
        // does not depend on a caller's Activity.
        return RxBridge.toV1(AppHelper.getSmartHomeManager().setAidlToken(accessId).bindService(VelravikApplication.mContext).toObservable()).toCompletable();
    }

    @Override
    public Single<String> getHmsCode(String accessId) {
        Log.d(TAG, "getHmsCode() called with: accessId = [" + accessId + "]");
        String appID =  VelravikApplication.get().getHiLinkPluginAppID();
        // In RxJava 1, toSingle fails if the bridged Observable completes without an item or emits
        // more than one.
        return RxBridge.toV1(AppHelper.getSmartHomeManager().setAidlToken(accessId).getHmsCode(appID).toObservable()).toSingle();
    }
}
