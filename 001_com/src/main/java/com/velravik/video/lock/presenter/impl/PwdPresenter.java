/*
 * Runs device-password operations for a lock device through the SDK's device info service and
 * reports the outcome to the view it was built with. The constructor stores the given view in one
 * or both view fields, depending on which interfaces the view implements. Each operation later
 * calls back only through a field that is set. Every request is subscribed on the IO scheduler and
 * observed on the Android main thread, so view callbacks run on the UI thread. initPwd, findPwd
 * and modifyPwd send no request unless the two new entries are non-empty and equal.
 */
package com.velravik.video.lock.presenter.impl;

import android.text.TextUtils;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdNilResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.CheckUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ModifyUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ResetUserDevPwdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetUserDevPwdResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.lock.presenter.IPwdPresenter;
import com.velravik.video.lock.view.ICheckPwdView;
import com.velravik.video.lock.view.IResetPwdView;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PwdPresenter implements IPwdPresenter {
    /**
     * Set only when the view passed to the constructor implements IResetPwdView; otherwise it
     * stays null and reset outcomes are silently skipped.
     */
    IResetPwdView resetPwdView;
    /**
     * Set only when the constructor's view implements ICheckPwdView; used by checkPwd alone.
     */
    ICheckPwdView checkPwdView;
    /**
     * A view implementing both interfaces fills both fields; a view implementing neither leaves
     * both null, so no outcome reaches any view.
     */
    public PwdPresenter(IBaseView iPwdView){
        if (iPwdView instanceof IResetPwdView){
            resetPwdView=(IResetPwdView) iPwdView;
        }
        if (iPwdView instanceof ICheckPwdView){
            checkPwdView=(ICheckPwdView)iPwdView;
        }
    }
    @Override
    public void checkHasPwd(String deviceId) {
        // The single device id is wrapped as a one-element list for the query; the result and
        // error handlers here pass nothing on to either view.
        Velravik.get().getDeviceInfoService().checkDevInitPwd(1001,
                Arrays.asList(deviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckUserDevPwdNilResult>() {
                    @Override
                    public void call(CheckUserDevPwdNilResult result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void initPwd(final String deviceId,String pwd,String pwd2) {
        // TextUtils.isEmpty treats null as empty, so equals is never called on null; a mismatch
        // such as "1234" versus "1235" reports onValidateFailure and returns without a request.
        if(TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwd2)||!pwd.equals(pwd2)){
            if (resetPwdView!=null){
                resetPwdView.onValidateFailure();
            }
            return;
        }
        // Only pwd2 is sent; it equals pwd once the check above has passed.
        Velravik.get().getDeviceInfoService().setUserDevPwd(1002,deviceId,pwd2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetUserDevPwdResult>() {
                    @Override
                    public void call(SetUserDevPwdResult result) {
                        // The cache is updated before the view is told, so a screen reacting to
                        // onSuccess already sees the device flagged.
                        setDeviceCache(deviceId);
                        if (resetPwdView!=null){
                            resetPwdView.onSuccess();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (resetPwdView!=null){
                            resetPwdView.onFailure();
                        }

                    }
                });
    }

    /**
     * Flags the cached device as having its initial password set. Missing extend data is replaced
     * by a new LockExtendData. setInitPwd applies only to a LockExtendData, so any other extend
     * data type is stored back unchanged.
     */
    private void setDeviceCache(String deviceId) {
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        DeviceExtendData extendData = device.getExtendData();
        if (extendData == null) {
            extendData = new LockExtendData();
        }
        if (extendData instanceof LockExtendData) {
            ((LockExtendData) extendData).setInitPwd(true);
        }
        device.setExtendData(extendData);

    }

    @Override
    public void checkPwd(String deviceId, String pwd){
        // A completed request always goes through onSuccess with result.isAllowed(), so a wrong
        // password arrives as onSuccess(false), not as an error.
        Velravik.get().getDeviceInfoService().checkDevPwd(1003,deviceId,pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CheckUserDevPwdResult>() {
                    @Override
                    public void call(CheckUserDevPwdResult result) {
                        if (checkPwdView!=null){
                            checkPwdView.onSuccess(result.isAllowed());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's own message is the default, and it may be null; a
                        // PlatformApiError supplies its error description instead.
                        String message=throwable.getMessage();
                        if (checkPwdView!=null){
                            if(throwable instanceof PlatformApiError){
                                message=((PlatformApiError) throwable).getErrorDescription();
                            }
                            checkPwdView.onFailure(message);
                        }

                    }
                });

    }

    @Override
    public void findPwd(String deviceId, String verifyCode,String pwd ,String pwd2) {
        // Uses the same matching rule as initPwd; verifyCode is passed on unchecked as the last
        // argument of resetUserDevPwd.
        if(TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwd2)||!pwd.equals(pwd2)){
            if (resetPwdView!=null){
                resetPwdView.onValidateFailure();
            }
            return;
        }
        Velravik.get().getDeviceInfoService().resetUserDevPwd(1004,deviceId,pwd2,verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResetUserDevPwdResult>() {
                    @Override
                    public void call(ResetUserDevPwdResult result) {
                        // Unlike initPwd, success here leaves the device cache untouched.
                        if (resetPwdView!=null){
                            resetPwdView.onSuccess();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (resetPwdView!=null){
                            resetPwdView.onFailure();
                        }

                    }
                });
    }
    @Override
    public void modifyPwd(String deviceId, String oldPwd, String newPwd, String newPwd2) {
        // Only the two new entries are validated here; oldPwd is sent as given, after the new
        // password, and the service's reply decides success or failure.
        if(TextUtils.isEmpty(newPwd)||TextUtils.isEmpty(newPwd2)||!newPwd.equals(newPwd2)){
            if (resetPwdView!=null){
                resetPwdView.onValidateFailure();
            }
            return;
        }
        Velravik.get().getDeviceInfoService().modifyUserDevPwd(1005,deviceId,newPwd2,oldPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ModifyUserDevPwdResult>() {
                    @Override
                    public void call(ModifyUserDevPwdResult result) {
                        if (resetPwdView!=null){
                            resetPwdView.onSuccess();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (resetPwdView!=null){
                            resetPwdView.onFailure();
                        }

                    }
                });
    }
}
