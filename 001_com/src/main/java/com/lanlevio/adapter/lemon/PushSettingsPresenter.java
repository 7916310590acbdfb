/*
 * Presenter that reads and changes the message-push switch for a device id through the push status
 * service, passing type 1 in both calls, and reports results to a PushSettingsView. Each result is
 * moved to the Android main thread with observeOn before the view is touched. Every callback
 * null-checks view, so nothing is shown once view is null.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.app.DataApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.v5.push.GetMsgPushSwitchResult;
import com.velravik.sdk.platform.result.v5.push.SetMsgPushSwitchResult;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class PushSettingsPresenter {

    public PushSettingsView view;

    public PushSettingsPresenter(PushSettingsView v) {
        this.view = v;
    }


    /**
     * Supplying an error Consumer here and in setPushSwitch keeps failures out of RxJava's global
     * error handler.
     */
    public void fetchPushSwitch(String did) {
        Velravik.get().getPushStatusService()
                .getMsgPushSwitch(1, did)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetMsgPushSwitchResult>() {
                    @Override
                    public void accept(GetMsgPushSwitchResult getMsgPushSwitchResult) {
                        // Starts false, so a null result shows the switch as off.
                        boolean isOpen = false;

                        if (getMsgPushSwitchResult != null) {
                            // For the FenraVio flavor the push flag alone decides; otherwise both
                            // the set flag and the push flag must be true.
                            if (DataApplication.isFlavorFenraVio()) {
                                isOpen = getMsgPushSwitchResult.isPushMsg();
                            } else {
                                // For example, isSetMsg false with isPushMsg true gives false
                                // here, while the flavor branch above would give true.
                                if (getMsgPushSwitchResult.isSetMsg() && getMsgPushSwitchResult.isPushMsg()) {
                                    isOpen = true;
                                }
                            }
                        }

                        if (view != null) {
                            view.showMsgPushStatus(isOpen);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the view shows the switch as off, the same as for a null
                        // result.
                        LogUtil.e("velravik-push", "get status err");
                        if (view != null) {
                            view.showMsgPushStatus(false);
                        }

                    }
                });
    }

    /**
     * open is final because both callbacks capture it.
     */
    public void setPushSwitch(final boolean open, String did) {
        Velravik.get().getPushStatusService()
                .setMsgPushSwitch(1, did, open)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetMsgPushSwitchResult>() {
                    @Override
                    public void accept(SetMsgPushSwitchResult setMsgPushSwitchResult) {
                        // The result object is not inspected; the view is simply told the
                        // requested state open.
                        LogUtil.e("velravik-push", "setMsgPushStatus : suc");
                        if (view != null) {
                            view.onMsgPushStatusChanged(open);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e("velravik-push", "set push status err");
                        if (view != null) {
                            // The view first gets error code 1000, then the opposite of open, so a
                            // failed attempt to switch on shows the switch as off again.
                            view.onHuaweiPushStatusFailed(1000);
                            view.showMsgPushStatus(!open);
                        }

                    }
                });
    }

}
