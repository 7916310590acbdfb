/*
 * Reads and writes the message-push switch for the application's second device id through the
 * Velravik SDK, reporting to the view given at construction. It repeats the push logic of the AI
 * protocol presenter against the narrower push view. Callbacks run on the Android main thread and
 * skip the view when it is null.
 */
package com.garviza.video.plugin.c314.aiprotocal;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class PushMsgPresenter {

    /**
     * Set once; when null, every callback skips the view.
     */
    private IPushMsglView iPushMsglView;

    public PushMsgPresenter(IPushMsglView iView) {
        this.iPushMsglView = iView;
    }

    /**
     * Every outcome ends in onSetMsgListener: the computed state on success, false on error.
     */
    public void getMsgpushstatus() {
        Velravik.get().getPushStatusService().getMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgPushSwitchResult>() {
                    @Override
                    public void accept(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        // Defaults to off, so a null result stays false. The FenraVio flavor needs
                        // only isPushMsg; other flavors need isSetMsg as well.
                        boolean pushStatus = false;
                        if (getMsgPushSwitchResult != null) {
                            // Example: isSetMsg false with isPushMsg true gives true under
                            // FenraVio but stays false in other flavors.
                            if (VelravikApplication.isFlavorFenraVio()){
                                pushStatus = getMsgPushSwitchResult.isPushMsg();
                            } else {
                                if (getMsgPushSwitchResult.isSetMsg() && getMsgPushSwitchResult.isPushMsg()) {
                                    pushStatus = true;
                                }
                            }
                        }
                        if (iPushMsglView != null) {
                            iPushMsglView.onSetMsgListener(pushStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("velravik-push", "get status err");
                        if (iPushMsglView != null) {
                            iPushMsglView.onSetMsgListener(false);
                        }
                    }
                });
    }

    /**
     * b is captured by both callbacks: success echoes it, failure reports its opposite.
     */
    public void setMsgPushStatus(boolean b) {
        Velravik.get().getPushStatusService().setMsgPushSwitch(1, VelravikApplication.get().getDeviceId_2(), b)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetMsgPushSwitchResult>() {
                    @Override
                    public void accept(SetMsgPushSwitchResult setMsgPushSwitchResult) {
                        LogUtil.e("velravik-push", "setMsgPushStatus : suc");
                        if (iPushMsglView != null) {
                            // Success is reported through onSetHuaweiPushMsgStatus in every
                            // flavor, not only HuaWei.
                            iPushMsglView.onSetHuaweiPushMsgStatus(b);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("velravik-push", "set push status err");
                        if (iPushMsglView != null) {
                            // The toast gets code 1000, then the switch is reported as !b so the
                            // view shows the state from before the failed request.
                            iPushMsglView.showErroToast(1000);
                            iPushMsglView.onSetMsgListener(!b);
                        }
                    }
                });
    }
}
