/*
 * Runs account and push-setting requests through the Velravik SDK and reports each outcome to the
 * view given at construction. Every request observes its result on the Android main thread, and
 * each callback checks the view for null before using it. Two methods handle the AI user
 * agreement: a state query, whose results reach the view only in the HuaWei flavor, and an accept
 * call. The other two read and write the message-push switch for the application's second device
 * id.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.userinfo.AcceptAIUserAgreementResult;
import com.velravik.sdk.platform.result.v5.userinfo.UserTelteZaCheckResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class AiProtocalPresenter implements IAiprotocolPresenter {

    /**
     * Never reassigned after construction; it may be null, and then the callbacks skip the view
     * call.
     */
    private IAiprotocolView aiprotocolView;

    public AiProtocalPresenter(IAiprotocolView martView) {
        this.aiprotocolView = martView;
    }

    public void getAIprotocolState() {
        long beginTime = System.currentTimeMillis();
        // Results are observed on the main thread so the view callbacks can touch the UI.
        Velravik.get().getAccountServiceV5().userTelteZaCheck(1008, "zh-Hans").
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserTelteZaCheckResult>() {
                    @Override
                    public void accept(UserTelteZaCheckResult deviceListResult) {
                        LogUtil.s("RemoteControlService", "loading-dingwei getAIprotocolState success ");
                        if (aiprotocolView != null) {
                            // Outside the HuaWei flavor, both success and failure are only logged
                            // and the view gets no callback.
                            if (VelravikApplication.isFlavorHuaWei()) {
                                // The getAcceptAgreement flag is passed through unchanged as the
                                // isOpen state.
                                aiprotocolView.onGetAIprotocolState(deviceListResult.getAcceptAgreement());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.s("RemoteControlService", "loading-dingwei getAIprotocolState throwable " + throwable.getMessage());
                        if (aiprotocolView != null) {
                            if (VelravikApplication.isFlavorHuaWei()) {
                                aiprotocolView.onGetAIprotocolStateFail();
                            }
                        }
                    }
                });
    }

    @Override
    public void openAIprotocol() {
        // Accepts the agreement; success and failure each map to one view callback with no flavor
        // check, unlike the state query.
        Velravik.get().getAccountServiceV5().acceptAIUserAgreement(1009, "1.0.0", true).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AcceptAIUserAgreementResult>() {
                    @Override
                    public void accept(AcceptAIUserAgreementResult acceptAIUserAgreementResult) {
                        if (aiprotocolView != null) {
                            aiprotocolView.onOpenAIprotocolSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (aiprotocolView != null) {
                            aiprotocolView.onOpenAIprotocolFail();
                        }
                    }
                });
    }

    /**
     * Every outcome ends in onSetMsgListener, true only when the returned flags allow it.
     */
    public void getMsgpushstatus() {
        Velravik.get().getPushStatusService().getMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgPushSwitchResult>() {
                    @Override
                    public void accept(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        // Push counts as on only when the result is non-null. The FenraVio flavor
                        // uses isPushMsg alone; other flavors also need isSetMsg.
                        boolean pushStatus = false;
                        if (getMsgPushSwitchResult != null) {
                            // For example, isSetMsg false with isPushMsg true gives true under
                            // FenraVio and false in other flavors.
                            if (VelravikApplication.isFlavorFenraVio()){
                                pushStatus = getMsgPushSwitchResult.isPushMsg();
                            } else {
                                if (getMsgPushSwitchResult.isSetMsg() && getMsgPushSwitchResult.isPushMsg()) {
                                    pushStatus = true;
                                }
                            }
                        }
                        if (aiprotocolView != null) {
                            aiprotocolView.onSetMsgListener(pushStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed read is reported as off, the same as a null result.
                        LogUtil.e("velravik-push", "get status err");
                        if (aiprotocolView != null) {
                            aiprotocolView.onSetMsgListener(false);
                        }
                    }
                });
    }

    /**
     * b is the requested switch state; both callbacks capture it to report back.
     */
    public void setMsgPushStatus(boolean b) {
        Velravik.get().getPushStatusService().setMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2(), b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetMsgPushSwitchResult>() {
                    @Override
                    public void accept(SetMsgPushSwitchResult setMsgPushSwitchResult) {
                        LogUtil.e("velravik-push", "setMsgPushStatus : suc");
                        if (aiprotocolView != null) {
                            // On success the view is told the new state b.
                            aiprotocolView.onSetHuaweiPushMsgStatus(b);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("velravik-push", "set push status err");
                        if (aiprotocolView != null) {
                            aiprotocolView.showErroToast(1000);
                            // After the error toast the switch is reported as !b, the state before
                            // the request, so a failed request for true reports false.
                            aiprotocolView.onSetMsgListener(!b);
                        }
                    }
                });
    }
}
