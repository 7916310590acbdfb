/*
 * Logs the start of each device-add attempt with its inputs. It sits before retryWhen, so it runs
 * again on every retry, and deviceId shows empty at first and the id saved from an offline reply
 * after that.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

class AddStartLogger implements Consumer<Disposable> {

    private final AddDeviceFunction outer;

    AddStartLogger(AddDeviceFunction outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Disposable disposable) {
        ConfigLogRecorder.getInstance().record("第五步，开始添加设备");
        Log.d(BaseAddDevicePresenter.TAG, "第五步，开始添加设备");

        Log.d(BaseAddDevicePresenter.TAG, "第五步" +
                "  regCode = " + outer.regCode +
                " like_name " + outer.like_name +
                " deviceId = " + outer.deviceId +
                " pinCode = " + outer.pinCode);
    }
}
