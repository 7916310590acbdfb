/*
 * Presents third-party account binding to its view. Bind, unbind and lookup each show the loading
 * state and run the request through the BindThirdAccModel made in the constructor. Then, on the
 * Android main thread, they hide loading and call the matching success or failure method on the
 * view. A failure carries the platform error description for a PlatformApiError and the
 * throwable's toString() otherwise. getDeviceLock skips the model, calls AppAccountService
 * directly on the io scheduler and only syncs the lock state. The view is called without null
 * checks.
 */
package com.velravik.video.personalcenter.presenter.thirdaccount;

import com.garviza.app.platform.service.AppAccountService;
import com.velravik.sdk.rxhelper.RxBridge;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.result.v5.thirdlogin.BindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.GetDeviceLockResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UnbindThirdAccountResult;
import com.velravik.sdk.platform.result.v5.thirdlogin.UserHasThirdAccountResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.thirdaccount.BindThirdAccModel;
import com.velravik.video.personalcenter.model.thirdaccount.IBindThirdAccModel;
import com.velravik.video.personalcenter.view.thirdaccount.IBindThirdAccView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BindThirdAccPreImpl implements IBindThirdAccPre {

    private IBindThirdAccView bindThirdAccView;
    private IBindThirdAccModel bindThirdAccModel;

    public BindThirdAccPreImpl(IBindThirdAccView bindThirdAccView) {
        this.bindThirdAccView = bindThirdAccView;
        this.bindThirdAccModel = new BindThirdAccModel();
    }

    @Override
    public void bindThirdAccount(int accountId, final AccountType accountType, String thirdAcc, int loginType) {
        bindThirdAccView.showLoading();
        bindThirdAccModel.bindThirdAccount(accountId, accountType, thirdAcc, loginType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindThirdAccountResult>() {
                    @Override
                    public void call(BindThirdAccountResult bindThirdAccountResult) {
                        // hideLoading comes first in both handlers, so the indicator is cleared
                        // before the view reacts to the outcome.
                        bindThirdAccView.hideLoading();
                        bindThirdAccView.onSuccessBindThirdAcc(accountType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bindThirdAccView.hideLoading();
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            bindThirdAccView.onFailBindThirdAcc(apiError.getErrorDescription());
                        } else {
                            // Non-platform errors use toString(), which includes the exception
                            // class name, unlike the getMessage() text that the modify-password
                            // and alias presenters fall back to.
                            bindThirdAccView.onFailBindThirdAcc(throwable.toString());
                        }
                    }
                });
    }

    @Override
    public void unbindThirdAccount(int accountId, final AccountType accountType) {
        bindThirdAccView.showLoading();
        bindThirdAccModel.unbindThirdAccount(accountId, accountType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UnbindThirdAccountResult>() {
                    @Override
                    public void call(UnbindThirdAccountResult bindThirdAccountResult) {
                        // The unbind result is not inspected, and only the type passed in is
                        // reported.
                        bindThirdAccView.hideLoading();
                        bindThirdAccView.onSuccessUnbindThirdAcc(accountType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bindThirdAccView.hideLoading();
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            bindThirdAccView.onFailUnbindThirdAcc(apiError.getErrorDescription());
                        } else {
                            bindThirdAccView.onFailUnbindThirdAcc(throwable.toString());
                        }
                    }
                });
    }

    @Override
    public void getUserThirdAccount(int accountId, List<Integer> accountTypeValues) {
        bindThirdAccView.showLoading();
        bindThirdAccModel.getUserThirdAccount(accountId, accountTypeValues)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserHasThirdAccountResult>() {
                    @Override
                    public void call(UserHasThirdAccountResult userHasThirdAccountResult) {
                        bindThirdAccView.hideLoading();
                        // A null or empty account type list is replaced with a fresh empty
                        // ArrayList, so onGetUserThirdAcc never receives null. For example, a
                        // result with no types and one with a null list both reach the view as [].
                        if (userHasThirdAccountResult.getAccountTypes() != null && !userHasThirdAccountResult.getAccountTypes().isEmpty()) {
                            bindThirdAccView.onGetUserThirdAcc(userHasThirdAccountResult.getAccountTypes());
                        } else {
                            bindThirdAccView.onGetUserThirdAcc(new ArrayList<>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        bindThirdAccView.hideLoading();
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError apiError = (PlatformApiError) throwable;
                            bindThirdAccView.onFailGetUserThirdAcc(apiError.getErrorDescription());
                        } else {
                            bindThirdAccView.onFailGetUserThirdAcc(throwable.toString());
                        }
                    }
                });
    }

    /**
     * Reads whether the device lock is open and mirrors that in the view. It takes no arguments
     * and needs no prior call.
     */
    public void getDeviceLock() {
        // Unlike the other methods, this one sets subscribeOn(Schedulers.io()) itself and shows no
        // loading state.
        RxBridge.toV1(AppAccountService.getInstance().getDeviceLock())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetDeviceLockResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(GetDeviceLockResult result) {
                        // Only the isOpened flag is forwarded to the view.
                        boolean isOpen = result.isOpened();
                        bindThirdAccView.syncDeviceLockState(isOpen);
                    }
                });
    }
}
