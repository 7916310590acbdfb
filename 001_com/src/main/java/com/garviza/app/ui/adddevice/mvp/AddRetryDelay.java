/*
 * Decides for each failed add attempt whether to wait and retry or to end the flow, counting down
 * AddDeviceFunction's retryCount.
 */
package com.garviza.app.ui.adddevice.mvp;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ConfigLogRecorder;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

class AddRetryDelay implements Function<Throwable, Observable<?>> {

    private final AddRetryHandler outer;

    AddRetryDelay(AddRetryHandler outer) {
        this.outer = outer;
    }

    @Override
    public Observable<?> apply(Throwable throwable) {
        ConfigLogRecorder.getInstance().record("第五步，设备添加失败 throwable=" + throwable);
        Log.d(BaseAddDevicePresenter.TAG, "第五步，设备添加失败 throwable= " + throwable);
        // An already-bound device ends the flow at once, without spending retries.
        if (throwable instanceof BaseAddDevicePresenter.AlreadyBoundException) {
            return Observable.error(throwable);
        }
        // Worked case: at 0 the check still passes, the count drops to -1 and one more retry runs;
        // the next failure ends the flow.
        if (outer.outer.retryCount >= 0) {
            outer.outer.retryCount--;
            ConfigLogRecorder.getInstance().record("第五步，设备添加失败，2s后重试 throwable=" + throwable);
            Log.d(BaseAddDevicePresenter.TAG, "第五步 设备添加失败，2s后重试..." + outer.outer.retryCount);
            return Observable.timer(3, TimeUnit.SECONDS);
        } else {
            // A StepError keeps its code, such as -4 or -5 from AddResultMapper; other errors
            // become code -6.
            if (throwable instanceof BaseAddDevicePresenter.StepError) {
                return Observable.error(throwable);
            }
            return Observable.error(new BaseAddDevicePresenter.StepError(-6, new RuntimeException("第五步、多次轮询仍添加失败，未知错误")));
        }
    }
}
