/*
 * Requests an HMS code from SmarthomeManager2 with the application's AIDL token, then hands the
 * code to the account presenter to ask for a Velravik token of type HUAWEI and tells the caller's
 * callback. On failure it reports a "1004" plugin event and passes the error code to the callback.
 * init stores the presenter before starting the request, and both result paths return early when
 * the presenter is null. detach clears the presenter and the shared instance, so the next
 * getInstance builds a fresh manager.
 */
package com.belvilix.account;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.Detachable;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.belvilix.util.ConstantValue;
import com.huawei.smarthome.plugin.communicate.ICallback;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

/**
 * Process-wide manager that asks SmarthomeManager2 for an HMS code and passes it to the account
 * presenter to obtain a Velravik token. detach() releases the presenter and drops the shared
 * instance.
 */
public class PluginManager implements Detachable {
    private static final String TAG = "PluginManager";
    /**
     * Prefix joined with the error code to form the failure event's message; errorCode 5 gives
     * "-220015".
     */
    private static final String LOGIN_ERRO_HW = "-22001";

    private AccountPresenterImpl mAccountPresenter;

    public interface OnGetHmsCodeCallback {
        void onGetHmsCodeSuccess();

        void onGetHmsCodeError(int errorCode);
    }

    /**
     * Created lazily by getInstance under the class lock and set back to null by detach.
     */
    private static PluginManager mInstance;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (mInstance == null) {
            synchronized (PluginManager.class) {
                if (mInstance == null) {
                    mInstance = new PluginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * The presenter must be stored before initAccount runs, because the result handlers read
     * mAccountPresenter when the HMS request completes.
     */
    public void init(AccountPresenterImpl accountPresenter, OnGetHmsCodeCallback onGetHmsCodeCallback) {
        mAccountPresenter = accountPresenter;
        Log.i(TAG, "initAccount");
        initAccount(onGetHmsCodeCallback);
    }

    private void initAccount(final OnGetHmsCodeCallback onGetHmsCodeCallbakc) {
        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).getHmsCode(new ICallback() {

            @Override
            public void onSuccess(int code, String message, String obj) {
                // A result that arrives after detach finds a null presenter and is dropped, so the
                // caller's callback is not invoked either.
                if (mAccountPresenter == null) {
                    return;
                }
                int reqId = BaseRequest.createTraceId();
                Log.i(TAG, "initAccount getHmsCode onSuccess: reqId=" + reqId);
                // The HMS code arrives as message; mobilePrefix and region are 0, userAgent is
                // empty, the open id fills the appId parameter and the second device id fills the
                // deviceId parameter.
                mAccountPresenter.getVelravikToken(reqId, AccountType.HUAWEI, message, 0, 0,
                        "", VelravikApplication.get().getOpenId(),
                        VelravikApplication.get().getDeviceId_2(), ThirdMode.CODE.getType());
                // The success callback fires right after the token request is issued, not when the
                // token result comes back.
                if (onGetHmsCodeCallbakc != null) {
                    onGetHmsCodeCallbakc.onGetHmsCodeSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg, String obj) {
                if (mAccountPresenter == null) {
                    return;
                }
                Log.e(TAG, "initAccount getHmsCode onFailure,errCode=" + errorCode + ", errmsg=" + errMsg + ",response=" + obj);
                // Elapsed milliseconds since the login action time kept by the application, sent
                // as the event's duration.
                long useTime = System.currentTimeMillis() - VelravikApplication.get().getPluginEventLoginActionTime();
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(),
                        "1004",
                        errorCode,
                        useTime,
                        LOGIN_ERRO_HW + errorCode);
                if (onGetHmsCodeCallbakc != null) {
                    onGetHmsCodeCallbakc.onGetHmsCodeError(errorCode);
                }
            }
        }, ConstantValue.APP_ID);
    }

    @Override
    public void detach() {
        if (mAccountPresenter != null) {
            mAccountPresenter.detach();
            mAccountPresenter = null;
        }
        // The shared instance is dropped even when no presenter was attached.
        mInstance = null;
    }
}
